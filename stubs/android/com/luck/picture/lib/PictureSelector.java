package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

// Stand-in for PictureSelector: the gallery is the system picker (ACTION_GET_CONTENT); the result's
// pictures become LocalMedia, with a JPEG copy in the app cache when compression was asked for.
public class PictureSelector {
    // The last selection's settings, read back when its result arrives.
    static Context appContext;
    static boolean compress;
    static int quality;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                String path = localPath(uri);
                result.add(new LocalMedia(path, compress ? jpegCopy(path) : null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String localPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File copy = File.createTempFile("pick_", null, appContext.getCacheDir());
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return copy.getPath();
    }

    // Null when the file is no picture.
    private static String jpegCopy(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        File copy = File.createTempFile("compress_", ".jpg", appContext.getCacheDir());
        try (OutputStream out = new FileOutputStream(copy)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return copy.getPath();
    }
}
