// Stand-in for ByteDance's content SDK drama detail settings; the stand-in opens no drama details (written from the project's callers).
package com.bytedance.sdk.dp;

public class DPDramaDetailConfig {

    private DPDramaDetailConfig() {
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig();
    }

    public DPDramaDetailConfig freeSet(int free) {
        return this;
    }

    public DPDramaDetailConfig lockSet(int lock) {
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener listener) {
        return this;
    }

    public DPDramaDetailConfig adListener(IDPAdListener listener) {
        return this;
    }
}
