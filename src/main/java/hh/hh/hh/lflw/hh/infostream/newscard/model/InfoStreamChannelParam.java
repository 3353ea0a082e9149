/*
 * Holds five device and location strings (imei, model, ROM version, GPS and city) as mutable
 * fields. They can be filled all at once through the five-argument constructor or one by one
 * through the setters.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.model;

public class InfoStreamChannelParam {
    private String mImei;
    private String mModel;
    private String mRomVersion;
    private String mGps;
    private String mCity;

    /**
     * Leaves every field null. InfoStreamNewsParam's constructors call this one implicitly, so its
     * inherited fields also start null.
     */
    public InfoStreamChannelParam() {
    }

    /**
     * Stores each argument exactly as given, with no validation, so null or empty values reach the
     * getters unchanged.
     */
    public InfoStreamChannelParam(String imei, String model, String romVersion, String gps, String city) {
        mImei = imei;
        mModel = model;
        mRomVersion = romVersion;
        mGps = gps;
        mCity = city;
    }

    public String getImei() {
        return mImei;
    }

    public String getModel() {
        return mModel;
    }

    public String getRomVersion() {
        return mRomVersion;
    }

    public String getGps() {
        return mGps;
    }

    public String getCity() {
        return mCity;
    }

    public void setImei(String mImei) {
        this.mImei = mImei;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public void setRomVersion(String mRomVersion) {
        this.mRomVersion = mRomVersion;
    }

    public void setGps(String mGps) {
        this.mGps = mGps;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }
}
