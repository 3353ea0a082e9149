/*
 * Gets the info stream configuration with a GET request and parses the JSON body into an
 * InfoStreamConfigResponse with Gson. The URL is the domain from MakeUrlHelper followed by a path
 * from string resources. The request has no query parameters, because the constructor adds none.
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.infostream.R;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
       // Plain concatenation, so the resource path must carry its own leading slash if the domain
       // lacks a trailing one.
       return  MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult requestResult) throws NetException {
        // A null or empty body and a Gson failure both surface as NetException code 5. The parse
        // case also wraps the cause, so callers cannot tell them apart by code alone.
        if (TextUtils.isEmpty(requestResult.resultJsonString)) {
            throw new NetException(5);
        }

        DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
        try {
            Gson gson = new Gson();
            return (InfoStreamConfigResponse) gson.fromJson(requestResult.resultJsonString, InfoStreamConfigResponse.class);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }
}
