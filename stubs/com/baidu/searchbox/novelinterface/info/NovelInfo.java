// Stand-in for Baidu's novel SDK book info (written from the project's callers).
package com.baidu.searchbox.novelinterface.info;

public class NovelInfo {
    public String novelName;
    public long readerDuration;
}
