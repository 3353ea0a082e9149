/*
 * Carries a version number and a list of DataBean entries, each with a string path, an int
 * position and a string id exposed under descriptive getter names.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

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
     * Creates and keeps an empty list when data is null, so callers never get null and items they
     * add stay in the object. After setData(null), the next call returns a fresh empty list.
     */
    public List<DataBean> getData() {
        if (data == null){
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        // 字段名即JSON键名
        private String ap = "";
        /**
         * sp defaults to 0 while the two strings default to empty, so a DataBean built without
         * setters reads as position 0 with an empty path and id.
         */
        private int    sp;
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
