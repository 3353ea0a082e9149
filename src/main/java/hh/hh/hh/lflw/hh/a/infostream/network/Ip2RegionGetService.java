/*
 * Requests a region record from a fixed endpoint: makeUrl supplies the address and parserJson
 * unwraps the data field of the JSON envelope into an Ip2Region.
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.entity.Ip2Region;

/**
 * Ip2Region 获取
 */
public class Ip2RegionGetService extends BaseService<Ip2Region> {

    public Ip2RegionGetService() {
    }

    @Override
    @NonNull
    protected String makeUrl() {
        String url = "http://api.example/api/nav/ip2region?";
        return url;
    }

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult reqResult) throws NetException {
        if (reqResult.success) {
            try {
                Ip2Region ip2Region;
                // The anonymous TypeToken subclass keeps the generic argument so Gson can build
                // JsonResult<Ip2Region>; any failure here, including a null jsonResult on the next
                // line, becomes NetException(5).
                JsonResult<Ip2Region> jsonResult = GsonUtils.fromJson(reqResult.resultJsonString, new TypeToken<JsonResult<Ip2Region>>(){}.getType());
                ip2Region = jsonResult.data;
                return ip2Region;
            } catch (Exception e) {
                throw new NetException(5);
            }

        }
        // A failed request yields null rather than an exception, so callers must null-check the
        // result.
        return null;
    }

}
