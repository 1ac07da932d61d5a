// Stand-in for the WeChat OpenSDK (billing is not rebuilt; it answers as a phone without WeChat): only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {

    /**
     * An API bound to no WeChat app: nothing is installed and no request is sent; an intent carrying a WeChat answer
     * (extras "_wxapi_command_type" and "_wxapi_baseresp_errcode", as WeChat opens an app's result entry) is handed
     * to the handler's onResp.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                final int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
                if (type == 0) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
