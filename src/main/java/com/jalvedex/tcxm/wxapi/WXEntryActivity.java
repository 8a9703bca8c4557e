/*
 * Receives WeChat SDK callbacks after a login or share. It turns each response into an EventBus
 * event or a toast, then closes itself. onCreate builds the API object and passes the launching
 * intent to handleIntent, which calls back onResp. onResp routes on the error code to one of two
 * handlers, each of which switches on the response type. A successful login posts a WxCodeEvent
 * carrying the auth code. A failed login or an unexpected type posts a WxCancleEvent.
 */
package com.jalvedex.tcxm.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.qcloud.sdk.TLSConfiguration;
import com.jalvedex.tcxm.entity.WxCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录

    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument asks the SDK to check the app signature. The same app id is then
        // registered before the intent is handled.
        api = WXAPIFactory.createWXAPI(this, TLSConfiguration.WX_APP_ID, true);
        api.registerApp(TLSConfiguration.WX_APP_ID);
        // This activity is passed as the handler, so the SDK delivers the result to onResp or
        // onReq.
        api.handleIntent(getIntent(), this);
    }


    /**
     * 处理返回
     */
    @Override
    public void onResp(BaseResp baseResp) {
        //错误信息
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            handlerReturn(baseResp);
        } else {
            handlerSucess(baseResp);
        }
        String result = "";
        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // The activity closes after every response, whatever its outcome.
        finish();
    }

    private void handlerReturn(BaseResp baseResp) {
        // A refused or failed login, and any type but 1 and 2, posts a cancel event.
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                String openId = baseResp.openId;
                EventBus.getDefault().post(new WxCodeEvent.WxCancleEvent());
                break;
            case RETURN_MSG_TYPE_SHARE:
                //分享被拒绝的处理
                Toast.makeText(this, "分享返回", Toast.LENGTH_SHORT).show();
                break;
            default:
                EventBus.getDefault().post(new WxCodeEvent.WxCancleEvent());
                break;
        }
    }

    private void handlerSucess(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                //用户同意，得到code
                String code = ((SendAuth.Resp) baseResp).code;
                EventBus.getDefault().post(new WxCodeEvent(code));
                break;
            case RETURN_MSG_TYPE_SHARE:
                // A successful share posts nothing.
                break;
            default:
                // Even on success, an unrecognised type is reported as a cancel.
                EventBus.getDefault().post(new WxCodeEvent.WxCancleEvent());
                break;
        }
    }

    /**
     * Incoming requests are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }


}
