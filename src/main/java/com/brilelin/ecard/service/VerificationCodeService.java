package com.brilelin.ecard.service;

import android.content.Context;

import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Api;

import java.util.HashMap;

/**
 * Marks messages read on the server: one message by its id, or a whole category when the id is empty.
 */
public class VerificationCodeService {

    public static void messageRead(Context context, int messageType, int messageTypeId, String messageId) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("messageType", String.valueOf(messageType));
        params.put("messageTypeId", String.valueOf(messageTypeId));
        params.put("messageId", messageId);
        HttpUtil.sendHttpPost(context, Api.MSG_READ, params, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onFail(int type, String errMsg) {
            }
        });
    }
}
