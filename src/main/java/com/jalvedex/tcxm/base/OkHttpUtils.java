/*
 * Wraps the BaseOkHttp library so callers can send form posts, gets, JSON-body posts and file
 * uploads, and get one ResponseCallBack call back with a success flag, a string and an int code.
 * Each constructor writes library-wide static settings: debug logging, the base URL, one shared
 * header set and two interceptors. Building a new instance therefore replaces those settings for
 * every later request, including those of older instances. Each request method builds an
 * HttpRequest on the stored context, copies the map entries in as parameters, and in its listener
 * parses the body with Gson and reads an "errno" field. A body that is not a JSON object, or a
 * transport error, is reported as (false, "", -1). Only post turns errno into success or failure.
 */
package com.jalvedex.tcxm.base;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ParameterInterceptListener;
import com.kongzue.baseokhttp.listener.ResponseInterceptListener;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.BaseOkHttp;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.baseokhttp.util.Parameter;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.utils.AppUtil;
import com.jalvedex.tcxm.utils.DimenUtil;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.utils.ToastUtils;

import java.io.File;
import java.util.Map;

public class OkHttpUtils {
    /**
     * Every request from this instance is built on this context.
     */
    private Context context;

    /**
     * Password and user id come from SharedPreferencesUtil with "" as the default, so before they
     * are stored the shared headers carry empty values. Debug logging is switched off here.
     */
    public OkHttpUtils(Context context) {
        this.context = context;

        BaseOkHttp.DEBUGMODE = false;//设置是否启用debug Log

        // Uses the JVM system property "service.url" when it is set, otherwise the literal
        // default. The field is static, so it applies to all requests in the process.
        BaseOkHttp.serviceUrl = System.getProperty("service.url", "https://api.service.example"); //设置serviceUrl为全局服务器地址

        String password = (String) SharedPreferencesUtil.getData("user_password", "");
        String userId = (String) SharedPreferencesUtil.getData("user_uuid", "");
        LogUtils.d("用户id:" + userId);

        // Replaces the whole shared header set rather than merging into it. It ends up with
        // exactly five entries: the User-Agent from getUserAgent, the password, the user id, a
        // fixed debug-session value and language "cn".
        BaseOkHttp.overallHeader = new Parameter()
                .add("User-Agent", getUserAgent())
                .add("X-API-PASSWORD", password)
                .add("X-API-USERID", userId)
                .add("XDEBUG_SESSION_START", "F7EDF33B7DD3A49B426C65F3C3EF5F08")
                .add("language", "cn");
        // Returns null for every request; what BaseOkHttp does with that is up to the library.
        BaseOkHttp.parameterInterceptListener = new ParameterInterceptListener<JsonMap>() {
            @Override
            public JsonMap onIntercept(Context context, String url, JsonMap map) {
                return null;
            }
        };
        // Both constructors install identical hooks, so whichever instance was built last owns
        // these static fields.
        BaseOkHttp.responseInterceptListener = new ResponseInterceptListener() {
            @Override
            public boolean onResponse(Context context, String url, String response, Exception error) {
                //默认继续处理，直接返回true
                return true;
            }
        };
    }

    /**
     * Same setup as the one-argument constructor, except the credentials come from the arguments
     * instead of saved preferences, and BaseOkHttp debug logging is turned on. Because the flag is
     * static, it stays on for all later requests until the other constructor runs.
     */
    public OkHttpUtils(Context context, String userId, String password) {
        this.context = context;

        BaseOkHttp.DEBUGMODE = true;//设置是否启用debug Log

        BaseOkHttp.serviceUrl = System.getProperty("service.url", "https://api.service.example"); //设置serviceUrl为全局服务器地址

        BaseOkHttp.overallHeader = new Parameter()
                .add("User-Agent", getUserAgent())
                .add("X-API-PASSWORD", password)
                .add("X-API-USERID", userId)
                .add("XDEBUG_SESSION_START", "F7EDF33B7DD3A49B426C65F3C3EF5F08")
                .add("language", "cn");
        BaseOkHttp.parameterInterceptListener = new ParameterInterceptListener<JsonMap>() {
            @Override
            public JsonMap onIntercept(Context context, String url, JsonMap map) {
                return null;
            }
        };
        BaseOkHttp.responseInterceptListener = new ResponseInterceptListener() {
            @Override
            public boolean onResponse(Context context, String url, String response, Exception error) {
                //默认继续处理，直接返回true
                return true;
            }
        };
    }

