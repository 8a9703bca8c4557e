/*
 * Shows toasts through one private show method that moves itself to the main thread when needed.
 * Toasts are built on the application context, so no activity is required.
 */
package com.jalvedex.tcxm.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.jalvedex.tcxm.IndexConfig;

public class ToastUtils {

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showShortToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToastTop(String msg) {
        show(msg, Toast.LENGTH_LONG, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Gravity 0 keeps the default position. Calls from other threads (e.g. SDK callbacks) are
     * posted to the main thread.
     */
    private static void show(final String msg, final int duration, final int gravity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The posted call runs on the main looper, so this branch is skipped the
                    // second time and the call ends.
                    show(msg, duration, gravity);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(IndexConfig.getInstance(), msg, duration);
        if (gravity != 0) {
            // CENTER gets no offset, while other gravities are pushed 200px from their edge. For
            // example, showLongToastTop passes TOP|CENTER_HORIZONTAL, which is not CENTER, so it
            // lands 200px below the top.
            toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : 200);
        }
        toast.show();
    }
}
