// Stand-in for Baidu's content SDK hot-topic request parameters (written from the project's callers).
package com.baidu.mobads.sdk.api;

public class CPUAggregationRequest {

    private CPUAggregationRequest() {
    }

    public static class Builder {

        // The user id, sub channel and landing-page font size steer the real service only.
        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public CPUAggregationRequest build() {
            return new CPUAggregationRequest();
        }
    }
}
