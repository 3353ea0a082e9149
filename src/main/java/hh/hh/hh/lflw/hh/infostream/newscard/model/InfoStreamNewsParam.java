/*
 * Extends the channel parameters with a tab id and name, a refresh type and a page size. The
 * inherited device fields stay null until set, because both constructors rely on the parent's
 * no-argument constructor.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {
    private String mTabId;
    private String mTabName;
    /**
     * Stays an empty string, not null, when the three-argument constructor is used.
     */
    private String mRefreshType = "";
    /**
     * Both constructors overwrite this 10 with pageNumber, so the initializer value never reaches
     * getPageNumber.
     */
    private int mPageNumber = 10;

    public InfoStreamNewsParam(String mTabId, String mTabName, int pageNumber) {
        this.mTabId = mTabId;
        this.mTabName = mTabName;
        mPageNumber = pageNumber;
    }

    /**
     * refreshType is stored as given, so passing null replaces the empty-string default.
     */
    public InfoStreamNewsParam(String mTabId, String mTabName, int pageNumber, String refreshType) {
        this.mTabId = mTabId;
        this.mTabName = mTabName;
        mRefreshType = refreshType;
        mPageNumber = pageNumber;
    }

    public String getTabId() {
        return mTabId;
    }

    public void setTabId(String mTabId) {
        this.mTabId = mTabId;
    }

    public String getTabName() {
        return mTabName;
    }

    public void setTabName(String mTabName) {
        this.mTabName = mTabName;
    }

    public String getRefreshType() {
        return mRefreshType;
    }

    public void setRefreshType(String mRefreshType) {
        this.mRefreshType = mRefreshType;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }
}
