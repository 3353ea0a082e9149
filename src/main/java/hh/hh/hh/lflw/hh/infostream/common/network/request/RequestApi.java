/*
 * Wraps a single OkHttpClient for blocking GET and POST calls, an asynchronous GET, a streaming
 * GET and a ranged download request. Its constructor sets 30-second timeouts and
 * platform-delegating TLS trust and hostname checks. requestGet, requestGetInputStream and both
 * requestPost overloads throw a non-2xx response as NetException inside the try, and the catch
 * then rewraps every exception as NetException(1, code, cause), keeping the HTTP status or 0.
 * Successful GET and POST calls also forward the server's Date header to TimeUtils.
 * requestGetInputStream and requestResponseForDownload leave the response open for the caller.
 */
package hh.hh.hh.lflw.hh.infostream.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.TimeUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.UserAgentCacheUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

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
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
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
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static RequestApi sInstance = null;

    /**
     * In milliseconds: 30000 gives a 30-second limit each for connecting, reading and writing.
     */
    private static final int TIMEOUT = 30000;

    /**
     * Only the first call's Context is used; later calls return the same instance whatever Context
     * they pass.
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
        // Holding the application context keeps the singleton from retaining a shorter-lived
        // Context such as an Activity.
        mContext = context.getApplicationContext();
        initOkHttpClient();
    }

    /**
     * The tm and hostnameVerifier fields are instance initializers, so they are already set when
     * the constructor calls this. If the SSL factory cannot be built, the builder keeps OkHttp's
     * default TLS setup.
     */
    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .hostnameVerifier(hostnameVerifier);
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory();
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, tm);
        }
        mHttpClient = builder.build();
    }

    /**
     * Adds the cached User-Agent; used by the file upload and the ranged download request.
     */
    private Request.Builder setupRequestBuild(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        return builder;
    }

    /**
     * With acceptEncoding true the header is set explicitly, and OkHttp then leaves the body
     * compressed for the caller to decode. requestGetInputStream passes false, so OkHttp may
     * request gzip itself and decompress transparently.
     */
    private Request.Builder setupGetRequestBuild(String url, boolean acceptEncoding) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        DebugLogUtil.d(TAG, "User-Agent:" + UserAgentCacheUtil.getUA(mContext));
        if (acceptEncoding) {
            builder.header("Accept-Encoding", "gzip,deflate");
        }
        return builder;
    }


    /**
     * Only labels the body as gzip through Content-Encoding; nothing here compresses it, and no
     * User-Agent is added.
     */
    private Request.Builder setupPostRequestBuild(String url, boolean gzip) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (gzip) {
            builder.header("Content-Encoding", "gzip");
        }
        return builder;
    }

    @Nullable
    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{tm}, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    // Platform trust manager backed by the system's trusted CA store.
    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Every check looks up getDefaultTrustManager again and forwards to it. If that lookup throws,
     * the CertificateException propagates and the chain is rejected.
     */
    X509TrustManager tm = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            getDefaultTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            getDefaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                // If the default manager cannot be found, this reports an empty issuer list,
                // because this method cannot throw CertificateException.
                return getDefaultTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                X509Certificate[] x509Certificates = new X509Certificate[0];
                return x509Certificates;
            }
        }
    };

    /**
     * Defers hostname matching to the platform default HttpsURLConnection verifier.
     */
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Reads the response's Date header, parses it as an HTTP date and hands it to
     * TimeUtils.updateSerTime. A missing header is skipped, and any parse or update exception is
     * swallowed so it never fails the request.
     */
    private void updateSerTime(Headers respHeaders) {
        try {
            String dateStr = respHeaders.get("Date");
            if (dateStr != null) {
                Date date = HttpDate.parse(dateStr);
                TimeUtils.updateSerTime(date);
            }
        } catch (Exception e) {}
    }

    /**
     * Blocking GET with optional extra headers added in list order, so duplicate names become
     * repeated headers. Unlike requestGetInputStream, it sets no User-Agent. On success it returns
     * success true, the status and the body decoded as UTF-8.
     */
    public RequestResult requestGet(String url, @Nullable List<NameValuePair> headerList) throws NetException {
        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            DebugLogUtil.d(TAG, "url->" + url);
            Request.Builder builder = new Request.Builder().url(url);
            if (headerList != null) {
                for (NameValuePair h : headerList) {
                    builder.addHeader(h.getName(), h.getValue());
                    DebugLogUtil.d(TAG, "header->" + h.getName() + ":" + h.getValue());
                }
            }
            response = mHttpClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                requestResult.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + requestResult.responseCode);
                // Thrown inside the try so the catch below rewraps it. For a 404, the catch reads
                // 404 back through getStatusCode and throws NetException(1, 404, cause).
                throw new NetException(1, response.message(), response.code());
            }
            updateSerTime(response.headers());
            requestResult.success = true;
            requestResult.responseCode = response.code();
            requestResult.resultJsonString = new String(response.body().bytes(), StandardCharsets.UTF_8);
            DebugLogUtil.d(TAG, "response->code:" + requestResult.responseCode + ", " + requestResult.resultJsonString);
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "requestGet e:" + e);
            // Non-HTTP failures, such as an IOException from execute, carry no status, so the code
            // stays 0.
            int code = 0;
            if(e instanceof NetException){
                NetException exception = (NetException)e;
                code = exception.getStatusCode();
            }
            throw new NetException(1, code, e);
        } finally {
            // Runs on success and failure alike; response is still null if execute itself threw.
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * GET run on OkHttp's dispatcher threads, so the callback is invoked off the calling thread.
     * Results arrive only through the callback, and a null callback drops them.
     */
    public void requestGetAsync(String url, ReqCallback callback) {
        DebugLogUtil.d(TAG, "requestGetAsync url->" + url);
        Request.Builder builder = new Request.Builder().url(url);
        mHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A transport failure yields success false and responseCode 0.
                RequestResult requestResult = new RequestResult();
                DebugLogUtil.d(TAG, "requestGetAsync onFailure-> e:" + e);
                if (callback != null) {
                    callback.onResult(requestResult);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                RequestResult requestResult = new RequestResult();
                requestResult.responseCode = response.code();
                try {

                    // A non-2xx response still reaches the callback with its status and success
                    // false; a null body leaves resultJsonString null.
                    if (response.isSuccessful()) {
                        requestResult.success = true;
                        ResponseBody body = response.body();
                        if (body != null) {
                            requestResult.resultJsonString = new String(body.bytes(), StandardCharsets.UTF_8);
                        }
                        DebugLogUtil.d(TAG, "requestGetAsync onResponse-> code:" + requestResult.responseCode + ", " + requestResult.resultJsonString);
                    }
                } catch (Exception ignored) {
                }
                // The response is closed before the callback runs, so the callback only sees the
                // copied string.
                CommonUtils.close(response);
                if (callback != null) {
                    callback.onResult(requestResult);
                }
            }
        });
    }


    /**
     * Returns the live body stream of a successful GET without closing the response. The caller
     * must close the stream, as DownloadService does in finally, to release the connection. The
     * body is not buffered, so data is read as the caller consumes it.
     */
    public InputStream requestGetInputStream(String url) throws NetException {
        DebugLogUtil.d(TAG, "requestGetInputStream -> url = " + url);

        InputStream inputStream = null;
        try {
            Request request = setupGetRequestBuild(url, false).build();
            Response response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestGetInputStream -> response = " + response.code());
                // Closed here because on failure no stream is handed out to close it later.
                CommonUtils.close(response);
                throw new NetException(1, response.message(), response.code());
            }

            DebugLogUtil.d(TAG, "requestGetInputStream successful.");
            inputStream = response.body().byteStream();
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, e + "");
            int code = 0;
            if(e instanceof NetException){
                NetException exception = (NetException)e;
                code = exception.getStatusCode();
            }
            throw new NetException(1, code, e);
        }
        return inputStream;
    }

    /**
     * Sends postBody as application/json in UTF-8 with optional headers, and handles success and
     * errors the same way as requestGet.
     */
    public RequestResult requestPost(String url, List<NameValuePair> headerList, String postBody) throws NetException {
        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBody));
            DebugLogUtil.d(TAG, "url->" + url);
            if (headerList != null) {
                for (NameValuePair h : headerList) {
                    builder.addHeader(h.getName(), h.getValue());
                    DebugLogUtil.d(TAG, "header->" + h.getName() + ":" + h.getValue());
                }
            }
            response = mHttpClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                requestResult.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + requestResult.responseCode);
                throw new NetException(1, response.message(), response.code());
            }
            updateSerTime(response.headers());
            String dataStr = new String(response.body().bytes(), StandardCharsets.UTF_8);
            requestResult.success = true;
            requestResult.responseCode = response.code();
            requestResult.resultJsonString = dataStr;
            DebugLogUtil.d(TAG, "response->code:" + requestResult.responseCode + ", " + dataStr);
        } catch (Exception e) {
            int code = 0;
            if(e instanceof NetException) {
                NetException exception = (NetException) e;
                code = exception.getStatusCode();
            }
            throw new NetException(1, code, e);
        } finally {
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * Uploads the file's bytes as application/octet-stream with the cached User-Agent. The file is
     * read when the request body is written, so a missing file fails inside execute and is
     * rewrapped with code 0.
     */
    public RequestResult requestPost(String url, File postFile) throws NetException {
        DebugLogUtil.d(TAG, "requestPost File -> url = " + url);
        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), postFile);
            Request request = setupRequestBuild(url).post(body).build();
            response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestPost File -> response = " + response.code());
                throw new NetException(1, response.message(), response.code());
            }

            updateSerTime(response.headers());
            DebugLogUtil.d(TAG, "requestPost File successful.");
            Charset charset = Charset.forName("UTF-8");
            String dataStr = new String(response.body().bytes(), charset.name());
            requestResult.success = true;
            requestResult.resultJsonString = dataStr;
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, e + "");
            int code = 0;
            if(e instanceof NetException){
                NetException exception = (NetException)e;
                code = exception.getStatusCode();
            }
            throw new NetException(1, code, e);
        } finally {
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * Plain result holder for the blocking and async calls; toString leaves out the body, so
     * logging a result does not print the whole payload.
     */
    public static class RequestResult {
        public boolean success = false;
        public int responseCode;
        public String resultJsonString;

        @Override
        public String toString() {
            return "RequestResult{" +
                    "success=" + success +
                    ", responseCode=" + responseCode +
                    '}';
        }
    }

    /**
     * Issues a GET for download, optionally resuming from byte offset start, and returns the
     * response without checking its status. The caller must inspect the code, for example 206 for
     * an honoured range, and close the response.
     */
    public Response requestResponseForDownload(String url, long start) throws NetException {
        DebugLogUtil.d(TAG, "requestResponseForDownload -> url = " + url);
        DebugLogUtil.d(TAG, "requestResponseForDownload -> start = " + start);

        Response response = null;
        try {
            // Asking for identity encoding stops OkHttp from adding gzip and keeps byte offsets in
            // the body aligned with the file, which the Range header depends on.
            Request.Builder builder = setupRequestBuild(url).addHeader("Accept-Encoding", "identity");
            // Zero means a full download; start 1024 sends "Range: bytes=1024-", asking for
            // everything from the 1025th byte on.
            if (0 != start) {
                builder.header("Range", "bytes=" + start + "-");
            }
            Request request = builder.build();
            response = mHttpClient.newCall(request).execute();
            DebugLogUtil.d(TAG, "requestResponseForDownload -> code = " + response.code());
        } catch (Exception e) {
            // Only a failed call closes the response; a returned one stays open for the caller to
            // read its body and close it.
            CommonUtils.close(response);
            DebugLogUtil.mustLog(TAG, e + "");
            int code = 0;
            if(e instanceof NetException){
                NetException exception = (NetException)e;
                code = exception.getStatusCode();
            }
            throw new NetException(1, code, e);
        }
        return response;
    }

}
