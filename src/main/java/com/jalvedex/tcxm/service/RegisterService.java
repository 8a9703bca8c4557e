/*
 * Registers a user by phone number and verification code, or signs one in through a QQ or WeChat
 * account, by posting form maps through OkHttpUtils and reporting the outcome to an
 * OnRegisterListener. Both paths fill in device identifiers. When every identifier is empty, they
 * fall back to a UDID stored on the SD card. They also add a sign value built from the UDID and
 * IMEI. On success, the user id and password from the server are saved in SharedPreferences. The
 * third-party path is a chain: thirdLogin posts the account, checkQQ_WX_IsOldUser looks up the
 * openid through checkQQ_WX_IsUser, and the lookup may send thirdLogin once more.
 */
package com.jalvedex.tcxm.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedex.tcxm.base.BaseResult;
import com.jalvedex.tcxm.base.DebugData;
import com.jalvedex.tcxm.base.OkHttpUtils;
import com.jalvedex.tcxm.base.ResponseCallBack;
import com.jalvedex.tcxm.entity.Msg;
import com.jalvedex.tcxm.entity.PhoneRegistUser;
import com.jalvedex.tcxm.entity.UserInfoTo;
import com.jalvedex.tcxm.interfaces.ReqCallback;
import com.jalvedex.tcxm.utils.FileUtils;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.MD5Utils;
import com.jalvedex.tcxm.utils.PersonalInfo;
import com.jalvedex.tcxm.utils.PhoneUtil;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.utils.StringUtils;
import com.jalvedex.tcxm.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * An instance keeps the retry flag used by the third-party path, so that state carries over
 * between calls made on the same object.
 */
public class RegisterService {

    /**
     * Every request goes out through this object as a relative endpoint path plus a parameter map,
     * and the response comes back to a ResponseCallBack.
     */
    private OkHttpUtils okHttpUtils;

    /**
     * Used only to host the progress dialog shown while a request is running.
     */
    private Context context;


    public RegisterService(Context context, OkHttpUtils okHttpUtils) {
        this.context = context;
        this.okHttpUtils = okHttpUtils;

    }

