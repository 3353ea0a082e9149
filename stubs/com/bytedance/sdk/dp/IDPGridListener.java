// Stand-in for ByteDance's content SDK grid and double-feed widget events: every method is a public no-op, so callers override only what they need and may call super (written from the project's callers).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPGridListener extends IDPBaseListener {
    public void onDPGridItemClick(Map<String, Object> map) {
    }

    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
    }

    public void onDPClickAuthorName(Map<String, Object> map) {
    }

    public void onDPClickAvatar(Map<String, Object> map) {
    }

    public void onDPClickComment(Map<String, Object> map) {
    }

    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }
}
