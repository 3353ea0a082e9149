/*
 * Base for one HTTP call that returns a parsed object of type T. A subclass supplies makeUrl and
 * parserJson and fills mUrlParams and mHeaders, usually in its constructor. getData and postData
 * read those lists on each call. getFullUrl joins makeUrl with the encoded query, RequestApi sends
 * the request on the calling thread, and parserJson turns the RequestResult into the return value.
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {
    /**
     * Mutable lists shared with subclasses; entries must be added before getData or postData,
     * since the URL and headers are built at call time.
     */
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected BaseService() {
    }



    @Nullable
    public T getData() throws NetException {
        // Uses the application context from PrireRaStream, not a caller context, so it must be
        // set up before any request.
        RequestApi.RequestResult requestResult = RequestApi.getInstance(PrireRaStream.getAppCtx()).requestGet(getFullUrl(), getHeaders());
        // No success check is made here; parserJson receives every result and decides whether to
        // throw NetException.
        return parserJson(requestResult);
    }

    @Nullable
    public T postData() throws NetException {
        // Same flow as getData, with getBody as the request body; that body is null unless a
        // subclass overrides getBody.
        RequestApi.RequestResult requestResult = RequestApi.getInstance(PrireRaStream.getAppCtx()).requestPost(getFullUrl(), getHeaders(), getBody());
        return parserJson(requestResult);
    }

    private String getFullUrl() {
        String path = makeUrl();

        List<NameValuePair> query = getQuery();
        if (!CommonUtils.isEmpty(query)) {
            path += URLEncodedUtils.format(query, "utf-8");
        }

        return path;
    }

    @NonNull
    protected abstract String makeUrl();

    @Nullable
    protected List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    @Nullable
    protected String getBody() {
        return null;
    }

    protected abstract T parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException;
}