    /**
     * Shows a progress dialog, completes the device fields of personalInfo, and posts them with
     * the phone number and code to the register endpoint. The listener gets onComplete with the
     * parsed user when status is 0, and onError otherwise.
     */
    public void registerRequest(PersonalInfo personalInfo, String phoneNo, String code, final OnRegisterListener onRegisterListener) {
        ProgressDialogUtils.showProgressDialog2(context, "正在注册...");
        // Any pwd already set on personalInfo, such as the one from buildRegisterPersonalInfo, is
        // replaced by a new random 12-character string.
        personalInfo.pwd = StringUtils.getStringRandom(12);
        //手机信息
        if (StringUtils.isEmpty(personalInfo.udid) && StringUtils.isEmpty(personalInfo.mac) && StringUtils.isEmpty(personalInfo.imei) && StringUtils.isEmpty(personalInfo.imsi) && StringUtils.isEmpty(personalInfo.udid)) {

            // The fallback order is a UDID already saved on the SD card, then DebugData.USER_UDID,
            // then a newly generated one. A generated value is written to the SD card, so later
            // calls read it back instead of making a new one.
            if (StringUtils.isEmpty(FileUtils.readFileBySD())) {
                if (StringUtils.isEmpty(DebugData.USER_UDID)) {
                    // Produces the fixed prefix followed by 12 random characters, keeping the
                    // usual 8-4-4-4-12 UUID grouping.
                    personalInfo.udid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtils.getStringRandom(12);
                    FileUtils.writeFileToSD(personalInfo.udid);
                } else {
                    personalInfo.udid = DebugData.USER_UDID;
                }
            } else {
                personalInfo.udid = FileUtils.readFileBySD();
            }

        }


        // Missing identifiers are sent as empty strings rather than being left out, so every key
        // in the request map always has a value.
        if (StringUtils.isEmpty(personalInfo.imei)) {
            personalInfo.imei = "";
        }
        if (StringUtils.isEmpty(personalInfo.mac)) {
            personalInfo.mac = "";
        }
        if (StringUtils.isEmpty(personalInfo.imsi)) {
            personalInfo.imsi = "";
        }

        // num is a double in [1000, 2000). For example, a random value of 0.25 gives "num=1250.0",
        // so the sign input differs from call to call even for the same device.
        String sign = ("udid=" + personalInfo.udid + "&imei=" + personalInfo.imei + "&num=" + (1000 + Math.random() * 1000));
        try {
            // If encrypt or getPublicKey throws, the exception is printed and sign is sent in its
            // plain "udid=...&imei=...&num=..." form.
            sign = MD5Utils.encrypt(sign, MD5Utils.getPublicKey("" +
                    "" +
                    "" +
                    ""));
        } catch (Exception e) {
            e.printStackTrace();
        }


        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("userinfo", "asdfasdfkakdlsfakldsfklasdfasdfasdf");//加密信息
        requestParam.put("udid", personalInfo.udid);//udid
        requestParam.put("imei", personalInfo.imei);//imei,没有则为空字符串
        requestParam.put("sign", sign);//来源标识
        requestParam.put("mac", personalInfo.mac);//mac地址，没有则为空字符串
        requestParam.put("imsi", personalInfo.imsi);//imsi号,没有则为空字符串
        requestParam.put("deviceId", personalInfo.deviceId);//手机标识码
        requestParam.put("sex", personalInfo.sex);//性别
        requestParam.put("pwd", personalInfo.pwd);//  密码
        requestParam.put("mobile", phoneNo);//手机号码
        requestParam.put("code", code);//验证码
        requestParam.put("headpho", personalInfo.headpho);//大头像
        // The single headpho value is sent as the large, small and middle avatar alike.
        requestParam.put("smallheadpho", personalInfo.headpho);//小头像
        requestParam.put("midleheadpho", personalInfo.headpho);//中头像
        requestParam.put("nickname", personalInfo.nickname);//昵称
        requestParam.put("location", "");//所在地址
        requestParam.put("latitude", "");//所在地址纬度
        requestParam.put("longitude", "");//所在地址经度
        requestParam.put("invitation_code", "");// 邀请码

        // The callback only reads status. Any nonzero status, whatever the success flag says, goes
        // to onError.
        okHttpUtils.post("/user/user_register.php", requestParam, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String data, int status) {

                // Parsing assumes the body is a BaseResult wrapping a PhoneRegistUser. A body that
                // Gson cannot parse throws out of this callback, because nothing here catches it.
                if (status == 0) {

                    Type type = new TypeToken<BaseResult<PhoneRegistUser>>() {
                    }.getType();
                    BaseResult<PhoneRegistUser> registResult = new Gson().fromJson(data, type);
                    PhoneRegistUser phoneRegistUser = registResult.getData();
                    // The numeric user id is turned into a string by concatenation before it is
                    // stored under user_uuid.
                    SharedPreferencesUtil.putData("user_uuid", "" + phoneRegistUser.getUserid());
                    SharedPreferencesUtil.putData("user_password", phoneRegistUser.getPassword());
                    onRegisterListener.onComplete(phoneRegistUser);

                } else {

                    onRegisterListener.onError();
                }


            }
        });
    }


    /**
     * Collects the device identifiers from PhoneUtil and copies the given profile values into a
     * new PersonalInfo. The phone argument is not stored in it.
     */
    public PersonalInfo buildRegisterPersonalInfo(String sex, String phone, String userName, String birthday, String area, String headImg) {
        PersonalInfo personalInfo = new PersonalInfo();
        //手机信息
        personalInfo.udid = PhoneUtil.getUUIDMD5();
        personalInfo.imei = PhoneUtil.getIMEI();
        personalInfo.imsi = PhoneUtil.getIMSI();
        personalInfo.deviceId = PhoneUtil.getAndroidID();
        personalInfo.mac = PhoneUtil.getAdresseMAC();//手机标识

        personalInfo.sex = sex;//性别
        // registerRequest overwrites this value with another random string before sending.
        personalInfo.pwd = StringUtils.getStringRandom(12);//密码
        personalInfo.nickname = userName;//昵称
        personalInfo.birthday = birthday;//生日
        personalInfo.area = area;
        personalInfo.headpho = headImg;
        return personalInfo;
    }

    /**
     * Shows a progress dialog and posts the third-party account to get_user_by_third_party.php.
     * Success is not reported here: when the server answers "success", the outcome comes from the
     * old-user check. type is expected to be "qq" or any other value, which is treated as WeChat.
     */
    public void thirdLogin(final PersonalInfo personalInfo, final String type, final String loginaccessToken, final String loginopenid, final OnRegisterListener onRegisterListener) {
        /*
        userinfo 加密信息
        udid  手机标识码
        sign  来源标识
        imei 设备唯一标识码
        mac  mac地址
        imsi  用户国籍标识符
        deviceId 手机内部标识
        openid  用户的ID
        token  用户QQ登录时产生的凭证
        type  用户渠道类型：qq或微信
        nickname 昵称
        headpho 头像（大）
        area 地区
        sex  性别
         */
        ProgressDialogUtils.showProgressDialog2(context, "正在注册...");
        String userinfo = "sdfgadgadsfadsfadsfadsfasdfasdfsadfasdfasdf";//加密信息必须要加哦
        if (StringUtils.isEmpty(userinfo)) {
            userinfo = "";
        }
        String udid = PhoneUtil.getUUIDMD5();
        String imei = PhoneUtil.getIMEI();
        String imsi = PhoneUtil.getIMSI();
        String deviceId = PhoneUtil.getAndroidID();
        String mac = PhoneUtil.getAdresseMAC();
        // Identifiers are normalized to empty strings before the all-empty check below, which
        // still sees them as empty.
        if (StringUtils.isEmpty(imei)) {
            imei = "";
        }
        if (StringUtils.isEmpty(mac)) {
            mac = "";
        }
        if (StringUtils.isEmpty(imsi)) {
            imsi = "";
        }

        // This uses the same fallback order as registerRequest. A generated UDID is also saved
        // under user_udid in SharedPreferences.
        if (StringUtils.isEmpty(udid) && StringUtils.isEmpty(mac) && StringUtils.isEmpty(imei) && StringUtils.isEmpty(imsi) && StringUtils.isEmpty(udid)) {
            if (StringUtils.isEmpty(FileUtils.readFileBySD())) {
                if (StringUtils.isEmpty(DebugData.USER_UDID)) {
                    udid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtils.getStringRandom(12);
                    FileUtils.writeFileToSD(udid);
                    SharedPreferencesUtil.putData("user_udid", udid);
                } else {
                    udid = DebugData.USER_UDID;
                }
            } else {
                udid = FileUtils.readFileBySD();
            }
        }


        // Built the same way as in registerRequest. For example, udid "U", imei "" and random 0.5
        // give "udid=U&imei=&num=1500.0" before encryption.
        String sign = ("udid=" + udid + "&imei=" + imei + "&num=" + (1000 + Math.random() * 1000));
        try {
            sign = MD5Utils.encrypt(sign, MD5Utils.getPublicKey("" +
                    "" +
                    "" +
                    ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("userinfo", userinfo);//加密信息
        requestParams.put("type", type);//渠道类型：qq或微信
        requestParams.put("sex", personalInfo.sex);//性别
        requestParams.put("area", "");//地区
        requestParams.put("headpho", personalInfo.headpho);  //头像（大）
        requestParams.put("nickname", personalInfo.nickname);//昵称

        requestParams.put("token", loginaccessToken);//第三方登录时产生的凭证
        requestParams.put("openid", loginopenid);
        requestParams.put("udid", udid);
        requestParams.put("sign", sign);
        requestParams.put("imei", imei);
        requestParams.put("mac", mac);
        requestParams.put("imsi", imsi);
        // The third-party access token doubles as the password field.
        requestParams.put("pwd", loginaccessToken);
        requestParams.put("deviceId", deviceId);//手机标识码
        requestParams.put("location", "");
        requestParams.put("latitude", "");
        requestParams.put("longitude", "");
        requestParams.put("invitation_code", "");//邀请码


        // This callback ignores status and success and decides only by the content field of the
        // parsed body.
        okHttpUtils.post("/user/get_user_by_third_party.php", requestParams, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String data, int status) {

                try {
                    Type type1 = new TypeToken<BaseResult<Msg>>() {
                    }.getType();
                    BaseResult<Msg> resultLogin = new Gson().fromJson(data, type1);

                    Msg userInfo = resultLogin.getData();
                    String content = resultLogin.getContent();
                    // A null body, or a null content, throws here and ends in onError through the
                    // catch below.
                    if (content.equals("success")) {
                        //检查是否为老用户
                        if (type.equals("qq")) {
                            // The channel name changes form here: "qq" becomes "QQ" for the
                            // lookup, and anything else becomes "WX".
                            checkQQ_WX_IsOldUser(loginopenid, "QQ", personalInfo, loginaccessToken, loginopenid, onRegisterListener);
                        } else {
                            checkQQ_WX_IsOldUser(loginopenid, "WX", personalInfo, loginaccessToken, loginopenid, onRegisterListener);
                        }


                    } else {
                        // The listener is not called on this branch, so the caller hears nothing
                        // beyond the toast.
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtils.showShortToast("正在上传数据，如果等待时间过长，请再次提交");
                    }
                } catch (Exception e) {
                    LogUtils.e("第三方注册异常：" + e.getMessage());
                    onRegisterListener.onError();
                }
            }
        });
    }


    /**
     * Starts true and is only ever set to false, which allows one repeat of thirdLogin per
     * instance. Once used, any later failed lookup on this object goes straight to onError.
     */
    private boolean flag = true;


    /**
     * Looks up the openid. If the server knows the user (errno 0), it saves the credentials and
     * calls onComplete(null). Otherwise it either resends thirdLogin, with the type switched back
     * to lowercase, or reports onError.
     */
    private void checkQQ_WX_IsOldUser(String openid, final String type, final PersonalInfo personalInfo, final String loginaccessToken, final String loginopenid, final OnRegisterListener onRegisterListener) {


        checkQQ_WX_IsUser(openid, type, new ReqCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    Type type1 = new TypeToken<BaseResult<UserInfoTo>>() {
                    }.getType();
                    BaseResult<UserInfoTo> login = new Gson().fromJson(result, type1);
                    // Any errno other than 0 counts as "not registered yet", whatever its value.
                    if (login.getErrno() == 0) {
                        ProgressDialogUtils.closeProgressDialog();
                        UserInfoTo data = login.getData();
                        SharedPreferencesUtil.putData("user_password", data.getPassword());
                        // onComplete gets null here, unlike the phone path, so listeners must not
                        // assume a user object is passed.
                        SharedPreferencesUtil.putData("user_uuid", data.getUser_Id());
                        onRegisterListener.onComplete(null);
                    } else if (flag) {
                        // Registration is sent again once; a second miss ends in onError below.
                        flag = false;
                        if (type.equals("QQ")) {
                            thirdLogin(personalInfo, "qq", loginaccessToken, loginopenid, onRegisterListener);
                        } else {
                            thirdLogin(personalInfo, "wx", loginaccessToken, loginopenid, onRegisterListener);
                        }
                    } else {
                        ProgressDialogUtils.closeProgressDialog();
                        onRegisterListener.onError();
                    }

                } catch (Exception e) {
                    ProgressDialogUtils.closeProgressDialog();
                    onRegisterListener.onError();

                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtils.showShortToast("登录失败");
                onRegisterListener.onError();
            }
        });
    }


    /**
     * Posts the openid and the uppercase channel name to get_user_by_third.php and hands the raw
     * body to reqCallback.
     */
    private void checkQQ_WX_IsUser(String openid, String type, final ReqCallback<String> reqCallback) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("openid", openid);
        requestParams.put("type", type);
        okHttpUtils.post("/user/get_user_by_third.php", requestParams, new ResponseCallBack() {
            @Override
            public void setResponseListener(boolean success, String data, int status) {

                // An empty body maps to onFail with code -1 and an empty message. A null body
                // would throw here, since nothing checks it first.
                if (data.isEmpty()) {

                    reqCallback.onFail(-1, data.toString());

                } else {
                    try {
                        // Exceptions escaping onSuccess are printed and otherwise dropped. The
                        // caller's onSuccess already catches its own parse errors.
                        reqCallback.onSuccess(data);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }

            }
        });
    }


}
