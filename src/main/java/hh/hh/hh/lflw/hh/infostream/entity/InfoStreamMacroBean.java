/*
 * Models a reply with a result code "ret" and a payload holding a download link and a click id.
 * getData never returns null and falls back to an empty payload.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import com.google.gson.annotations.SerializedName;

public class InfoStreamMacroBean {

    /**
     * Defaults to 1 when "ret" is absent from the reply.
     */
    @SerializedName(value = "ret")
    private int ret = 1;

    @SerializedName(value = "data")
    private InfoStreamMacroData data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public InfoStreamMacroData getData() {
        // The fallback is a fresh object that is not stored, so values set on it are lost and each
        // call returns a different instance.
        if (data == null) {
            return new InfoStreamMacroData();
        }
        return data;
    }

    public void setData(InfoStreamMacroData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InfoStreamMacroBean{" +
                "ret=" + ret +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * InfoStreamMacroBean; its fields start as empty strings instead of null.
     */
    public class InfoStreamMacroData {

        @SerializedName(value = "dstlink")
        String appDownloadUrl = "";
        @SerializedName(value = "clickid")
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

        @Override
        public String toString() {
            return new StringBuilder().append("InfoStreamMacroData{").append("dstLink='").append(appDownloadUrl).append('\'').append(", clickId='").append(clickId).append('\'').append('}').toString();
        }
    }
}
