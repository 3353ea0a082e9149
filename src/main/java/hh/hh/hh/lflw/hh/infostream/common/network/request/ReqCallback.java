/*
 * No-op result callback; subclasses override onResult to receive request outcomes.
 */
package hh.hh.hh.lflw.hh.infostream.common.network.request;

import android.support.annotation.NonNull;

public class ReqCallback {
    public void onResult(@NonNull RequestApi.RequestResult result) {
    }
}
