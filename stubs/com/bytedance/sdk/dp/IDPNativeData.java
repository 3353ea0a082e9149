// Stand-in for ByteDance's content SDK news item data, passed to the news listener (written from the project's callers).
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
