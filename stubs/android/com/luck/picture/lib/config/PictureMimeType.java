package com.luck.picture.lib.config;

// Stand-in for PictureSelector's PictureMimeType: the media kinds to pick (only images here).
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
