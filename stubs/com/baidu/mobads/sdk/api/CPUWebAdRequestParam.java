// Stand-in for Baidu's content SDK H5/novel view request parameters (written from the project's callers).
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    final boolean mDarkMode;

    private CPUWebAdRequestParam(Builder builder) {
        mDarkMode = builder.mDarkMode;
    }

    public static class Builder {
        private boolean mDarkMode;

        // The font size, extras and user id steer the real landing pages only.
        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            mDarkMode = darkMode;
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
