/*
 * Keeps two static lists of bean ids so that each click and each exposure is reported only once.
 * The has methods tell whether an id is already recorded, and the add methods record it. Each list
 * holds at most MAX_SIZE ids, and the oldest are dropped first. Exposures can also be removed
 * again, so the same bean can be reported later. Click beans with flag 1 are never recorded.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public class StatisticsMonitorUtil {

    private static final String TAG = "StatisticsMonitorUtil";
    /**
     * Ids are kept in insertion order, so index 0 is always the oldest, and contains scans up to
     * 300 entries.
     */
    private static List<String> clickList = new ArrayList<>();
    private static List<String> exposureList = new ArrayList<>();
    private static final int MAX_SIZE = 300 ;


    /**
     * 点击的上报采用每个id只上报一次，且最多保留300个缓存; flag为1的条目不记录
     */
    public static boolean hasClickInfoBean(InfoStreamNewsBean newsBean) {
        // Because flag-1 beans are never added, they always look unreported and can be reported on
        // every click.
        if(newsBean.getFlag() == 1) {
            return false;
        }

        String id = newsBean.getId();
        if(clickList.contains(id)) {
            DebugLogUtil.d(TAG, "clickList.contains(beanId):" + id + " currSize:" + clickList.size());
            return true;
        }

        return false;
    }


    /**
     * 点击的上报采用每个id只上报一次，且最多保留300个缓存; flag为1的条目不记录
     */
    public static void addClickInfoBean(InfoStreamNewsBean newsBean) {
        if(newsBean.getFlag() == 1) {
            return;
        }

        // Eviction runs before the duplicate check, so re-adding an id that is already in a full
        // list still drops the oldest id: 300 entries become 299.
        while (clickList.size() >= MAX_SIZE) {
            DebugLogUtil.d(TAG, "clickList.remove(0): currSize:" + clickList.size() );
            clickList.remove(0);
        }

        String id = newsBean.getId();
        // Skipping ids that are already present keeps each id stored at most once.
        if(!clickList.contains(id)) {
            DebugLogUtil.d(TAG, "clickList.add(beanId):" + id + " currSize:" + clickList.size());
            clickList.add(id);
        }
    }

    /**
     * 曝光的上报采用每个id只上报一次，且最多保留300个缓存
     */
    public static boolean hasExposureInfoBean(InfoStreamNewsBean newsBean) {
        String id = newsBean.getId();
        if(exposureList.contains(id)) {
            DebugLogUtil.d(TAG, "exposureList.contains(beanId):" + id + " currSize:" + exposureList.size());
            return true;
        }

        return false;
    }

    /**
     * 曝光的上报采用每个id只上报一次，且最多保留300个缓存
     */
    public static void addExposureInfoBean(InfoStreamNewsBean newsBean) {
        // Same eviction order as for clicks; exposures have no flag exemption.
        while (exposureList.size() >= MAX_SIZE) {
            DebugLogUtil.d(TAG, "exposureList.remove(0): currSize:" + exposureList.size() );
            exposureList.remove(0);
        }

        String id = newsBean.getId();
        if(!exposureList.contains(id)) {
            DebugLogUtil.d(TAG, "exposureList.add(beanId):" + id + " currSize:" + exposureList.size());
            exposureList.add(id);
        }
    }

    /**
     * 删除先前已记录的曝光id
     */
    public static void removeExposureInfoBean(InfoStreamNewsBean newsBean) {
        String id = newsBean.getId();
        if(exposureList.contains(id)) {
            DebugLogUtil.d(TAG, "exposureList.remove(beanId):" + id + " currSize:" + exposureList.size());
            // Because add never stores duplicates, removing the first matching entry removes the
            // only copy, and a later addExposureInfoBean records the id again.
            exposureList.remove(id);
        }
    }

}
