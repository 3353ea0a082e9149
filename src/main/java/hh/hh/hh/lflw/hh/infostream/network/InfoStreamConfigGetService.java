/*
 * Fetches the info stream configuration. makeUrl joins MakeUrlHelper's domain with a path string
 * resource, and BaseService.getData performs the GET. parserJson maps the JSON reply to
 * InfoStreamConfigResponse with Gson. An empty reply or any parse exception is reported as
 * NetException with code 5; in the parse case the cause is kept.
 */
package hh.hh.hh.lflw.hh.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigResponse;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // Checked before parsing because Gson returns null for an empty string, and this turns
        // that case into an error.
        if (TextUtils.isEmpty(result.resultJsonString)) {
            throw new NetException(5);
        }

        DebugLogUtil.d(LOG_TAG, "parserJson: " + result.resultJsonString);
        try {
            Gson gson = new Gson();
            InfoStreamConfigResponse infoStreamConfigResponse = gson.fromJson(result.resultJsonString, InfoStreamConfigResponse.class);
            return infoStreamConfigResponse;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error " );
            throw new NetException(5, 0, e);
        }
    }
}