    /**
     * Builds the User-Agent from the SDK level, AppUtil system info, app version, package name and
     * screen width x height, all read through IndexConfig's instance, plus a fixed Ca tag. Only
     * the exact version name "1.0.0" is replaced, by the fixed "5.2.1". For example, "2.3.0" is
     * sent as "Ver/2.3.0", while "1.0.0" is sent as "Ver/5.2.1".
     */
    public static String getUserAgent() {
        IndexConfig instance = IndexConfig.getInstance();
        String appVersionName = AppUtil.getAppVersionName(instance);
        if ("1.0.0".equals(appVersionName)) {
            return "Sys/android OS/" + Build.VERSION.SDK + " Model/" + AppUtil.getSystemInfo() + " Ver/5.2.1 PKG/" + AppUtil.getAppPackageName(instance) + " SCR/" + DimenUtil.getScreenWidth(instance) + "x" + DimenUtil.getScreenHeight(instance) + " Ca/huawei";
        }
        return "Sys/android OS/" + Build.VERSION.SDK + " Model/" + AppUtil.getSystemInfo() + " Ver/" + AppUtil.getAppVersionName(instance) + " PKG/" + AppUtil.getAppPackageName(instance) + " SCR/" + DimenUtil.getScreenWidth(instance) + "x" + DimenUtil.getScreenHeight(instance) + " Ca/huawei";
    }

