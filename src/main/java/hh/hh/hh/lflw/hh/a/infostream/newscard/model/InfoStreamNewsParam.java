/*
 * Adds a tab id, tab name, refresh type and page number to the five inherited string fields. Both
 * constructors leave the inherited fields null until the setters fill them.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {
    private String mTabId;
    private String mTabName;
    /**
     * Defaults to the empty string rather than null, so the three-argument constructor yields an
     * empty refresh type.
     */
    private String mRefreshType="";
    private int mPageNumber=10;

    /**
     * Sets the page number from the argument, replacing the field's initial 10. The refresh type
     * stays at its empty default.
     */
    public InfoStreamNewsParam(String tabId, String tabName,int pageNumber) {
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mPageNumber=pageNumber;
    }

    public InfoStreamNewsParam(String tabId, String tabName,int pageNumber,String refreshType) {
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mRefreshType=refreshType;
        this.mPageNumber=pageNumber;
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

    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
    }
}
