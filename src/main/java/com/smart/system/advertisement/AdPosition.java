package com.smart.system.advertisement;

/**
 * The size an ad is asked for, in dp. A width or height of 0 leaves that side to the loader
 * (the splash loader then uses the full screen).
 */
public class AdPosition {

    private final int mWidth;
    private final int mHeight;

    private AdPosition(Builder builder) {
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return "AdPosition{width=" + mWidth + ", height=" + mHeight + "}";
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