    /**
     * Form POST. Each map entry becomes a parameter, and a null or empty map adds none. callBack
     * is called once per response: errno 0 gives (true, full body, 0); errno 1 or 612 gives
     * (false, full body, errno), so the caller can still read the whole JSON; any other errno
     * gives (false, "content" string or "", errno). Example: {"errno":3,"content":"x"} yields
     * (false, "x", 3).
     */
    public void post(String url, Map<String, Object> map, ResponseCallBack callBack) {
        HttpRequest request = HttpRequest.build(context, url);
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                request.addParameter(key, map.get(key));
            }
        }
        request.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {

                // Only a non-empty body that arrived without a transport error is parsed;
                // everything else goes to the else branch.
                if (error == null && !response.isEmpty()) {
                    // A JSON object with no "errno" field keeps this 0 and so counts as success.
                    int errno = 0;
                    String content = "";
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = null;
                    // Gson's getAsJsonObject throws when the body is valid JSON but not an object,
                    // for example an array. That case lands in the catch together with unparseable
                    // text.
                    try {
                        jsonObject = jsonParser.parse(response).getAsJsonObject();
                    } catch (Exception e) {
                        // The request is stopped and the caller gets the same (false, "", -1) it
                        // would get for a transport failure.
                        request.stop();
                        callBack.setResponseListener(false, "", -1);
                        return;
                    }
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.get("errno").getAsInt();
                    }
                    // content is read here so the default branch can hand the server's message
                    // string to the caller instead of the whole body.
                    if (jsonObject.has("content")) {
                        content = jsonObject.get("content").getAsString();
                    }

                    switch (errno) {
                        case 0:
                            callBack.setResponseListener(true, response, errno);
                            break;
                        case 1:
                        case 612:
                            callBack.setResponseListener(false, response, errno);
                            break;
                        default:
                            callBack.setResponseListener(false, content, errno);
                            break;
                    }
                } else {
                    // A transport error's message is shown as a long toast at the top before
                    // reporting. An empty body with no error reports failure without a toast.
                    if (error != null) {
                        ToastUtils.showLongToastTop(error.getMessage());
                    }
                    callBack.setResponseListener(false, "", -1);
                }
            }

        }).doPost();
    }

    /**
     * GET with the map entries as parameters. Unlike post, any body that parses as a JSON object
     * is reported as success whatever its errno, so the caller must check code. Example:
     * {"errno":5} yields (true, body, 5).
     */
    public void get(String url, Map<String, Object> map, ResponseCallBack callBack) {
        HttpRequest request = HttpRequest.build(context, url);
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                request.addParameter(key, map.get(key));
            }
        }
        request.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject;
                    try {
                        jsonObject = jsonParser.parse(response).getAsJsonObject();
                    } catch (Exception e) {
                        callBack.setResponseListener(false, "", -1);
                        return;
                    }
                    // errno defaults to 0 when the field is absent, so the callback's code is 0 in
                    // that case.
                    int errno = 0;
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.get("errno").getAsInt();
                    }
                    if (jsonObject.has("content")) {
                        jsonObject.get("content").getAsString();
                    }
                    callBack.setResponseListener(true, response, errno);
                } else {
                    // A transport error is only logged here, with no toast, and then reported as
                    // (false, "", -1).
                    LogUtils.e("请求异常");
                    callBack.setResponseListener(false, "", -1);
                }
            }
        }).doGet();
    }

    /**
     * Sends json as the raw request body through setJsonParameter instead of form parameters.
     * Result handling matches get: success for any JSON object, with errno passed on as the code.
     */
    public void toJson(String url, String json, ResponseCallBack callBack) {
        HttpRequest.build(context, url)
                .setJsonParameter(json)
                .setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject;
                            try {
                                jsonObject = jsonParser.parse(response).getAsJsonObject();
                            } catch (Exception e) {
                                callBack.setResponseListener(false, "", -1);
                                return;
                            }
                            int errno = 0;
                            if (jsonObject.has("errno")) {
                                errno = jsonObject.get("errno").getAsInt();
                            }
                            if (jsonObject.has("content")) {
                                jsonObject.get("content").getAsString();
                            }
                            callBack.setResponseListener(true, response, errno);
                        } else {
                            LogUtils.e("请求异常");
                            callBack.setResponseListener(false, "", -1);
                        }
                    }
                })
                .doPost();
    }

    /**
     * 上传文件，文件参数名为 file1，其余参数取自 map
     */
    public void upLoadRequest(String url, File file, Map<String, Object> map, ResponseCallBack callBack) {
        // Map entries are added first, then a "Charset: UTF-8" header and the file under the name
        // file1.
        HttpRequest request = HttpRequest.build(context, url);
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                request.addParameter(key, map.get(key));
            }
        }
        request.addHeaders("Charset", "UTF-8")
                .addParameter("file1", file)
                .setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        // As in post, an empty body or a transport error gives (false, "", -1),
                        // here with no toast. Otherwise any JSON object is success, with errno as
                        // the code.
                        if (error == null && !response.isEmpty()) {
                            int errno = 0;

                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject;
                            try {
                                jsonObject = jsonParser.parse(response).getAsJsonObject();
                            } catch (Exception e) {
                                callBack.setResponseListener(false, "", -1);
                                return;
                            }
                            if (jsonObject.has("errno")) {
                                errno = jsonObject.get("errno").getAsInt();
                            }
                            if (jsonObject.has("content")) {
                                jsonObject.get("content").getAsString();
                            }
                            callBack.setResponseListener(true, response, errno);
                        } else {
                            callBack.setResponseListener(false, "", -1);
                        }
                    }
                })
                .doPost();
    }

    /**
     * 上传路径 filePath 处的文件，文件参数名为 file1
     */
    public void upLoadRequest(String url, String  filePath, ResponseCallBack callBack) {
        // Same as the other upload but with no extra parameters. The path is wrapped in a File
        // with no existence check here.
        HttpRequest request = HttpRequest.build(context, url);

        request.addHeaders("Charset", "UTF-8")
                .addParameter("file1", new File(filePath))
                .setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null && !response.isEmpty()) {
                            int errno = 0;

                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject;
                            try {
                                jsonObject = jsonParser.parse(response).getAsJsonObject();
                            } catch (Exception e) {
                                callBack.setResponseListener(false, "", -1);
                                return;
                            }
                            if (jsonObject.has("errno")) {
                                errno = jsonObject.get("errno").getAsInt();
                            }
                            if (jsonObject.has("content")) {
                                jsonObject.get("content").getAsString();
                            }
                            callBack.setResponseListener(true, response, errno);
                        } else {
                            callBack.setResponseListener(false, "", -1);
                        }
                    }
                })
                .doPost();
    }
}
