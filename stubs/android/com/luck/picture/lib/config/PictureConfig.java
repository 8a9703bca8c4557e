package com.luck.picture.lib.config;

// Stand-in for PictureSelector's PictureConfig: the selection mode constants.
public final class PictureConfig {
    public static final int SINGLE = 1;
}
