/*
 * Starts the launcher activity against the test server, waits for its consent dialog, and renders
 * the screen with the dialog over it into target/screens/splash.png. The dialog's window is
 * measured and laid out by hand so it can be drawn onto the same bitmap as the screen.
 */
package com.jalvedex.tcxm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvedex.tcxm.ui.login.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (`mvn -Pstart test`): runs the launcher as the host would, against the
 * stand-in server, and saves what it shows as target/screens/splash.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        waitFor("the consent dialog", () -> dialog() != null && dialog().isShowing());
        View screen = splash.getWindow().getDecorView();
        View consent = dialog().getWindow().getDecorView();
        int width = screen.getWidth(), height = screen.getHeight();
        // Width is exactly nine tenths of the screen, e.g. 1080 gives 972 px; height may grow up
        // to the full screen.
        consent.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        consent.layout(0, 0, consent.getMeasuredWidth(), consent.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A translucent black layer dims the screen behind the dialog.
        canvas.drawColor(0x99000000);
        // Centres the dialog: with width 1080 and dialog width 972, the shift is 54 px.
        canvas.translate((width - consent.getWidth()) / 2f, (height - consent.getHeight()) / 2f);
        consent.draw(canvas);

        File out = new File("target/screens/splash.png");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The app started; its screen is in " + out.getAbsolutePath());
    }
}
