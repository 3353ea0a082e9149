// Stand-in for the maker's ad SDK: its init config (written from the project's callers).
package com.smart.system.advertisement;

public class AdSdkConfig {
    /**
     * Nothing reads the settings back; the stand-in only logs them, so the config keeps their text.
     */
    private final String mDescription;

    private AdSdkConfig(Builder builder) {
        mDescription = "AdSdkConfig{appId=" + builder.mSmartLibsAppID + ", channel=" + builder.mSmartLibsChannel
                + ", showWhenLocked=" + builder.mShowWhenLocked + ", needReqServerConfig=" + builder.mNeedReqServerConfig + "}";
    }

    @Override
    public String toString() {
        return mDescription;
    }

    public static class Builder {
        private String mSmartLibsAppID;
        private String mSmartLibsChannel;
        private boolean mShowWhenLocked;
        private boolean mNeedReqServerConfig;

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

        public Builder setNeedReqServerConfig(boolean needReqServerConfig) {
            mNeedReqServerConfig = needReqServerConfig;
            return this;
        }

        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }
}
