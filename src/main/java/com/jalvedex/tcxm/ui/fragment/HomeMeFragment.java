/*
 * Shows the signed-in user's profile and account actions. The profile is fetched when
 * lazyFetchData runs, and again when a sticky SETTING_SAVED string reaches receiveSettingSaved. A
 * code-0 reply is stored in IndexConfig.baseUserInfo and then drawn into the head image, name and
 * constellation text. Click handlers open the agreement pages or other screens, or show a confirm
 * dialog for logging out or closing the app. Logging out clears the saved credentials and the
 * shared profile before it opens the login screen and finishes the host activity. Bus registration
 * lasts from initView to onDestroy.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseFragment;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.BaseUserInfo;
import com.jalvedex.tcxm.ui.DebugWebActivity;
import com.jalvedex.tcxm.ui.FeedBackActivity;
import com.jalvedex.tcxm.ui.MyCollectionActivity;
import com.jalvedex.tcxm.ui.MyDynamicActivity;
import com.jalvedex.tcxm.ui.MyMessageActivity;
import com.jalvedex.tcxm.ui.PasoAccountActivity;
import com.jalvedex.tcxm.ui.SettingActivity;
import com.jalvedex.tcxm.ui.login.LoginActivity;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMeFragment extends BaseFragment {

    @BindView(R.id.niv_head)
    NiceImageView nivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_out_login)
    LinearLayout llOutLogin;
    @BindView(R.id.ll_ancel_account)
    LinearLayout llAncelAccount;
    @BindView(R.id.tv_close_app)
    TextView tvCloseApp;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    /**
     * receiveSettingSaved reloads only for a String equal to this value. It is public, static and
     * not final.
     */
    public static String SETTING_SAVED="HomeMeFragment_Setting";
    @BindView(R.id.tv_sdk_agreement)
    TextView tv_sdk_agreement;

    @Override
    protected void lazyFetchData() {
        getUserInfo();
    }

    @Override
    protected void initView(View view) {
        // Registering replays a pending sticky String event, so a SETTING_SAVED posted before
        // this fragment existed still triggers a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initClick() {
        super.initClick();
        // The three agreement links open the same DebugWebActivity and differ only in the title
        // string passed to it.
        tvUserAgreement.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                DebugWebActivity.start(getActivity(), "用户协议");
            }
        });

        tvPrivacyPolicy.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                DebugWebActivity.start(getActivity(), "隐私政策");
            }
        });

        tv_sdk_agreement.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                DebugWebActivity.start(getActivity(), "SDK调用协议");
            }
        });


        ivSetting.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        ivDynamic.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), MyDynamicActivity.class));
            }
        });
        llMessage.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
            }
        });
        llFeedback.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
        });
        llCollection.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
            }
        });
        tvCloseApp.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showOutAppDialog();
            }
        });
        llOutLogin.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showLoginOutDialog();
            }
        });

        // Opens the account screen directly, with no confirm dialog, unlike logging out and
        // closing the app.
        llAncelAccount.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(getActivity(),PasoAccountActivity.class));
            }
        });
    }

    @Override
    protected int rootLayout() {
        return R.layout.debug_fragment_home_me;
    }

    /**
     * The reply overwrites IndexConfig.baseUserInfo, which is shared state, before any view is
     * set.
     */
    private void getUserInfo(){
        httpUtils.post("/user/get_user_info_byself.php", null, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String result, int code) {
                // The full raw reply is logged before the code is checked.
                LogUtils.e("获取用户信息：" + result);

                // Only code 0 is handled. Any other code leaves the views and
                // IndexConfig.baseUserInfo unchanged.
                switch (code) {
                    case 0:
                        Type type = new TypeToken<BaseResult<BaseUserInfo>>() {
                        }.getType();
                        BaseResult<BaseUserInfo> baseResult = new Gson().fromJson(result, type);
                        IndexConfig.baseUserInfo = baseResult.getData();
                        // The head image URL, nickname and sex all come from the object just
                        // stored, so the views match IndexConfig.
                        onLoadImageGlide(IndexConfig.baseUserInfo.getHeadpho(), nivHead);
                        tvName.setText(IndexConfig.baseUserInfo.getNickname());
                        String sex = "";
                        // Sex "1" shows 男 and any other value, or none, shows 女.
                        if ("1".equals(IndexConfig.baseUserInfo.getSex())) {
                            sex = "男";
                        } else {
                            sex = "女";
                        }
                        // The text is IndexConfig.CONSTELLATION followed by the sex; for example,
                        // a constellation string X with sex "1" shows X男.
                        tvConstellation.setText(IndexConfig.CONSTELLATION + sex);
                        break;
                }
            }

        });
    }

    /**
     * Any String posted on the default bus arrives here, so the equals check drops unrelated
     * strings. MAIN delivery runs the reload on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveSettingSaved(String msg) {
        if (SETTING_SAVED.equals(msg)) {
            getUserInfo();
        }
    }

    /**
     * Cancel only dismisses the dialog; confirm calls exitLogin.
     */
    private void showLoginOutDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否确认退出登录")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitLogin();
                    }
                }).create().show();
    }

    /**
     * Confirm calls AppUtils.exitApp; cancel only dismisses the dialog.
     */
    private void showOutAppDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("是否确认退出应用")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.exitApp();
                    }
                }).create().show();
    }

    /**
     * Removes the saved uuid and password first. It then resets the shared profile and
     * constellation, so code that reads IndexConfig afterwards sees an empty profile.
     */
    private void exitLogin() {
        SharedPreferencesUtil.cleanByKey("user_uuid");
        SharedPreferencesUtil.cleanByKey("user_password");
        IndexConfig.baseUserInfo = new BaseUserInfo();
        IndexConfig.CONSTELLATION = "";
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // LoginActivity receives isOldInterface set to true.
        intent.putExtra("isOldInterface", true);
        startActivity(intent);
        // Must run while the fragment is attached, because getActivity() returns null once it is
        // detached. Finishing the host activity takes this screen off the back stack.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // This removes every sticky event on the default bus, not only SETTING_SAVED, so other
        // subscribers lose their pending sticky events too.
        EventBus.getDefault().removeAllStickyEvents();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        // Called only after the sticky events are cleared and the bus registration is removed.
        super.onDestroy();

    }
}
