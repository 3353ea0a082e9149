/*
 * Holds a result code under "ret" and a payload under "data". The payload carries a link under
 * "dstlink" and a click id under "clickid", both defaulting to empty strings. getData hides a
 * missing payload by returning a new empty one, so callers can read its strings without a null
 * check.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import com.google.gson.annotations.SerializedName;

public class InfoStreamMacroBean {

    /**
     * Defaults to 1 when the JSON has no "ret" key.
     */
    @SerializedName("ret")
    private int ret = 1;

    @SerializedName("data")
    private InfoStreamMacroData data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * When data is null, a new empty payload is built on each call and not stored. Values set on
     * that object are therefore lost, and two calls return different instances.
     */
    public InfoStreamMacroData getData() {
        if (data == null) {
            return new InfoStreamMacroData();
        }
        return data;
    }

    public void setData(InfoStreamMacroData data) {
        this.data = data;
    }

    /**
     * Prints the raw field, so it shows data=null even when getData would return an empty payload.
     */
    @Override
    public String toString() {
        return "InfoStreamMacroBean{" +
                "ret=" + ret +
                ", data=" + data +
                '}';
    }

    /**
     * Declared as an inner (non-static) class, so creating one needs an enclosing
     * InfoStreamMacroBean; getData creates it through its own instance.
     */
    public class InfoStreamMacroData {
        /**
         * 真实跳转地址
         */
        @SerializedName("dstlink")
        String appDownloadUrl = "";

        /**
         * 点击id
         */
        @SerializedName("clickid")
        String clickId = "";

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public String getClickId() {
            return clickId;
        }

        public void setClickId(String clickId) {
            this.clickId = clickId;
        }

        /**
         * Labels appDownloadUrl as dstLink, after its JSON key, instead of using the field name.
         */
        @Override
        public String toString() {
            return "InfoStreamMacroData{" +
                    "dstLink='" + appDownloadUrl + '\'' +
                    ", clickId='" + clickId + '\'' +
                    '}';
        }
    }

}
