// Stand-in for Baidu's novel SDK reading-trace registry: keeps the delegate set last (written from the project's callers).
package com.baidu.searchbox.novelinterface;

public class NovelTraceApi {
    private static NovelTraceDelegate sDelegate;

    public static void setTraceDelegate(NovelTraceDelegate delegate) {
        sDelegate = delegate;
    }
}
