package com.luck.picture.lib.entity;

// Stand-in for PictureSelector's LocalMedia: one picked picture, with its compressed copy if made.
// Cropping is not done, so there is never a cut path.
public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() { return path; }
    public boolean isCompressed() { return compressPath != null; }
    public String getCompressPath() { return compressPath; }
    public boolean isCut() { return false; }
    public String getCutPath() { return null; }
}
