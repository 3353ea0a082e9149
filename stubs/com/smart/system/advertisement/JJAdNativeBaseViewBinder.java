// Stand-in for the maker's ad SDK: the view ids of a self-rendered ad layout (written from the project's callers).
package com.smart.system.advertisement;

public class JJAdNativeBaseViewBinder {
    private final int mLayoutId;
    private final int mMainImageId;
    private final int mDislikeId;
    private final int mTitleId;
    private final int mCallToActionId;
    private final int mLogoLayoutId;

    private JJAdNativeBaseViewBinder(Builder builder) {
        mLayoutId = builder.mLayoutId;
        mMainImageId = builder.mMainImageId;
        mDislikeId = builder.mDislikeId;
        mTitleId = builder.mTitleId;
        mCallToActionId = builder.mCallToActionId;
        mLogoLayoutId = builder.mLogoLayoutId;
    }

    @Override
    public String toString() {
        return "JJAdNativeBaseViewBinder{layout=" + mLayoutId + ", mainImage=" + mMainImageId + ", dislike=" + mDislikeId
                + ", title=" + mTitleId + ", callToAction=" + mCallToActionId + ", logoLayout=" + mLogoLayoutId + "}";
    }

    public static class Builder {
        private final int mLayoutId;
        private int mMainImageId;
        private int mDislikeId;
        private int mTitleId;
        private int mCallToActionId;
        private int mLogoLayoutId;

        public Builder(int layoutId) {
            mLayoutId = layoutId;
        }

        public Builder mainImageId(int id) {
            mMainImageId = id;
            return this;
        }

        public Builder dislikeId(int id) {
            mDislikeId = id;
            return this;
        }

        public Builder titleId(int id) {
            mTitleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mCallToActionId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            mLogoLayoutId = id;
            return this;
        }

        public JJAdNativeBaseViewBinder build() {
            return new JJAdNativeBaseViewBinder(this);
        }
    }
}
