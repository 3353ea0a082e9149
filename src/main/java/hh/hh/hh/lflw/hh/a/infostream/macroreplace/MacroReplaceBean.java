/*
 * Holds the values that MacroReplaceHelper.getMacroReplaceUrl puts in place of the matching
 * __NAME__ placeholders in a URL. For example, dnX replaces __DN_X__ and videoState replaces
 * __VIDEO_STATE__. The bean is filled through setters and only read through getters, with no
 * checks on what is stored. Each value is a String, including numbers, because it goes into the
 * URL text unchanged.
 */
package hh.hh.hh.lflw.hh.a.infostream.macroreplace;

public class MacroReplaceBean {

    /**
     * Values intended for referPage; setReferPage accepts any string, so nothing limits referPage
     * to these two.
     */
    public static final String REFER_PAGE_LIST = "list";
    public static final String REFER_PAGE_DETAIL = "detail";

    /**
     * Values intended for videoState, kept as the strings "0" and "1" because every field is
     * copied into the URL as text.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";
    public static final String VIDEO_STATE_RESET = "1";


    /**
     * The eighteen fields below map one to one onto the placeholder constants in
     * MacroReplaceHelper; a field added here is ignored until a matching replace step is added
     * there.
     */
    private String dnX;
    private String dnY;
    private String upX;
    private String upY;
    private String dnAX;
    private String dnAY;
    private String upAX;
    private String upAY;
    private String width;
    private String height;
    private String rqWidth;
    private String rqHeight;
    private String installPkgName;
    private String referPage;      //来源页
    private String position;       //广告位标识
    private String videoStart;     //播放起时间/秒
    private String videoEnd;       //播放止时间/秒
    private String videoState;     //播放状态(自动播放结束、播放时用户重置)

    /**
     * Every field starts as an empty string, so an unset value removes its placeholder from the
     * URL instead of inserting text. A field must not be set to null, because String.replace
     * throws NullPointerException on a null replacement, which would make getMacroReplaceUrl fail.
     */
    public MacroReplaceBean() {
        dnX = "";
        dnY = "";
        upX = "";
        upY = "";
        dnAX = "";
        dnAY = "";
        upAX = "";
        upAY = "";
        width = "";
        height = "";
        rqWidth = "";
        rqHeight = "";
        installPkgName = "";
        referPage = "";
        position = "";
        videoStart = "";
        videoEnd = "";
        videoState = "";
    }

    public String getDnX() {
        return dnX;
    }

    public void setDnX(String dnX) {
        this.dnX = dnX;
    }

    public String getDnY() {
        return dnY;
    }

    public void setDnY(String dnY) {
        this.dnY = dnY;
    }

    public String getUpX() {
        return upX;
    }

    public void setUpX(String upX) {
        this.upX = upX;
    }

    public String getUpY() {
        return upY;
    }

    public void setUpY(String upY) {
        this.upY = upY;
    }

    public String getDnAX() {
        return dnAX;
    }

    public void setDnAX(String dnAX) {
        this.dnAX = dnAX;
    }

    public String getDnAY() {
        return dnAY;
    }

    public void setDnAY(String dnAY) {
        this.dnAY = dnAY;
    }

    public String getUpAX() {
        return upAX;
    }

    public void setUpAX(String upAX) {
        this.upAX = upAX;
    }

    public String getUpAY() {
        return upAY;
    }

    public void setUpAY(String upAY) {
        this.upAY = upAY;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRqWidth() {
        return rqWidth;
    }

    public void setRqWidth(String rqWidth) {
        this.rqWidth = rqWidth;
    }

    public String getRqHeight() {
        return rqHeight;
    }

    public void setRqHeight(String rqHeight) {
        this.rqHeight = rqHeight;
    }

    public String getInstallPkgName() {
        return installPkgName;
    }

    public void setInstallPkgName(String installPkgName) {
        this.installPkgName = installPkgName;
    }

    public String getReferPage() {
        return referPage;
    }

    /**
     * Unlike the setters above, this and the three video setters return this, so calls can chain,
     * for example new MacroReplaceBean().setReferPage(REFER_PAGE_LIST).setPosition(p).
     */
    public MacroReplaceBean setReferPage(String referPage) {
        this.referPage = referPage;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public MacroReplaceBean setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getVideoStart() {
        return videoStart;
    }

    public MacroReplaceBean setVideoStart(String videoStart) {
        this.videoStart = videoStart;
        return this;
    }

    public String getVideoEnd() {
        return videoEnd;
    }

    public MacroReplaceBean setVideoEnd(String videoEnd) {
        this.videoEnd = videoEnd;
        return this;
    }

    public String getVideoState() {
        return videoState;
    }

    /**
     * Stores the value as given; callers normally pass VIDEO_STATE_AUTO_COMPLETE or
     * VIDEO_STATE_RESET, but any string is accepted.
     */
    public MacroReplaceBean setVideoState(String videoState) {
        this.videoState = videoState;
        return this;
    }
}
