/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves and which is an
 * ad service: an ad request. It keeps the sizes and the reward that the ads
 * built for it read.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private int mImgAcceptedWidth;
    private int mImgAcceptedHeight;
    private float mExpressViewAcceptedWidth;
    private float mExpressViewAcceptedHeight;
    private int mRewardAmount;
    private String mRewardName;

    public int getImgAcceptedWidth() {
        return mImgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return mImgAcceptedHeight;
    }

    float getExpressViewAcceptedWidth() {
        return mExpressViewAcceptedWidth;
    }

    float getExpressViewAcceptedHeight() {
        return mExpressViewAcceptedHeight;
    }

    int getRewardAmount() {
        return mRewardAmount;
    }

    String getRewardName() {
        return mRewardName;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            // Keeps no code id, unlike the SDK, whose slot records it for the request.
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.mImgAcceptedWidth = width;
            mSlot.mImgAcceptedHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressViewAcceptedWidth = width;
            mSlot.mExpressViewAcceptedHeight = height;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            mSlot.mRewardAmount = amount;
            return this;
        }

        public Builder setRewardName(String name) {
            mSlot.mRewardName = name;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
