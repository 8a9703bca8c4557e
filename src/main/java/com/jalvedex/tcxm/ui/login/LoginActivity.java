/*
 * Runs the login screen: phone plus SMS code, QQ and WeChat sign-in, all delegated to
 * LoginService. The phone and SMS actions here are refused until the agreement checkbox is ticked.
 * Each login path ends in one of three ways: MainActivity opens and this screen finishes,
 * RegisterActivity opens for a new account, or an error toast appears. WeChat results arrive later
 * as EventBus events. The bus registration made in initUI lasts until onDestroy.
 */
package com.jalvedex.tcxm.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.entity.WxCodeEvent;
import com.jalvedex.tcxm.service.LoginService;
import com.jalvedex.tcxm.service.OnLoginListener;
import com.jalvedex.tcxm.service.OnWX_QQ_LoginListener;
import com.jalvedex.tcxm.ui.DebugWebActivity;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.VerifyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity{

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_code)
    EditText inputCode;
    @BindView(R.id.verify_code)
    VerifyButton verifyButton;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.wx_login)
    TextView wxLogin;
    @BindView(R.id.qq_login)
    TextView qqLogin;
    @BindView(R.id.cb_button)
    CheckBox cbButton;
    @BindView(R.id.fwtk_open)
    TextView fwtkOpen;
    @BindView(R.id.yszc_open)
    TextView yszcOpen;
    @BindView(R.id.tv_sdk_agreement)
    TextView tv_sdk_agreement;

    /**
     * Created in initUI with this activity and the inherited httpUtils; the click handlers and
     * event handlers below call it, so it must exist before they run.
     */
    LoginService loginService;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so login becomes the sole screen
        // and Back does not return to earlier ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空原有任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//创建新的
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.debug_activity_login;
    }

    @Override
    protected void initUI() {
        // While registered, the two setWxCodeEvent handlers receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        loginService=new LoginService(this,httpUtils);
    }

    @Override
    protected void initClick() {
        super.initClick();

        verifyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Agreement gate: without the checkbox ticked, no SMS request is made.
                if (!cbButton.isChecked()){
                    ToastUtils.showShortToast("请同意相关协议！");
                    return;
                }
                // Passes the raw phone text and the button itself to LoginService.
                loginService.sendMOB_SMS(inputPhone.getText().toString(),verifyButton);
            }
        });

        inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 10 or more characters the code button is selected and made clickable; a
                // 9-character entry leaves it unchanged. This handler only ever enables it, so
                // shortening the text later leaves it enabled.
                if (s.toString().length()>=10){
                    verifyButton.setSelected(true);
                    verifyButton.setClickable(true);
                }
            }
        });

        loginBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!cbButton.isChecked()){
                    ToastUtils.showShortToast("请同意相关协议！");
                    return;
                }
                // The outcome comes back through the listener: onComplete for an existing account,
                // onRegister for a new number, onError for a failure.
                loginService.onLogin(inputPhone.getText().toString(),inputCode.getText().toString(), new OnLoginListener() {
                    @Override
                    public void onComplete() {
                        MainActivity.start(LoginActivity.this);
                        finish();
                    }

                    @Override
                    public void onRegister(String phoneNum,String code) {
                        LogUtils.d("注册前"+phoneNum+"-----"+code);
                        // Arguments go in the order type "phone", then code, then phone number.
                        RegisterActivity.start(LoginActivity.this,"phone",code,phoneNum);
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showShortToast("登录异常");
                    }
                });
            }
        });

        // Hands the QQ view and the checkbox to LoginService; results are routed the same way as
        // the phone login.
        loginService.onQQLogin(qqLogin, cbButton, new OnWX_QQ_LoginListener() {
            @Override
            public void onComplete() {
                MainActivity.start(LoginActivity.this);
                finish();
            }

            @Override
            public void onRegister(String type,String headPhoto, String nickname, String loginaccessToken, String loginopenid) {
                RegisterActivity.start(LoginActivity.this,type,headPhoto,nickname,loginaccessToken,loginopenid);
            }

            @Override
            public void onError() {
                ToastUtils.showShortToast("登录异常");
            }
        });


        // No listener is passed for WeChat; its result returns as a WxCodeEvent handled in
        // setWxCodeEvent.
        loginService.onWXLogin(wxLogin,cbButton);

        close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closing goes to SplashActivity instead of just finishing.
                startActivity(new Intent(LoginActivity.this,SplashActivity.class));
                finish();
            }
        });

        fwtkOpen.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each agreement link opens DebugWebActivity with its own title string.
                DebugWebActivity.start(LoginActivity.this,"用户协议");
            }
        });
        yszcOpen.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DebugWebActivity.start(LoginActivity.this,"隐私政策");
            }
        });

        tv_sdk_agreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                DebugWebActivity.start(LoginActivity.this,"SDK调用协议");
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Delivered on the main thread, so starting activities and finishing here runs on the UI
     * thread. The code in the event is exchanged for a token, with the same three outcomes as the
     * other logins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            loginService.getWxAccessToken(event.getCode(), new OnWX_QQ_LoginListener() {
                @Override
                public void onComplete() {
                    MainActivity.start(LoginActivity.this);
                    finish();
                }

                @Override
                public void onRegister(String type,String headPhoto, String nickname, String loginaccessToken, String loginopenid) {
                    RegisterActivity.start(LoginActivity.this,type,headPhoto,nickname,loginaccessToken,loginopenid);
                }

                @Override
                public void onError() {
                    ToastUtils.showShortToast("登录异常");
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent.WxCancleEvent event) {
        if (event != null) {
            dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to LoginService first, so results of activities it started reach it.
        loginService.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, ending event delivery to this instance.
        EventBus.getDefault().unregister(this);
    }
}
