// Stand-in for the maker's web-page library: its init config (written from the project's callers).
package com.smart.system.webview;

public class WebPlusConfig {
    private final String mSmartLibsAppID;
    private final String mSmartLibsChannel;
    private final boolean mShowWhenLocked;

    private WebPlusConfig(Builder builder) {
        mSmartLibsAppID = builder.mSmartLibsAppID;
        mSmartLibsChannel = builder.mSmartLibsChannel;
        mShowWhenLocked = builder.mShowWhenLocked;
    }

    @Override
    public String toString() {
        return "WebPlusConfig{appId=" + mSmartLibsAppID + ", channel=" + mSmartLibsChannel
                + ", showWhenLocked=" + mShowWhenLocked + "}";
    }

    public static class Builder {
        private String mSmartLibsAppID;
        private String mSmartLibsChannel;
        private boolean mShowWhenLocked;

        public Builder setSmartLibsAppID(String appId) {
            mSmartLibsAppID = appId;
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            mSmartLibsChannel = channel;
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            mShowWhenLocked = showWhenLocked;
            return this;
        }

        public WebPlusConfig build() {
            return new WebPlusConfig(this);
        }
    }
}
