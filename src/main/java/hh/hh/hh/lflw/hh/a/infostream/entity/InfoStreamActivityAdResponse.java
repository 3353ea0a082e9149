/*
 * Holds a versioned list of DataBean entries, each with an activity path, an int position and an
 * id; the getters and setters give the short-named fields readable names.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamActivityAdResponse {
    private long ver = 0;
    private List<DataBean> data;

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    /**
     * Replaces a null list with an empty one and keeps it, so callers can iterate or add without a
     * null check even when the input carried no data.
     */
    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The Strings start as empty rather than null and the position as 0, so an entry that lacks a
     * field reads as empty rather than null.
     */
    public static class DataBean {
        //活动地址
        private String ap = "";
        //位置
        private int sp;
        //广告id
        private String si = "";

        public String getActivityAbsolutePath() {
            return ap;
        }

        public void setActivityAbsolutePath(String activityAbsolutePath) {
            this.ap = activityAbsolutePath;
        }

        public int getPos() {
            return sp;
        }

        public void setPos(int pos) {
            this.sp = pos;
        }

        public String getId() {
            return si;
        }

        public void setId(String id) {
            this.si = id;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "ap='" + ap + '\'' +
                    ", sp=" + sp +
                    ", si='" + si + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "InfoStreamActivityAdResponse{" +
                "ver=" + ver +
                ", data=" + data +
                '}';
    }
}
