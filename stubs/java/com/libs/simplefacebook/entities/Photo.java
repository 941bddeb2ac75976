/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook.entities;

import android.graphics.Bitmap;

/** A photo: one read from an album (source URL) or one built for publishing. */
public class Photo {
    private String source;
    private Bitmap image;
    private String name;

    public String getSource() {
        return source;
    }

    public static class Builder {
        private final Photo photo = new Photo();

        public Builder setImage(Bitmap image) {
            photo.image = image;
            return this;
        }

        public Builder setName(String name) {
            photo.name = name;
            return this;
        }

        public Photo build() {
            return photo;
        }
    }
}
