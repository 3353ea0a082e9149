/*
 * Keeps two bounded in-memory records of news item ids, one for clicks and one for exposures, so
 * callers can check whether an item was already counted before recording it. Callers pair a has
 * check with the matching add; items whose flag is 1 are never recorded as clicked and always
 * report not clicked. Each list holds at most MAX_SIZE ids and drops its oldest entries first.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 *信息流控制统计监控类
 *
 */
public class StatisticsMonitorUtil {

    private static final String TAG = "StatisticsMonitorUtil";

    /**
     * Static, so the records last for the process and are shared by all callers; insertion order
     * is kept, making index 0 the oldest id, and lookups are linear scans.
     */
    private static List<String> clickList = new ArrayList<>();
    private static List<String> exposureList = new ArrayList<>();

    private final static int MAX_SIZE = 300;

    public static boolean hasClickInfoBean(InfoStreamNewsBean infoStreamNewsBean) {
        // flag 为 1 的数据不记录点击
        if (infoStreamNewsBean.getFlag() == 1) {
            return false;
        }
        String beanId = infoStreamNewsBean.getId();
        if (clickList.contains(beanId)) {
            DebugLogUtil.d(TAG, "clickList.contains(beanId):"+beanId+" currSize:"+clickList.size());
            return true;
        }
        return false;
    }

    public static void addClickInfoBean(InfoStreamNewsBean infoStreamNewsBean) {
        if (infoStreamNewsBean.getFlag() == 1) {
            return;
        }

        // Eviction happens before the duplicate check: with 300 ids stored, adding an id already
        // present but not at index 0 drops the oldest and adds nothing, leaving 299.
        while (clickList.size() >= MAX_SIZE) {
            DebugLogUtil.d(TAG, "clickList.remove(0): currSize:"+clickList.size());
            clickList.remove(0);
        }

        String beanId = infoStreamNewsBean.getId();
        if (!clickList.contains(beanId)) {
            DebugLogUtil.d(TAG, "clickList.add(beanId):"+beanId+" currSize:"+clickList.size());
            clickList.add(beanId);
        }
    }
    
    public static boolean hasExposureInfoBean(InfoStreamNewsBean infoStreamNewsBean) {
        String beanId = infoStreamNewsBean.getId();
        if (exposureList.contains(beanId)) {
            DebugLogUtil.d(TAG, "exposureList.contains(beanId):"+beanId+" currSize:"+exposureList.size());
            return true;
        }
        return false;
    }

    public static void addExposureInfoBean(InfoStreamNewsBean infoStreamNewsBean) {
        // Same bound and eviction order as the click list, so a full list shrinks to 299 when an
        // existing id other than the oldest is added again.
        while (exposureList.size() >= MAX_SIZE) {
            DebugLogUtil.d(TAG, "exposureList.remove(0): currSize:"+exposureList.size());
            exposureList.remove(0);
        }
        String beanId = infoStreamNewsBean.getId();
        if (!exposureList.contains(beanId)) {
            DebugLogUtil.d(TAG, "exposureList.add(beanId):"+beanId+" currSize:"+exposureList.size());
            exposureList.add(beanId);
        }
    }

    public static void removeExposureInfoBean(InfoStreamNewsBean infoStreamNewsBean) {
        String beanId = infoStreamNewsBean.getId();
        if (exposureList.contains(beanId)) {
            DebugLogUtil.d(TAG, "exposureList.remove(beanId):"+beanId+" currSize:"+exposureList.size());
            // This resolves to remove(Object), deleting by string equality rather than by index,
            // so the same item can be recorded as exposed again later.
            exposureList.remove(beanId);
        }
    }
}
