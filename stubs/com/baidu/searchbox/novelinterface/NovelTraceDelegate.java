// Stand-in for Baidu's novel SDK reading-trace callbacks (written from the project's callers).
package com.baidu.searchbox.novelinterface;

import com.baidu.searchbox.novelinterface.info.NovelInfo;

public interface NovelTraceDelegate {
    void feedShow(long time);

    void feedQuit(long time);

    void feedDuration(float duration);

    void enterReader(NovelInfo novelInfo);

    void quitReader(NovelInfo novelInfo);
}
