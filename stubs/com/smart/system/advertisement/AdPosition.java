// Stand-in for the maker's ad SDK: the requested ad size in dp, height 0 meaning auto (written from the project's callers).
package com.smart.system.advertisement;

public class AdPosition {
    final int mWidth;
    final int mHeight;

    private AdPosition(Builder builder) {
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
    }

    @Override
    public String toString() {
        return "AdPosition{w=" + mWidth + ", h=" + mHeight + "}";
    }

    public static class Builder {
        private int mWidth;
        private int mHeight;

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public AdPosition build() {
            return new AdPosition(this);
        }
    }
}
