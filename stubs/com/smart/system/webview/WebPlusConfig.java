// Stand-in for the maker's web-page library: its init config (written from the project's callers).
package com.smart.system.webview;

public class WebPlusConfig {
    /**
     * Nothing reads the settings back; the stand-in only logs them, so the config keeps their text.
     */
    private final String mDescription;

    private WebPlusConfig(Builder builder) {
        mDescription = "WebPlusConfig{appId=" + builder.mSmartLibsAppID + ", channel=" + builder.mSmartLibsChannel
                + ", showWhenLocked=" + builder.mShowWhenLocked + "}";
    }

    @Override
    public String toString() {
        return mDescription;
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
