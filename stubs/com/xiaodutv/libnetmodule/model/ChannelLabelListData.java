// Stand-in for Xiaodu's video SDK channel-list model (written from the project's callers).
package com.xiaodutv.libnetmodule.model;

public class ChannelLabelListData {

    public static class ChannelLabel {
        public int id;
    }
}
