// Stand-in for Baidu's novel SDK marker class NovelAPI: CpuManager probes for it by name to know the novel SDK is present (written from the project's callers).
package com.baidu.searchbox.novelinterface;

public class NovelAPI {
}
