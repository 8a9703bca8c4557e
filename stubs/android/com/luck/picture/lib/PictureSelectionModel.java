package com.luck.picture.lib;

import android.content.Intent;

// Stand-in for PictureSelector's selection model. Only compress and its quality matter here (one
// picture, no crop, no camera); the other setters are kept as no-ops.
public class PictureSelectionModel {
    private final PictureSelector selector;
    private boolean compress;
    private int quality = 90;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int n) { return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel selectionMode(int mode) { return this; }
    public PictureSelectionModel isCamera(boolean camera) { return this; }
    public PictureSelectionModel enableCrop(boolean crop) { return this; }
    public PictureSelectionModel compress(boolean compress) { this.compress = compress; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean circle) { return this; }
    public PictureSelectionModel showCropFrame(boolean show) { return this; }
    public PictureSelectionModel showCropGrid(boolean show) { return this; }
    public PictureSelectionModel openClickSound(boolean sound) { return this; }
    public PictureSelectionModel cropCompressQuality(int quality) { this.quality = quality; return this; }
    public PictureSelectionModel scaleEnabled(boolean enabled) { return this; }

    public void forResult(int requestCode) {
        PictureSelector.appContext = selector.activity.getApplicationContext();
        PictureSelector.compress = compress;
        PictureSelector.quality = quality;
        selector.activity.startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }
}
