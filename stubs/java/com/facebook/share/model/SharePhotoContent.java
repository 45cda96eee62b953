/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: the
 * pictures of one share.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent {
    private final List<SharePhoto> mPhotos = new ArrayList<>();

    public List<SharePhoto> getPhotos() {
        return mPhotos;
    }

    public static class Builder {
        private final SharePhotoContent mContent = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            mContent.mPhotos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            // Same instance every call, unlike the SDK.
            return mContent;
        }
    }
}
