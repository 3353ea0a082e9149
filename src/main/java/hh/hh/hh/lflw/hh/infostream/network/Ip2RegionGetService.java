/*
 * Requests the caller's IP region from a fixed endpoint and, when the request succeeded, reads the
 * data field of the JSON envelope into an Ip2Region.
 */
package hh.hh.hh.lflw.hh.infostream.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.entity.Ip2Region;

import java.lang.reflect.Type;

/**
 * IP属地获取服务类
 */
public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @Override
    @NonNull
    protected String makeUrl() {
        return "http://nav.example/api/nav/ip2region?";
    }

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult reqResult) throws NetException {
        Ip2Region ip2Region = null;
        // A failed request is not parsed and yields null, so callers must handle a null result as
        // well as NetException.
        if (reqResult.success) {
            try {
                Type type = new TypeToken<JsonResult<Ip2Region>>() {
                }.getType();
                JsonResult<Ip2Region> result = GsonUtils.fromJson(reqResult.resultJsonString, type);
                ip2Region = result.data;
            } catch (Exception e) {
                // Any exception while parsing or reading the envelope surfaces as NetException
                // with code 5.
                throw new NetException(5);
            }
        }
        return ip2Region;
    }
}
