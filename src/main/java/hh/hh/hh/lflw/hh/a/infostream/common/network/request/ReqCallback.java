/*
 * Base callback whose onResult does nothing; subclasses override it to receive the RequestResult
 * of RequestApi.requestGetAsync.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.network.request;

import android.support.annotation.NonNull;

public class ReqCallback {
    public void onResult(@NonNull RequestApi.RequestResult result) {}
}
