/*
 * Screen for cancelling the account. The button stays inactive behind a 10-second countdown, and
 * only when the countdown finishes does it get a click handler that posts the cancellation
 * request. On success, the saved credentials, the local database rows and the global user state
 * are cleared and the login screen opens; on failure a toast is shown. The timer starts in
 * initData and is cancelled in onDestroy.
 */
package com.jalvedex.tcxm.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.BaseUserInfo;
import com.jalvedex.tcxm.ui.login.LoginActivity;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.utils.ToastUtils;

public class PasoAccountActivity extends BaseActivity {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_button)
    TextView tvButton;

    @Override
    protected void initUI() {
        // Starts unselected; it is switched to the selected look only in onFinish.
        tvButton.setSelected(false);
    }

    @Override
    protected void initData() {
        countDownTimer.start();
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivTitleLeft.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
    }

    /**
     * 倒计时10s注销
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: for example, 9400 ms left shows "9s".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            tvButton.setText("申请注销 " + time + "s");
        }

        @Override
        public void onFinish() {
            tvButton.setText("申请注销");
            // When the countdown ends, the background and selected state change to show that the
            // button can now be used.
            tvButton.setBackground(getResources().getDrawable(R.drawable.debug_solid_fe4f7f_24));
            tvButton.setSelected(true);
            // The click handler is attached only here, so taps during the countdown do nothing.
            tvButton.setOnClickListener(new CustomClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    cancellationUser();
                }
            });
        }
    };

    private void cancellationUser() {
        // The request carries no parameters.
        httpUtils.post("/user/user_cancellation.php", null, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String response, int code) {
                // Only the success flag is checked; the response body is not read.
                if (success) {
                    exitLogin();
                } else {
                    ToastUtils.showShortToast("授权码有误，请重试~");
                }
            }
        });

    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // Removes the saved uuid and password, deletes all local database rows, and resets the
        // global user info and constellation before the login screen opens.
        SharedPreferencesUtil.cleanByKey("user_uuid");
        SharedPreferencesUtil.cleanByKey("user_password");
        DbController.getInstance().deleteAll();
        IndexConfig.baseUserInfo = new BaseUserInfo();
        IndexConfig.CONSTELLATION = "";
        Intent intent = new Intent(PasoAccountActivity.this, LoginActivity.class);
        intent.putExtra("isOldInterface", true);
        startActivity(intent);
        // finish removes this screen, so Back from the login screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending onTick or onFinish call, which would otherwise update
        // tvButton after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_paso_account;
    }
}
