/*
 * Runs the app's phone-code, QQ and WeChat sign-in flows against the app server and reports
 * outcomes through listener callbacks. Phone login posts the number, the code and an MD5 sign,
 * then maps the server status to complete, register or error. The QQ and WeChat flows fetch the
 * third-party profile and keep the token, openid, sex and profile in fields. They then ask the
 * server whether that openid already has an account: a known account gets its password hash and
 * user id stored in shared preferences, otherwise the listener is asked to register. thirdLogin
 * registers a third-party user with device identifiers and then repeats that account check.
 */
package com.jalvedex.tcxm.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.LoginCallBack;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.DebugData;
import com.jalvedex.tcxm.base.OkHttpUtils;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.Msg;
import com.jalvedex.tcxm.entity.QqUserInfo;
import com.jalvedex.tcxm.entity.UserInfoTo;
import com.jalvedex.tcxm.entity.WchartUserInfo;
import com.jalvedex.tcxm.entity.WxUser;
import com.jalvedex.tcxm.entity.WxUserInfo;
import com.jalvedex.tcxm.interfaces.ReqCallback;
import com.jalvedex.tcxm.utils.AppUtil;
import com.jalvedex.tcxm.utils.FileUtils;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.MD5Utils;
import com.jalvedex.tcxm.utils.PhoneUtil;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.RegularJudgeUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.utils.StringUtils;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.jalvedex.tcxm.widget.VerifyButton;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginService {
    /**
     * Used to host progress dialogs, build the QQ UserInfo request, and be finished when
     * registration returns RESULT_OK.
     */
    private Activity activity;
    /**
     * Created fresh on each onWXLogin call, replacing any earlier instance.
     */
    private WXLoginService wxLoginService;
    /**
     * Set only by onQQLogin, so onQQLogin must run before onActivityResult receives the QQ request
     * code.
     */
    private QQLoginService qqLoginService;
    private QqUserInfo qqUserInfo = new QqUserInfo();
    private WxUserInfo wxUserInfo = new WxUserInfo();
    /**
     * Token and openid of the current QQ or WeChat login, filled by the profile callbacks and read
     * later by the register path and by thirdLogin, so thirdLogin needs a finished profile fetch
     * on this same instance.
     */
    String loginaccessToken;
    String loginopenid;
    /**
     * Defaults to "1"; the QQ path sets "1" or "2" from the gender text, the WeChat path copies
     * the numeric sex, and thirdLogin sends it.
     */
    private String sex = "1";
    /**
     * Number saved by sendMOB_SMS so the SMS event handler can compare it with the phone the SDK
     * reports.
     */
    private String inputPhone;
    /**
     * Receives SMS SDK events registered in requestMOB_SMS; it only logs or toasts and changes no
     * login state.
     */
    private EventHandler ev = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Any non-complete result treats data as a Throwable and prints it.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //提交验证码成功
                    LogUtils.e("提交验证码成功" + data.toString());

                    //返回的数据类型是HashMap，包含phone和country，可以分别取出数据做验证
                    HashMap<String, Object> map = (HashMap<String, Object>) data;
                    // The country and phone values come from the map the SDK returns on a
                    // successful code submission.
                    String country = (String) map.get("country");    //区域号 86
                    String phone = (String) map.get("phone");        //手机号

                    // A match between the reported phone and inputPhone is only logged, as is a
                    // mismatch.
                    LogUtils.e(country + "====" + phone);
                    //验证当前手机号和验证码是否验证成功
                    if (phone.equals(inputPhone)) {

                        LogUtils.e("通过验证");
                    } else {

                        LogUtils.e("验证失败");
                    }

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //获取验证码成功
                    ToastUtils.showShortToastCenter("获取验证码成功，请注意查收！");
                }

            } else {
                ((Throwable) data).printStackTrace();
            }
        }
    };
    private OkHttpUtils okHttpUtils;
    private WxUser wxUser;

    /**
     * An invalid number shows a toast and returns before the button changes or any SDK call is
     * made.
     */
    public void sendMOB_SMS(String inputPhone, final VerifyButton textView_getVerifyCode) {
        this.inputPhone = inputPhone;
        //手机号不为空，且正确
        if (!RegularJudgeUtils.isChinaMobilePhoneLegal(inputPhone)) {
            ToastUtils.showShortToast("请输入正确的手机号码！");
            return;
        }

        //开始演示动画
        textView_getVerifyCode.setStateWait(true);


        // Passes the stored field, which at this point equals the argument.
        requestMOB_SMS(this.inputPhone, textView_getVerifyCode);

    }

    /**
     * Requests a code under country code "86", then at once clears the button's wait state and
     * marks it successful, without waiting for the SDK result; the handler is registered on every
     * call so the outcome arrives in afterEvent.
     */
    private void requestMOB_SMS(String inputPhone, final VerifyButton textView_getVerifyCode) {
        SMSSDK.getVerificationCode("86", inputPhone);
        textView_getVerifyCode.setStateWait(false);
        textView_getVerifyCode.setGetVerifySuccess(true);

        //设置EventHandler
        SMSSDK.registerEventHandler(ev);
    }


    /**
     * Both arguments are kept for the object's lifetime; every server request goes through
     * okHttpUtils.
     */
    public LoginService(Activity activity, OkHttpUtils okHttpUtils) {
        this.activity = activity;
        this.okHttpUtils = okHttpUtils;
    }

    /**
     * Shared by the WeChat and QQ login services: for "WX" or "QQ" it stops with a toast if the
     * matching app package is not installed, otherwise it opens the progress dialog that the later
     * callbacks close; any other text skips the install check.
     */
    LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void login(boolean isLogin, String text) {
            if (text.equals("WX")){//判断手机是否安装了微信
                if (!AppUtil.isInstallApp(IndexConfig.getInstance(), "com.tencent.mm")) {
                    ToastUtils.showShortToast("您手机尚未安装微信，请安装后再登录");
                    return;
                }
            }else if (text.equals("QQ")){//判断手机是否安装了qq
                if (!AppUtil.isInstallApp(IndexConfig.getInstance(), "com.tencent.mobileqq")) {
                    ToastUtils.showShortToast("您手机尚未安装手机QQ，请安装后再登录");
                    return;
                }
            }
            ProgressDialogUtils.showProgressDialog2(activity,"正在登录");

        }
    };

    /**
     * Checks run in order: a legal phone number, then a non-empty code, then a code length of
     * exactly 4 or 6, so "12345" is rejected by the length check.
     */
    @SuppressLint("NewApi")
    public void onLogin(final String phone, String msg, final OnLoginListener onLoginListener) {
        if (!RegularJudgeUtils.isChinaMobilePhoneLegal(phone)) {
            ToastUtils.showShortToast("请输入正确的手机号码！");
            return;
        }

        if (!TextUtil.isValidate(msg)) {
            ToastUtils.showShortToast("验证码不能为空！");
            return;
        }
        if (msg.length() != 4 && msg.length() != 6) {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }
            ProgressDialogUtils.showProgressDialog2(activity,"正在登录...");
            // The sign is the MD5 of phone, code and key joined in that order, for example
            // "13800000000" + "1234" + k.
            String k = "YOUR_SIGN_KEY";
            String s = phone + msg + k;
            String sign = MD5Utils.encrypt(s);
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code", msg);
            map.put("sign", sign);

            // A final copy so the anonymous callback can pass the code to onRegister.
            final String finalMsg = msg;
            okHttpUtils.post("/phone_check/mob_code_check.php", map, new ResponseCallBack() {
                @Override
                public void setResponseListener(boolean isSuccess, String response, int status) {
                    // The error phrase is checked in the body text before the status, so this case
                    // wins whatever the status is.
                    if (response.contains("验证码错误")) {
                        ToastUtils.showShortToast("验证码错误!");
                        ProgressDialogUtils.closeProgressDialog();
                        return;
                    }
                    LogUtils.e("手机登录：" + status);
                    // An empty body ends as onError, before the status switch.
                    if (response.isEmpty()) {
                        ProgressDialogUtils.closeProgressDialog();
                        onLoginListener.onError();
                        return;
                    }
                    // Status 0 means an existing user, 1 means the number needs registering, and 2
                    // means an error whose body is shown as a toast; any other value is treated as
                    // an error.
                    switch (status) {
                        case 0:
                            LogUtils.d("手机登录：" + status);
                            try {

                                // A TypeToken keeps the generic BaseResult<UserInfoTo> type so
                                // Gson can fill getData with UserInfoTo.
                                Type type = new TypeToken<BaseResult<UserInfoTo>>() {
                                }.getType();
                                BaseResult<UserInfoTo> baseResult = new Gson().fromJson(response, type);
                                UserInfoTo userInfoTo = baseResult.getData();
                                // The password hash and user id stored here are the same keys the
                                // third-party path writes.
                                String md5_password = userInfoTo.getPassword();
                                SharedPreferencesUtil.putData("user_password", md5_password);
                                SharedPreferencesUtil.putData("user_uuid", userInfoTo.getUser_Id());
                                ProgressDialogUtils.closeProgressDialog();
                                onLoginListener.onComplete();
                            } catch (Exception e) {
                                // Covers malformed JSON and a null data object, since getPassword
                                // would then throw.
                                LogUtils.e("解析异常");
                                ProgressDialogUtils.closeProgressDialog();
                                onLoginListener.onError();
                            }


                            break;

                        case 1:
                            onLoginListener.onRegister(phone, finalMsg);
                            ProgressDialogUtils.closeProgressDialog();
                            break;
                        case 2:
                            onLoginListener.onError();
                            ProgressDialogUtils.closeProgressDialog();
                            ToastUtils.showShortToast(response);
                            break;
                        default:
                            onLoginListener.onError();
                            ProgressDialogUtils.closeProgressDialog();
                            break;
                    }
                }
            });


    }


    /**
     * Only builds the WeChat login service with the shared loginCallBack; the token exchange
     * itself is done by getWxAccessToken.
     */
    public void onWXLogin(TextView tx_startg, CheckBox checkBox) {


        wxLoginService = new WXLoginService(activity, tx_startg, loginCallBack, checkBox);

    }

    /**
     * After QQ authorisation succeeds, the profile is fetched with the returned token and then the
     * account check runs with type "QQ".
     */
    public void onQQLogin(TextView tx_start, CheckBox checkBox, final OnWX_QQ_LoginListener onLoginListener) {
        qqLoginService = new QQLoginService(activity, tx_start, loginCallBack, checkBox, new OnQQLoginListener() {
            @Override
            public void onComplete(final String accessToken, final String openid, Tencent mTencent) {
                // The profile request uses the Tencent instance handed back by the QQ login
                // service.
                UserInfo info = new UserInfo(activity, mTencent.getQQToken());
                //获取QQ用户的信息
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        // The SDK gives a JSONObject, which is turned into a string and parsed by
                        // Gson into QqUserInfo before being saved to preferences.
                        Type type = new TypeToken<QqUserInfo>() {
                        }.getType();
                        JSONObject jsobc = (JSONObject) response;
                        String json = jsobc.toString();
                        qqUserInfo = new Gson().fromJson(json, type);
                        SharedPreferencesUtil.putData("qq_user", qqUserInfo);
                        loginaccessToken = accessToken;
                        loginopenid = openid;
                        // Only the exact text "男" yields "1"; any other or missing gender yields
                        // "2".
                        if ("男".equals(qqUserInfo.getGender())) {
                            sex = "1";
                        } else {
                            sex = "2";
                        }
                        // A missing gender is normalised to an empty string after sex has already
                        // been chosen.
                        if (StringUtils.isEmpty(qqUserInfo.gender)) {
                            qqUserInfo.gender = "";
                        }
                        // Reads the openid through the field just set, not the callback parameter.
                        checkQQ_WX_IsOldUser(loginopenid, "QQ", onLoginListener);
                    }

                    @Override
                    public void onError(UiError uiError) {
                        // Profile errors and cancels close the dialog without calling the
                        // listener.
                        ProgressDialogUtils.closeProgressDialog();
                    }

                    @Override
                    public void onCancel() {
                        ProgressDialogUtils.closeProgressDialog();
                    }
                });

            }

            @Override
            public void onError() {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.showShortToast("登录失败");
            }

            @Override
            public void onCancel() {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.showShortToast("取消");

            }
        });
    }

    /**
     * Starts true and becomes false once the account check finds no account; a later successful
     * check then stores is_first true instead of false. Trace: first check has no account, so flag
     * is false and registration happens; the check after thirdLogin succeeds and stores is_first
     * true.
     */
    private boolean flag = true;

    /**
     * Turns the raw server reply into either login completion with stored credentials or an
     * onRegister call carrying the profile, token and openid kept in fields.
     */
    private void checkQQ_WX_IsOldUser(String loginopenid, final String type, final OnWX_QQ_LoginListener onLoginListener) {
        checkQQ_WX_IsUser(loginopenid, type, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed before parsing, so every later branch, including the catch,
                // runs with it already closed.
                ProgressDialogUtils.closeProgressDialog();
                try {
                    String response = result.toString();
                    Type type1 = new TypeToken<BaseResult<UserInfoTo>>() {
                    }.getType();


                    BaseResult<UserInfoTo> baseResult = new Gson().fromJson(response, type1);

                    // Errno 0 means the openid is known; any other errno leads to registration.
                    if (baseResult.getErrno() == 0) {
                        UserInfoTo userInfoTo = baseResult.getData();
                        String md5_password = userInfoTo.getPassword();
                        SharedPreferencesUtil.putData("user_password", md5_password);
                        SharedPreferencesUtil.putData("user_uuid", userInfoTo.getUser_Id());

                        if (flag) {
                            SharedPreferencesUtil.putData("is_first", false);
                            onLoginListener.onComplete();
                        } else {
                            SharedPreferencesUtil.putData("is_first", true);
                            if (type.equals("WX")) {
                                onLoginListener.onComplete();
                            } else {
                                onLoginListener.onComplete();
                            }
                        }

                    } else {
                        flag = false;
                        // "QQ" takes the avatar and nickname from qqUserInfo; any other type reads
                        // wxUser, which getWxUserinfo sets.
                        if (type.equals("QQ")) {
                            onLoginListener.onRegister("qq", qqUserInfo.getFigureurl_qq_2(), qqUserInfo.getNickname(),
                                    loginaccessToken, LoginService.this.loginopenid
                            );
                        } else {
                            onLoginListener.onRegister("wx", wxUser.getHeadimgurl(), wxUser.getNickname(),loginaccessToken, LoginService.this.loginopenid
                            );
                        }
                    }


                } catch (Exception e) {
                    // Malformed JSON or null data ends as onError.
                    onLoginListener.onError();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.showShortToast("登录失败");
            }
        });
    }

    /**
     * Posts the openid and type and decides only on whether the body is empty: an empty body gives
     * onFail(-1, "") and anything else goes to onSuccess as the raw string.
     */
    private void checkQQ_WX_IsUser(String loginopenid, String type, final ReqCallback<String> reqCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", loginopenid);
        map.put("type", type);
        okHttpUtils.post("/user/get_user_by_third.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String response, int status) {
                if (response.isEmpty()) {
                    reqCallback.onFail(-1, response.toString());
                } else {
                    try {
                        // Exceptions thrown inside onSuccess are caught and printed here rather
                        // than reaching the HTTP layer.
                        reqCallback.onSuccess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Request code 11 (0xB), matched in onActivityResult to finish the activity after
     * registration.
     */
    private int mRegisterCode = 0xB;


    /**
     * Builds a registration form with device identifiers and a sign, posts it, and on a "success"
     * reply repeats the account check; type arrives in lower case ("qq") and is mapped to "QQ" or
     * "WX" for that check.
     */
    public void thirdLogin(final String type, String headPhoto, String nickname, final OnWX_QQ_LoginListener onLoginListener) {
        String userinfo = "sdfgadgadsfadsfadsfadsfasdfasdfsadfasdfasdf";
        if (StringUtils.isEmpty(userinfo)) {
            userinfo = "";

        }
        // Holds the plain query text first and, if encryption succeeds, the encrypted result.
        String sign;
        // Passed to MD5Utils.getPublicKey to build the key that encrypts sign.
        String st = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnTfcMsx6f/PBCgHxU73C/FInS\nKzi5RTJJk1HX4DGOFl6vwlTRf2ON5kjzcq593PS/F9Ajc6lVg+3wrEYNizNUjjLN\nnDgSayhGU2IKRYCrb/+LvCxvYDU2h/aMDc2vy5HzwGGqpI5dC5kbielJbocNyMd6\nvWovg7un4OPlqLkFXQIDAQAB";
        String udid;
        String imei;
        String imsi;
        String mac;
        String deviceId;
        //第一步：获取UUID+MD5
        udid = PhoneUtil.getUUIDMD5();
        //第二步：获取IMEI（设备识别码）
        imei = PhoneUtil.getIMEI();
        //第三步：获取IMSI（用户的识别码）
        imsi = PhoneUtil.getIMSI();
        //第四步：获取手机的AndroidID
        deviceId = PhoneUtil.getAndroidID();
        //第五步：获取手机MAC地址
        mac = PhoneUtil.getAdresseMAC();
        //第六步：如果设备信息都获取不到，只能自己创建一个UUID
        if (StringUtils.isEmpty(imei)) {
            // Missing imei, mac and imsi become empty strings so the form carries text for each.
            imei = "";
        }
        if (StringUtils.isEmpty(mac)) {
            mac = "";
        }
        if (StringUtils.isEmpty(imsi)) {
            imsi = "";
        }
        // The stored or generated udid is used only when udid, mac, imei and imsi are all empty:
        // the value from external storage is preferred, then DebugData.USER_UDID, and only if both
        // are empty is a new one built and saved.
        if (StringUtils.isEmpty(udid) && StringUtils.isEmpty(mac) && StringUtils.isEmpty(imei) && StringUtils.isEmpty(imsi) && StringUtils.isEmpty(udid)) {
            //第七步：判断本地是否已经存储了UUID
            //当前没有存储UUID,创建或者已经清除数据
            if (StringUtils.isEmpty(FileUtils.readFileBySD())) {
                //判断是否是第一次创建
                if (StringUtils.isEmpty(DebugData.USER_UDID)) {
                    //第一次创建直接赋值，将UUID存储到本地
                    udid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtils.getStringRandom(12);
                    // The new id is written both to storage and to preferences so later calls find
                    // it.
                    FileUtils.writeFileToSD(udid);
                    SharedPreferencesUtil.putData("user_udid", udid);
                } else {
                    udid = DebugData.USER_UDID;
                }
            } else {
                //用外部存储的UUID
                udid = FileUtils.readFileBySD();
            }
        }

        //将参数组合成字符串
        sign = "udid=" + udid + "&imei=" + imei + "&num=" + (1000 + Math.random() * 1000);
        //将字符串使用公钥加密生成sign
        try {
            // sign starts as text like "udid=X&imei=&num=1523.71…", where num is 1000 plus a
            // random double below 1000, so it falls in [1000, 2000) and prints with decimals. If
            // encryption throws, sign keeps that plain text and is still posted.
            sign = MD5Utils.encrypt(sign, MD5Utils.getPublicKey(st));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userinfo", userinfo);
        map.put("type", type);
        map.put("sex", sex);
        map.put("area", "");
        map.put("headpho", headPhoto);
        map.put("nickname", nickname);
        // The third-party access token is sent twice, as token and as pwd.
        map.put("token", loginaccessToken);
        map.put("openid", loginopenid);
        map.put("udid", udid);
        map.put("sign", sign);
        map.put("imei", imei);
        map.put("mac", mac);
        map.put("imsi", imsi);
        map.put("pwd", loginaccessToken);
        map.put("deviceId", deviceId);
        map.put("location", "");
        map.put("latitude", "");
        map.put("longitude", "");
        map.put("invitation_code", "");


        okHttpUtils.post("/user/get_user_by_third_party.php", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String response, int status) {
                try {
                    Type type1 = new TypeToken<BaseResult<Msg>>() {
                    }.getType();

                    // The body is parsed as BaseResult<Msg>, but only its content text decides the
                    // outcome.
                    BaseResult<Msg> baseResult = new Gson().fromJson(response, type1);
                    Msg msg = baseResult.getData();
                    // Only the exact content "success" proceeds; a null content throws and ends in
                    // the catch below.
                    if (baseResult.getContent().equals("success")) {

                        if (type.equals("qq")) {

                            checkQQ_WX_IsOldUser(loginopenid, "QQ", onLoginListener);


                        } else {
                            checkQQ_WX_IsOldUser(loginopenid, "WX", onLoginListener);
                        }

                    } else {
                        // Any other content closes the dialog and shows an account-problem toast
                        // without calling the listener.
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtils.showShortToast("抱歉，您的账号异常，请尝试更换账号登录");
                    }
                } catch (Exception e) {
                    // Parse failures close the dialog and report onError.
                    LogUtils.e("第三方注册异常：" + e.getMessage());
                    ProgressDialogUtils.closeProgressDialog();
                    onLoginListener.onError();
                }
            }
        });

    }

    /**
     * Exchanges a WeChat authorisation code for an access token using the configured app id and
     * secret; a non-empty reply goes on to the profile fetch.
     */
    public void getWxAccessToken(String code, final OnWX_QQ_LoginListener onLoginListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", TLSConfiguration.WX_APP_ID);
        map.put("secret", TLSConfiguration.WX_APP_SECRET);
        map.put("code", code);
        map.put("grant_type", "authorization_code");

        // The host defaults to the public WeChat API and can be overridden with the weixin.url
        // system property.
        okHttpUtils.get(System.getProperty("weixin.url", "https://api.weixin.qq.com") + "/sns/oauth2/access_token", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String response, int status) {
                LogUtils.e("微信登录3：" + status);
                // Only an empty body counts as failure here; a non-empty error body is still
                // parsed and passed on.
                if (!response.equals("")) {
                    Type type = new TypeToken<WchartUserInfo>() {
                    }.getType();
                    WchartUserInfo wchartUserInfo = new Gson().fromJson(response, type);
                    // The openid and token taken from the exchange feed the profile request.
                    getWxUserInfo(wchartUserInfo.getOpenid(), wchartUserInfo.getAccess_token(), onLoginListener);
                } else {
                    ProgressDialogUtils.closeProgressDialog();
                    ToastUtils.showShortToast("登录失败");
                }


            }
        });

    }

    /**
     * On success it stores the profile, token, openid and sex in fields and preferences and then
     * runs the account check with "WX".
     */
    private void getWxUserInfo(final String openid, final String token, final OnWX_QQ_LoginListener onLoginListener) {
        getWxUserinfo(openid, token, new ReqCallback<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo result) {
                wxUserInfo = result;
                loginaccessToken = token;
                loginopenid = openid;
                wxUserInfo.access_token = token;
                // The numeric sex is copied as text, for example 1 becomes "1".
                sex = String.valueOf(result.sex);
                SharedPreferencesUtil.putData("wx_user", wxUserInfo);
                checkQQ_WX_IsOldUser(loginopenid, "WX", onLoginListener);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.showShortToast("登录失败");
            }
        });
    }

    /**
     * Fetches the WeChat profile for an openid and token in the zh_CN language.
     */
    public void getWxUserinfo(String openId, String accessToken, final ReqCallback<WxUserInfo> reqCallback) {


        Map<String, Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("lang", "zh_CN");
        map.put("access_token", accessToken);


        okHttpUtils.get(System.getProperty("weixin.url", "https://api.weixin.qq.com") + "/sns/userinfo", map, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean isSuccess, String response, int status) {
                Type type = new TypeToken<WxUser>() {
                }.getType();
                // wxUser is filled from every response before isSuccess is checked; the register
                // path later reads its avatar and nickname.
                wxUser = new Gson().fromJson(response, type);

                // On HTTP failure the body is shown as a toast and passed with the status to
                // onFail.
                if (!isSuccess) {
                    ToastUtils.showShortToast(response);
                    reqCallback.onFail(status, response);
                    return;
                }
                // Parsed a second time as WxUserInfo so WeChat errcode replies go to onFail.
                parseResult(response, WxUserInfo.class, reqCallback);
            }
        });


    }

    /**
     * Turns a WeChat JSON reply into cls or an error: an empty string or an unparsable reply gives
     * -3, a missing errcode counts as 0, and a non-zero errcode is passed on with its errmsg.
     */
    private void parseResult(String result, Class cls, ReqCallback reqCallback) {
        if (TextUtils.isEmpty(result)) {
            reqCallback.onFail(-3, "数据错误");
            return;
        }
        try {
            int errcode = 0;
            String errmsg = "";
            JsonObject obj = new JsonParser().parse(result).getAsJsonObject();

            // For example {"errcode":5,"errmsg":"x"} leads to onFail(5, "x"), while a reply with
            // no errcode is mapped onto cls.
            if (obj.has("errcode")) {
                errcode = obj.get("errcode").getAsInt();
            }

            if (obj.has("errmsg")) {
                errmsg = obj.get("errmsg").getAsString();
            }

            if (errcode != 0) {
                reqCallback.onFail(errcode, errmsg);
            } else {
                // The JsonObject already parsed is reused for mapping, so the text is not parsed
                // again.
                reqCallback.onSuccess(new Gson().fromJson(obj, cls));
            }

        } catch (Exception e) {
            // A body that is not a JSON object, or a non-numeric errcode, ends here.
            e.printStackTrace();
            reqCallback.onFail(-3, "数据错误");
        }
    }


    /**
     * Routes activity results: the QQ code goes to the QQ login service, and the registration code
     * with RESULT_OK finishes the activity; all other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //11101：QQ登录的请求码
        if (requestCode == 11101) {
            qqLoginService.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == mRegisterCode) {
            // A cancelled registration leaves the activity open.
            if (resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().unregister(this);
                activity.finish();
            }
        }
    }


}
