package com.jalvedex.tcxm.ui.login;

import android.app.Dialog;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    @Test
    public void agreeingWithoutStoredUserOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_ok).performClick();
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingWithStoredUserOpensMain() {
        signIn("1001");
        SplashActivity splash = start(SplashActivity.class);
        dialog().findViewById(R.id.tv_ok).performClick();
        next(splash, MainActivity.class);
    }
}
