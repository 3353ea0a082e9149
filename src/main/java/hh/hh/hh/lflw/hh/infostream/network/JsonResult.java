/*
 * Gson maps the "data" member into the field typed by T; other envelope members have no field and
 * are skipped.
 */
package hh.hh.hh.lflw.hh.infostream.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON envelope of the nav API answers; only the payload under "data" is read.
 */
public class JsonResult<T> {
    @Expose
    @SerializedName("data")
    public T data;
}
