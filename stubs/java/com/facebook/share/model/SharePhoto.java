/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: a picture
 * to share.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    private Bitmap mBitmap;

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static class Builder {
        private final SharePhoto mPhoto = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            mPhoto.mBitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            // Same instance every call, unlike the SDK.
            return mPhoto;
        }
    }
}
