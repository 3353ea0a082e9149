// Stand-in for the maker's ad SDK: its init config (written from the project's callers).
package com.smart.system.advertisement;

public class AdSdkConfig {
    private final String mSmartLibsAppID;
    private final String mSmartLibsChannel;
    private final boolean mShowWhenLocked;
    private final boolean mNeedReqServerConfig;

    private AdSdkConfig(Builder builder) {
        mSmartLibsAppID = builder.mSmartLibsAppID;
        mSmartLibsChannel = builder.mSmartLibsChannel;
        mShowWhenLocked = builder.mShowWhenLocked;
        mNeedReqServerConfig = builder.mNeedReqServerConfig;
    }

    @Override
    public String toString() {
        return "AdSdkConfig{appId=" + mSmartLibsAppID + ", channel=" + mSmartLibsChannel
                + ", showWhenLocked=" + mShowWhenLocked + ", needReqServerConfig=" + mNeedReqServerConfig + "}";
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
