// Stand-in for Baidu's novel SDK reading-trace registry: the stand-in never reads, so the delegate is not kept (written from the project's callers).
package com.baidu.searchbox.novelinterface;

public class NovelTraceApi {

    public static void setTraceDelegate(NovelTraceDelegate delegate) {
    }
}
