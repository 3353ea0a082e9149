// Stand-in for ByteDance's content SDK news widget events: every method is a public no-op, so callers override only what they need and may call super (written from the project's callers).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPNewsListener extends IDPBaseListener {
    public void onDPNewsItemClick(Map<String, Object> map) {
    }

    public void onDPNewsDetailEnter(Map<String, Object> map) {
    }

    public void onDPNewsDetailExit(Map<String, Object> map) {
    }

    public void onDPNewsScrollTop(Map<String, Object> map) {
    }

    public void onDPNewsLike(Map<String, Object> map, IDPNativeData data) {
    }

    public void onDPNewsFavor(Map<String, Object> map, IDPNativeData data) {
    }
}
