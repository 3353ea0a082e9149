// Stand-in for Baidu's content SDK feed request parameters: keeps the local-channel city and the key words, which the stand-in loader puts into its items (written from the project's callers).
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    final String mCity;
    final String mKeyWords;

    private CPUAdRequest(Builder builder) {
        mCity = builder.mCity;
        mKeyWords = builder.mKeyWords;
    }

    public static class Builder {
        private String mCity;
        private String mKeyWords;

        // The user id, extras, list scene, sub channel and download policy steer the real service only.
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public Builder setListScene(int listScene) {
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            mCity = city;
            return this;
        }

        public Builder setKeyWords(String keyWords) {
            mKeyWords = keyWords;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
