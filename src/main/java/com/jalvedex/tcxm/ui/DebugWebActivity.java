/*
 * Web page screen that uses the "title" extra to pick one of three fixed agreement pages on the
 * API host; any other value is loaded as a URL with an empty title. Requests carry a custom
 * User-Agent, a language header and the stored user id and password headers. headersFor removes
 * the two credential headers for any URL that is not https on API_HOST, including links followed
 * inside the page. A progress dialog is shown from page start until page finish.
 */
package com.jalvedex.tcxm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.utils.AppUtil;
import com.jalvedex.tcxm.utils.DimenUtil;
import com.jalvedex.tcxm.utils.LogUtils;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class DebugWebActivity extends AppCompatActivity {

    /**
     * Only URLs with the https scheme and exactly this host, ignoring case, receive the credential
     * headers.
     */
    private static final String API_HOST = "api.service.example";

    private WebView webView;
    private String title = "";

    public static void start(Activity activity, String title){
        Intent intent = new Intent(activity,DebugWebActivity.class);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_web_layout);
        // Called once before the extra is read so the back button works and the title starts
        // blank.
        showTitle("");
        webView = (WebView) findViewById(R.id.web_view);
        // The title extra must be present, since the branches below call equals on it.
        title = getIntent().getStringExtra("title");
        // extraHeaders must be filled before any load, because headersFor returns it or copies it.
        extraHeaders = new HashMap<>();
        extraHeaders.put("User-Agent",getUserAgent());
        extraHeaders.put("X-API-PASSWORD", (String) SharedPreferencesUtil.getData("user_password",""));
        extraHeaders.put("X-API-USERID",(String)SharedPreferencesUtil.getData("user_uuid",""));
        extraHeaders.put("language","cn");
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(getUserAgent());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(url);
                view.loadUrl(url, headersFor(url));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showDialog("页面加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }
        });

        // The three fixed pages are https on API_HOST, so they get the full header map directly.
        if(title.equals("用户协议")){
            showTitle("用户协议");
            webView.loadUrl("https://api.service.example/protocol/user_agreement.php", extraHeaders);
        }else if(title.equals("隐私政策")){
            showTitle("隐私政策");
            webView.loadUrl("https://api.service.example/protocol/privacy_policy.php", extraHeaders);
        }else  if(title.equals("SDK调用协议")){
            showTitle("SDK调用协议");
            webView.loadUrl("https://api.service.example/protocol/sdk_explain.php", extraHeaders);
        }else{
            showTitle("");
            webView.loadUrl(title, headersFor(title));
        }
    }

    private Map<String, String> headersFor(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri != null && "https".equalsIgnoreCase(uri.getScheme())
                && API_HOST.equalsIgnoreCase(uri.getHost())) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }


    public void showTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    Map<String, String> extraHeaders ;


    public void showDialog(String title){
        ProgressDialogUtils.showProgressDialog2(this,title);
    }

    public void dismissDialog(){
        ProgressDialogUtils.closeProgressDialog();
    }


    /**
     * Builds a space-separated agent from SDK level, device info, version name, package name and
     * screen width x height, with IndexConfig.getInstance as the context. When the installed
     * version name is exactly "1.0.0", Ver is reported as 5.2.1 instead of the real version.
     */
    public static String getUserAgent() {
        IndexConfig instance = IndexConfig.getInstance();
        String agent;
        if("1.0.0".equals(AppUtil.getAppVersionName(instance))){
            agent = "Sys/android " +
                    "OS/" + Build.VERSION.SDK +
                    " Model/" + AppUtil.getSystemInfo() +
                    " Ver/5.2.1" +
                    " PKG/" + AppUtil.getAppPackageName(instance) +
                    " SCR/" + DimenUtil.getScreenWidth(instance) + "x"
                    + DimenUtil.getScreenHeight(instance) +
                    " Ca/huawei";
        }else{
            agent ="Sys/android " +
                    "OS/" + Build.VERSION.SDK +
                    " Model/" + AppUtil.getSystemInfo() +
                    " Ver/" + AppUtil.getAppVersionName(instance) +
                    " PKG/" + AppUtil.getAppPackageName(instance) +
                    " SCR/" + DimenUtil.getScreenWidth(instance) + "x"
                    + DimenUtil.getScreenHeight(instance) +
                    " Ca/huawei";
        }
        return agent;
    }

}
