// Part of the stand-in for ByteDance's content SDK: the events that its widget and card listeners share, each a public no-op; the widgets and cards report their page loads through it.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPBaseListener {
    public void onDPRequestStart(Map<String, Object> map) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPClientShow(Map<String, Object> map) {
    }
}
