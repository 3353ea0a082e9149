// Stand-in for ByteDance's content SDK draw page state, passed to the draw listener (written from the project's callers).
package com.bytedance.sdk.dp;

public enum DPPageState {
}
