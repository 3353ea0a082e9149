/*
 * Wraps one shared OkHttpClient, built with 30-second timeouts, the platform default hostname
 * verifier and the default X509 trust manager, to run GET and POST requests. requestGet and both
 * requestPost overloads execute on the calling thread. On success they pass the server's Date
 * header to TimeUtils and return a RequestResult holding the body decoded as UTF-8. Any failure,
 * including a non-2xx status, is rethrown as a NetException. requestGetAsync reports through a
 * ReqCallback instead. requestGetInputStream and requestResponseForDownload hand back an open
 * stream or response, which the caller must close.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.TimeUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.UserAgentCacheUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpDate;

import org.apache.http.NameValuePair;

public class RequestApi {

    private static final String TAG = "RequestApi";
    private Context mContext;

    private OkHttpClient mHttpClient;
    /**
     * In milliseconds; used for the connect, read and write timeouts alike, so each is 30 seconds.
     */
    private static final int TIMEOUT = 30 * 1000;

    private static volatile RequestApi sInstance = null;

    /**
     * Double-checked locking: the volatile field makes other threads see only a fully built
     * instance. Only the first caller's context is used.
     */
    public static RequestApi getInstance(Context context) {
        if (null == sInstance) {
            synchronized (RequestApi.class) {
                if (null == sInstance) {
                    sInstance = new RequestApi(context);
                }
            }
        }
        return sInstance;
    }

    private RequestApi(Context context) {
        // Keeping the application context means the singleton holds no Activity for its lifetime.
        mContext = context.getApplicationContext();

        initOkHttpClient();
    }

    /**
     * The field initializers for trustManager and hostnameVerifier run before the constructor
     * body, so both are set when this runs.
     */
    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .hostnameVerifier(hostnameVerifier);
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory();
        // If either is null, the builder keeps OkHttp's own TLS defaults.
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        mHttpClient = builder.build();
    }

    /**
     * Adds only the User-Agent header; used by the file upload and the download request.
     */
    private Request.Builder setupRequestBuild(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        return builder;
    }

    /**
     * When isGzip is true, this code sets Accept-Encoding itself, so OkHttp will not decompress
     * the body transparently. requestGetInputStream passes false.
     */
    private Request.Builder setupGetRequestBuild(String url, boolean isGzip) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        DebugLogUtil.d(TAG, "User-Agent:" + UserAgentCacheUtil.getUA(mContext));
        if (isGzip) {
            builder.header("Accept-Encoding", "gzip,deflate");
        }
        return builder;
    }

    /**
     * Sets no User-Agent and compresses nothing. With isGzip true, the body the caller attaches
     * must already be gzip data.
     */
    private Request.Builder setupPostRequestBuild(String url, boolean isGzip) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (isGzip) {
            builder.header("Content-Encoding", "gzip");
        }
        return builder;
    }

    /**
     * Builds a TLS context around the trustManager field, with no key managers, so no client
     * certificate is offered. Returns null if TLS is unavailable or init fails, which makes
     * initOkHttpClient skip the custom factory.
     */
    @Nullable
    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    // Platform default trust manager, or null if none is available
    @Nullable
    private static X509TrustManager defaultTrustManager() {
        // A null KeyStore makes the factory use the system's installed CA certificates; the first
        // X509TrustManager it offers is returned.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Evaluated once per instance, before the constructor body runs.
     */
    X509TrustManager trustManager = defaultTrustManager();

    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * A missing Date header is skipped, and any parse or update exception is swallowed, so a bad
     * header never fails a request.
     */
    private void updateSerTime(Headers respHeaders) {
        try {
            String dStr = respHeaders.get("Date");
            if (dStr != null) {
                Date date = HttpDate.parse(dStr);
                TimeUtils.updateSerTime(date);
            }
        } catch (Exception e) {}
    }

    /**
     * Each header in the list is added rather than replaced, so repeated names are all sent. No
     * custom User-Agent is set on this path.
     */
    public RequestResult requestGet(String url, @Nullable List<NameValuePair> headers) throws NetException {
        RequestResult result = new RequestResult();
        Response response = null;
        try {
            DebugLogUtil.d(TAG, "url->" + url);
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (NameValuePair h : headers) {
                    builder.addHeader(h.getName(), h.getValue());
                    DebugLogUtil.d(TAG, "header->" + h.getName() + ":" + h.getValue());
                }
            }
            Request request = builder.build();
            response = mHttpClient.newCall(request).execute();
            // The throw lands in the catch below, which wraps it again and passes on whatever
            // getStatusCode reports for it.
            if (!response.isSuccessful()) {
                result.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + result.responseCode);

                throw new NetException(1, response.message(), response.code());
            }
            updateSerTime(response.headers());
            result.success = true;
            result.responseCode = response.code();
            // bytes() reads the whole body into memory, and it is decoded as UTF-8 whatever
            // charset the server declares.
            result.resultJsonString = new String(response.body().bytes(), StandardCharsets.UTF_8);
            DebugLogUtil.d(TAG, "response->code:" + result.responseCode + ", " + result.resultJsonString);
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "requestGet e:" + e);
            int code = 0;
            if (e instanceof NetException) {
                code = ((NetException) e).getStatusCode();
            }
            // Transport errors such as timeouts reach here with code 0.
            throw new NetException(1, code, e);
        } finally {
            // Runs on every path, including after a throw; response is still null if execute
            // itself threw.
            CommonUtils.close(response);
        }
        return result;
    }

    /**
     * Returns at once. OkHttp runs the call and the callback on its own thread, not the caller's.
     * Nothing is thrown: a transport failure gives success false and responseCode 0, and a non-2xx
     * status gives success false with the real code. This path neither sets a User-Agent nor
     * updates server time.
     */
    public void requestGetAsync(String url, ReqCallback callback) {
        DebugLogUtil.d(TAG, "requestGetAsync url->" + url);

        Request.Builder builder = new Request.Builder().url(url);

        Call call = mHttpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                RequestResult result = new RequestResult();
                DebugLogUtil.d(TAG, "requestGetAsync onFailure-> e:" + e);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                RequestResult result = new RequestResult();
                // Set before the success check, so a failing status code still reaches the
                // callback.
                result.responseCode = response.code();
                try {
                    if (response.isSuccessful()) {
                        result.success = true;
                        ResponseBody body = response.body();
                        // With a successful status but no body, success is true and
                        // resultJsonString stays null. The same holds if reading the body throws.
                        if (body != null) {
                            result.resultJsonString = new String(body.bytes(), StandardCharsets.UTF_8);
                        }
                        DebugLogUtil.d(TAG, "requestGetAsync onResponse-> code:" + result.responseCode + ", " + result.resultJsonString);
                    }
                } catch (Exception e) {
                }
                // Closed before the callback runs, so the callback receives only the decoded
                // string.
                CommonUtils.close(response);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    // 这边返回处理之后的inputStream，直接对流进行处理
    public InputStream requestGetInputStream(final String url) throws NetException {

        // On success the response is not closed here. The returned stream belongs to it, and
        // closing that stream releases the connection, as DownloadService does.
        InputStream inputStream = null;
        Response response;

        DebugLogUtil.d(TAG, "requestGetInputStream -> url = " + url);

        try {

            Request request = setupGetRequestBuild(url, false).build();
            response = mHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestGetInputStream successful.");
                inputStream = response.body().byteStream();
            } else {
                DebugLogUtil.d(TAG, "requestGetInputStream -> response = " + response.code());
                // Closed before throwing, because no stream will be handed out.
                CommonUtils.close(response);
                throw new NetException(1, response.message(), response.code());
            }
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, e + "");
            int code = 0;
            if (e instanceof NetException) {
                code = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, code, e);
        }
        return inputStream;
    }

    /**
     * RequestBody.create encodes body with the charset named in the media type, UTF-8 here. The
     * headers are added as in requestGet, and no custom User-Agent is set.
     */
    public RequestResult requestPost(String url, List<NameValuePair> headers, String body) throws NetException {
        RequestResult result = new RequestResult();
        Response response = null;
        try {
            Request.Builder b = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
            DebugLogUtil.d(TAG, "url->" + url);
            if (headers != null) {
                for (NameValuePair h : headers) {
                    b.addHeader(h.getName(), h.getValue());
                    DebugLogUtil.d(TAG, "header->" + h.getName() + ":" + h.getValue());
                }
            }
            Request r = b.build();
            response = mHttpClient.newCall(r).execute();
            if (!response.isSuccessful()) {
                result.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + result.responseCode);
                throw new NetException(1, response.message(), response.code());
            }

            updateSerTime(response.headers());

            // The body is read before success is set, so a read failure is thrown as a
            // NetException rather than returned.
            String resultString = new String(response.body().bytes(), StandardCharsets.UTF_8);
            result.success = true;
            result.responseCode = response.code();
            result.resultJsonString = resultString;
            DebugLogUtil.d(TAG, "response->code:" + result.responseCode + ", " + resultString);
        } catch (Exception e) {
            int code = 0;
            if (e instanceof NetException) {
                code = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, code, e);
        } finally {
            CommonUtils.close(response);
        }
        return result;
    }

    /**
     * Defaults to success false, responseCode 0 and a null string; toString leaves out
     * resultJsonString.
     */
    public static class RequestResult {
        public boolean success;
        public String resultJsonString;
        public int responseCode;

        public RequestResult() {
            success = false;
        }

        @Override
        public String toString() {
            return "RequestResult{" +
                    "success=" + success +
                    ", responseCode=" + responseCode +
                    '}';
        }
    }

    /**
     * Sends logFile as application/octet-stream with the User-Agent header. On success
     * responseCode is never filled in, so callers see 0 there.
     */
    public RequestResult requestPost(final String url, File logFile) throws NetException {

        DebugLogUtil.d(TAG, "requestPost File -> url = " + url);

        Response response = null;
        RequestResult requestResult = new RequestResult();

        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), logFile);
            Request request = setupRequestBuild(url).post(body).build();
            response = mHttpClient.newCall(request).execute();

            if (response.isSuccessful()) {
                updateSerTime(response.headers());
                DebugLogUtil.d(TAG, "requestPost File successful.");

                Charset charSetName = Charset.forName("UTF-8");
                String resultJson = new String(response.body().bytes(), charSetName.name());

                requestResult.success = true;
                requestResult.resultJsonString = resultJson;
            } else {
                DebugLogUtil.d(TAG, "requestPost File -> response = " + response.code());

                throw new NetException(1, response.message(), response.code());
            }
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, e + "");
            int code = 0;
            if (e instanceof NetException) {
                code = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, code, e);
        } finally {
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * Returns the response whatever its status; the caller checks the code and closes it.
     * Accept-Encoding identity keeps the body byte-exact, so byte offsets match the file. A start
     * of 0 requests the whole body. A nonzero start adds a Range header: for example, 1048576
     * sends bytes=1048576-, and the server answers 206 if it honors the range or 200 if it ignores
     * it.
     */
    public Response requestResponseForDownload(final String getUrl, long start) throws NetException {
        DebugLogUtil.d(TAG, "requestResponseForDownload -> url = " + getUrl);
        DebugLogUtil.d(TAG, "requestResponseForDownload -> start = " + start);

        Response response = null;
        try {
            Request.Builder builder = setupRequestBuild(getUrl)
                    .addHeader("Accept-Encoding", "identity");

            if (0 != start) {
                builder.header("Range", "bytes=" + start + "-");
            }

            response = mHttpClient.newCall(builder.build()).execute();

            DebugLogUtil.d(TAG, "requestResponseForDownload -> code = " + response.code());
        } catch (Exception e) {
            // Only a failed call closes the response; a returned one stays open for the caller to
            // read its body and close it.
            CommonUtils.close(response);
            DebugLogUtil.mustLog(TAG, e + "");
            int code = 0;
            if (e instanceof NetException) {
                code = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, code, e);
        }
        return response;
    }

}
