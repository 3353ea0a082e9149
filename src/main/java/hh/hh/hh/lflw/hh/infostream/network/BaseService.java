/*
 * Base for HTTP services that build a URL, send it through RequestApi with PrireRaStream's app
 * context, and turn the result into T. A subclass supplies makeUrl and parserJson and fills
 * mUrlParams and mHeaders, typically in its constructor, before getData or postData runs. Both
 * public calls build the URL with getFullUrl. They hand the raw result to parserJson without
 * checking its success flag here.
 */
package hh.hh.hh.lflw.hh.infostream.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {

    /**
     * Query pairs that getFullUrl encodes onto the URL. Subclasses add to this list, but the field
     * itself cannot be reassigned.
     */
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();

    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected BaseService() {
        super();
    }

    @Nullable
    public T getData() throws NetException {
        RequestApi.RequestResult result = RequestApi
                .getInstance(PrireRaStream.getAppCtx())
                .requestGet(getFullUrl(), getHeaders());
        T obj = parserJson(result);
        return obj;
    }

    @Nullable
    public T postData() throws NetException {
        RequestApi.RequestResult result = RequestApi
                .getInstance(PrireRaStream.getAppCtx())
                .requestPost(getFullUrl(), getHeaders(), getBody());
        T obj = parserJson(result);
        return obj;
    }

    /**
     * Appends the encoded query right after makeUrl's result, with no separator added here. For
     * example, pairs pid=1 and cid=a add "pid=1&cid=a". When CommonUtils.isEmpty reports the query
     * empty, the URL is makeUrl's result alone.
     */
    private String getFullUrl() {
        String url = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CommonUtils.isEmpty(query)) {
            url += URLEncodedUtils.format(query, "utf-8");
        }
        return url;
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

    /**
     * No body by default, so postData passes null unless a subclass overrides this.
     */
    @Nullable
    protected String getBody() {
        return null;
    }

    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;
}
