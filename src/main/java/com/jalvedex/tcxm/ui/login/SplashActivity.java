package com.jalvedex.tcxm.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.widget.HideDialog;

/**
 * Launcher. It only shows the consent dialog: agreeing opens the main screen when a user is stored
 * and the login screen otherwise; declining closes the app.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HideDialog hideDialog = new HideDialog(this, new HideDialog.HideClose() {
            @Override
            public void close() {
                finish();
            }

            @Override
            public void ok() {
                if (TextUtils.isEmpty((String) SharedPreferencesUtil.getData("user_uuid", ""))) {
                    LoginActivity.start(SplashActivity.this);
                } else {
                    MainActivity.start(SplashActivity.this);
                }
                finish();
            }
        });
        // Only the two buttons leave the dialog.
        hideDialog.setCancelable(false);
        hideDialog.show();
    }
}
