/*
 * Sends signed GET and POST requests, file downloads and form posts through the OkGo client, and
 * turns the server's JSON status codes into HttpCallback results. Each send method builds its
 * parameters with addCommonParams, drops blank values, and builds a query-style string that also
 * serves as the key of a stored response in DBHelper. GET and POST first answer from that store
 * when the device is offline or the stored entry is still inside its window. Only after that do
 * they add the timestamp and network type, sign the whole set with SecureUtil and send the
 * request. Callers learn the outcome through onSuccess, onFail or onError, followed by onFinished.
 */
package com.brilelin.ecard.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.data.entity.ApiCacheResult;
import com.brilelin.ecard.db.DBHelper;
import com.brilelin.ecard.ui.activity.LoginActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Utility with only static members; the only state its methods share lives outside it, in the
 * DBHelper response store and the OkGo client.
 */
public class HttpUtil {

    /**
     * 打印标签
     */
    private static final String TAG = "HttpUtil";

    /**
     * Parameter names for the common app and device fields; addCommonParams writes the ones it
     * uses into each request map, so they take part in both the signature and the cache key.
     */
    private static final String VERSION = "version", CHANNEL = "channel", CLIENT = "client", SYSTEM_VERSION = "systemVersion", DEVICE_BRAND = "deviceBrand", DEVICE_MODEL = "deviceModel", API_VERSION = "apiVersion", LAGUAGE = "laguage", API_VERSION_LIVE = "apiVersionLive", DEVICE_IMEI = "deviceImei";

    /** 网络类型:2G、3G、4G、Wifi */
    private static final String NET_TYPE = "netType";

    /** 时间戳 */
    private static final String TIME_STAMP = "timeStamp";

    /**
     * Name of the parameter carrying the signature; it is put into the request after SecureUtil
     * has signed the other sent parameters, so the signature never covers itself.
     */
    private static final String PRIVATE_SIGN = "privateSign";

    /**
     * Window substituted when a caller passes cacheTime 0; it is added to the stored entry time
     * and compared with the current time in seconds.
     */
    public static final int DEFAULT_CACHE_TIME = 10;

    /**
     * GET without storing the response; cacheTime -1 makes the freshness test pass only while the
     * current second is below the entry time minus one.
     */
    public static void sendHttpGet(final Context context, String api, Map<String, String> jsonParams, final HttpCallback callback) {
        sendHttpGetCache(context, api, jsonParams, false, -1, callback);
    }

    /**
     * Same as the plain GET, but the caller chooses whether a successful body is written to the
     * response store.
     */
    public static void sendHttpGet(final Context context, String api, Map<String, String> jsonParams, boolean isSave, final HttpCallback callback) {
        sendHttpGetCache(context, api, jsonParams, isSave, -1, callback);
    }

    /**
     * GET that stores successful bodies, with cacheTime -1 as in the plain overload.
     */
    public static void sendHttpGetCache(final Context context, String api, Map<String, String> jsonParams, final HttpCallback callback) {
        sendHttpGetCache(context, api, jsonParams, true, -1, callback);
    }

    /**
     * GET that stores successful bodies and reuses a stored one while the current second is below
     * its entry time plus cacheTime; passing 0 selects DEFAULT_CACHE_TIME.
     */
    public static void sendHttpGetCache(final Context context, final String api, Map<String, String> jsonParams, int cacheTime, final HttpCallback callback) {
        sendHttpGetCache(context, api, jsonParams, true, cacheTime, callback);
    }

    /**
     * Http Get 请求 参数拼在地址后面
     *
     * @param api 请求地址
     * @param isSave 是否进行缓存
     * @param cacheTime 缓存时间，默认为10
     */
    public static void sendHttpGetCache(final Context context, final String api, Map<String, String> jsonParams, final boolean isSave, int cacheTime, final HttpCallback callback) {
        // Seconds since the epoch; the same value is sent as timeStamp and used in the freshness
        // test, so both agree on the unit.
        long timeStampLong = TimeUtils.getNowMills() / 1000;
        final String timeStamp = String.valueOf(timeStampLong);
        final String netType = NetworkUtils.getNetworkType().toString();
        // When the caller passes a map, addCommonParams writes into it and returns it, so the
        // caller's map also ends up holding the common fields.
        Map<String, String> hashMaps = addCommonParams(context, jsonParams);
        // Starts as the bare address plus "?" and gains each kept pair as "key=value&", e.g.
        // api?client=Android&apiVersion=2&; timeStamp and netType never enter this string, so
        // repeat calls with the same arguments find the same stored entry.
        final StringBuilder sbApi = new StringBuilder(api);
        sbApi.append("?");
        final HashMap<String, String> hashMapsSign = new HashMap<>();
        final HttpParams params = new HttpParams();
        if (hashMaps != null && hashMaps.size() > 0) {
            Iterator<Entry<String, String>> iterator = hashMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                // Values that are null, empty or the literal text "null" are left out of the
                // request, the signature and the key alike; this also drops a channel name that
                // getChannelName returned as null.
                if (value != null && !TextUtils.isEmpty(value) && !"null".equals(value)) {
                    String key = entry.getKey().trim();
                    params.put(key, value);

                    hashMapsSign.put(key, value);
                    sbApi.append(key + "=" + value + "&");
                }
            }
        }

        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + "netType=" + netType + "&timeStamp=" + timeStamp);
        // Looks up the stored response for this key; getResult and getTime are read from it
        // without a null check, so the lookup must return an object even when nothing is stored.
        final ApiCacheResult apiCacheResult = DBHelper.getInstance(context).getApiResult(sbApi.toString());

        // Offline: show a toast, then hand back the stored body as a success if there is one,
        // otherwise fail with code 600, and finish without sending anything.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.hint_not_net);
            if (!TextUtils.isEmpty(apiCacheResult.getResult())) {
                LogUtils.i(TAG, "not_net===cache===" + apiCacheResult.getResult());
                if (callback != null) {
                    callback.onSuccess(apiCacheResult.getResult());
                }
            } else {
                if (callback != null) {
                    callback.onFail(600, context.getString(R.string.hint_not_net));
                }
            }

            if (callback != null) {
                callback.onFinished();
                return;
            }
        }

        // Only zero is replaced by the default; any other value, including -1, is used as given.
        if (cacheTime == 0) {
            cacheTime = DEFAULT_CACHE_TIME;
        }
        //没有过期就用缓存数据,
        if (timeStampLong < (apiCacheResult.getTime() + cacheTime) && !TextUtils.isEmpty(apiCacheResult.getResult())) {
            LogUtils.i(TAG, "cache===" + apiCacheResult.getResult());
            if (callback != null) {
                callback.onSuccess(apiCacheResult.getResult());
                callback.onFinished();
                return;
            }
        }
        // Added after both cache checks so the key stays free of per-call values, but before
        // signing so the signature covers them.
        hashMapsSign.put(TIME_STAMP, timeStamp);
        params.put(TIME_STAMP, timeStamp);
        hashMapsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);

		// The signature is computed over the sent parameters other than itself, so a parameter
		// added to params after this point would go out unsigned.
		String privateSign = SecureUtil.getPrivateSign(hashMapsSign);
		params.put(PRIVATE_SIGN, privateSign);

        LogUtils.i(TAG, "get==start==" + TimeUtils.getNowString());
        // Tagging with the context lets the library cancel this request together with other
        // requests carrying the same context.
        OkGo.<String>get(api).tag(context).params(params).execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                LogUtils.i(TAG, "==== onStart ====");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed into BaseBean only to read its code and message; callers
                // receive the raw string, and the raw string is what gets stored.
                String s = response.body();
                LogUtils.i(TAG, "==== onSuccess ====" + s);

                BaseBean baseBean = GsonUtils.jsonToBean(s, BaseBean.class);
                // Codes 1 and 1000 count as success; only these bodies are stored, and only when
                // isSave is set, so error replies are never served from the store.
                if (1 == baseBean.getCode() || 1000 == baseBean.getCode()) {
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                    if (isSave) {
                        DBHelper.getInstance(context).insertApiResult(sbApi.toString(), s);
                    }
                } else if (998 == baseBean.getCode()) {
                    //清空用户信息
                    MemberUtils.cleanUserInfo();
                    // For 998 the user information is cleared, yet the body still goes to
                    // onSuccess, so callers must inspect the code themselves.
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                } else if (999 == baseBean.getCode()) {
                    //去登录
                    MemberUtils.cleanUserInfo();
                    // For 999 the user is cleared and LoginActivity is opened; if starting it
                    // throws, the error is only logged and the caller still gets onFail with the
                    // server's code and message.
                    try {
                        ActivityUtils.startActivity(LoginActivity.class);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                    if (callback != null) {
                        callback.onFail(baseBean.getCode(), baseBean.getMsg());
                    }
                } else {
                    // Any other code reaches onFail with the server's code and message unchanged.
                    if (callback != null) {
                        callback.onFail(baseBean.getCode(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures reach the caller as code 502 with a generic message; the
                // exception itself is only logged.
                super.onError(response);
                LogUtils.e(TAG, "==== onError ====" + response.getException().getMessage());
                if (callback != null) {
                    callback.onFail(502, context.getString(R.string.net_fail));
                }
            }

            @Override
            public void onFinish() {
                // The library calls this after onSuccess or onError, so each sent request ends
                // with onFinished for the caller.
                super.onFinish();
                LogUtils.i(TAG, "==== onFinish ====" + TimeUtils.getNowMills());
                if (callback != null) {
                    callback.onFinished();
                }
            }

        });
    }


    /**
     * POST without storing the response; cacheTime -1 has the same effect as in the GET overloads.
     */
    public static void sendHttpPost(final Context context, String api, Map<String, String> jsonParams, final HttpCallback callback) {
        sendHttpPostCache(context, api, jsonParams, false, -1, callback);
    }

    /**
     * Same as the plain POST, but the caller chooses whether a successful body is written to the
     * response store.
     */
    public static void sendHttpPost(final Context context, String api, Map<String, String> jsonParams, boolean isSave, final HttpCallback callback) {
        sendHttpPostCache(context, api, jsonParams, isSave, -1, callback);
    }

    /**
     * POST that stores successful bodies, with cacheTime -1.
     */
    public static void sendHttpPostCache(final Context context, String api, Map<String, String> jsonParams, final HttpCallback callback) {
        sendHttpPostCache(context, api, jsonParams, true, -1, callback);
    }

    /**
     * POST that stores successful bodies and reuses a stored one inside cacheTime; 0 selects
     * DEFAULT_CACHE_TIME.
     */
    public static void sendHttpPostCache(final Context context, final String api, Map<String, String> jsonParams, int cacheTime, final HttpCallback callback) {
        sendHttpPostCache(context, api, jsonParams, true, cacheTime, callback);
    }

    /**
     * Http Post 请求
     *
     * @param api 请求地址
     * @param isSave 是否进行缓存
     * @param cacheTime 缓存时间，默认为10
     */
    @SuppressWarnings({"unchecked"})
    public static void sendHttpPostCache(final Context context, final String api, Map<String, String> jsonParams, final boolean isSave, int cacheTime, final HttpCallback callback) {
        // Follows sendHttpGetCache step for step, including the key, the offline and freshness
        // paths and the status codes, but sends the parameters with a POST. The key keeps its
        // query-string form, so a GET and a POST to the same address with the same parameters
        // share one stored entry.
        long timeStampLong = TimeUtils.getNowMills() / 1000;
        final String timeStamp = String.valueOf(timeStampLong);
        final String netType = NetworkUtils.getNetworkType().toString();
        Map<String, String> hashMaps = addCommonParams(context, jsonParams);
        final StringBuilder sbApi = new StringBuilder(api);
        sbApi.append("?");
        final HashMap<String, String> hashMapsSign = new HashMap<>();
        final HttpParams params = new HttpParams();
        if (hashMaps != null && hashMaps.size() > 0) {
            Iterator<Entry<String, String>> iterator = hashMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                if (value != null && !TextUtils.isEmpty(value) && !"null".equals(value)) {
                    String key = entry.getKey().trim();
                    params.put(key, value);

                    hashMapsSign.put(key, value);
                    sbApi.append(key + "=" + value + "&");
                }
            }
        }

        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + "netType=" + netType + "&timeStamp=" + timeStamp);
        // Same lookup as the GET path; the returned object is read without a null check.
        final ApiCacheResult apiCacheResult = DBHelper.getInstance(context).getApiResult(sbApi.toString());

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.hint_not_net);
            if (!TextUtils.isEmpty(apiCacheResult.getResult())) {
                LogUtils.i(TAG, "not_net===cache===" + apiCacheResult.getResult());
                if (callback != null) {
                    callback.onSuccess(apiCacheResult.getResult());
                }
            } else {
                if (callback != null) {
                    callback.onFail(600, context.getString(R.string.hint_not_net));
                }
            }

            if (callback != null) {
                callback.onFinished();
                return;
            }
        }

        if (cacheTime == 0) {
            cacheTime = DEFAULT_CACHE_TIME;
        }
        //没有过期就用缓存数据,
        if (timeStampLong < (apiCacheResult.getTime() + cacheTime) && !TextUtils.isEmpty(apiCacheResult.getResult())) {
            LogUtils.i(TAG, "cache===" + apiCacheResult.getResult());
            if (callback != null) {
                callback.onSuccess(apiCacheResult.getResult());
                callback.onFinished();
                return;
            }
        }
        hashMapsSign.put(TIME_STAMP, timeStamp);
        params.put(TIME_STAMP, timeStamp);
        hashMapsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);

		String privateSign = SecureUtil.getPrivateSign(hashMapsSign);
		params.put(PRIVATE_SIGN, privateSign);

        // Status codes are handled exactly as in the GET callback, including storing on 1 or 1000
        // when isSave is set.
        OkGo.<String>post(api).tag(context).params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                LogUtils.i(TAG, "==== onStart ====");
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                LogUtils.i(TAG, "==== onSuccess ====" + s);

                BaseBean baseBean = GsonUtils.jsonToBean(s, BaseBean.class);
                if (1 == baseBean.getCode() || 1000 == baseBean.getCode()) {
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                    if (isSave) {
                        DBHelper.getInstance(context).insertApiResult(sbApi.toString(), s);
                    }
                } else if (998 == baseBean.getCode()) {
                    //清空用户信息
                    MemberUtils.cleanUserInfo();
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                } else if (999 == baseBean.getCode()) {
                    //去登录
                    MemberUtils.cleanUserInfo();
                    try {
                        ActivityUtils.startActivity(LoginActivity.class);
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                    if (callback != null) {
                        callback.onFail(baseBean.getCode(), baseBean.getMsg());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(baseBean.getCode(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i(TAG, "==== onError ====" + response.getException().getMessage());
                // This handler also requires a non-null context before it builds the failure
                // message.
                if (callback != null && context != null) {
                    callback.onFail(502, context.getString(R.string.net_fail));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtils.i(TAG, "==== onFinish ====" + TimeUtils.getNowMills());
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });

    }

    /**
     * 下载 文件
     */
    public static void downLoadFile(final Context context, final String api, final String fileDir, String fileName, final HttpCallback callback) {
        // Downloads a file by GET into fileDir under fileName, sending only the common fields plus
        // the signature and never serving from the store; an empty address fails at once with code
        // 500 when a callback is given.
        if (TextUtils.isEmpty(api) && callback != null) {
            callback.onFail(500, context.getString(R.string.down_load_error));
            callback.onFinished();
            return;
        }
        long timeStampLong = TimeUtils.getNowMills() / 1000;
        final String timeStamp = String.valueOf(timeStampLong);
        final String netType = NetworkUtils.getNetworkType().toString();
        // Passing null makes addCommonParams build a fresh map holding only the common fields.
        Map<String, String> hashMaps = addCommonParams(context, null);
        final StringBuilder sbApi = new StringBuilder(api);
        sbApi.append("?");
        final HashMap<String, String> hashMapsSign = new HashMap<>();
        final HttpParams params = new HttpParams();
        if (hashMaps != null && hashMaps.size() > 0) {
            Iterator<Entry<String, String>> iterator = hashMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                if (value != null && !TextUtils.isEmpty(value) && !"null".equals(value)) {
                    String key = entry.getKey().trim();
                    params.put(key, value);

                    hashMapsSign.put(key, value);
                    sbApi.append(key + "=" + value + "&");
                }
            }
        }

        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + "netType=" + netType + "&timeStamp=" + timeStamp);
        DBHelper.getInstance(context).getApiResult(sbApi.toString());

        // A download has no stored fallback when offline: it fails with 600, finishes and returns.
        if (!NetworkUtils.isConnected()) {
            if (callback != null) {
                callback.onFail(600, context.getString(R.string.hint_not_net));
                callback.onFinished();
            }
            return;
        }

        hashMapsSign.put(TIME_STAMP, timeStamp);
        params.put(TIME_STAMP, timeStamp);
        hashMapsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);

		String privateSign = SecureUtil.getPrivateSign(hashMapsSign);
		params.put(PRIVATE_SIGN, privateSign);

        LogUtils.i(TAG, "post==start==" + timeStamp);
        // FileCallback writes the body to the given directory and name; on success the caller
        // receives a fixed success message together with the saved File.
        OkGo.<File>get(api).tag(context).params(params).execute(new FileCallback(fileDir, fileName) {  //文件下载时，可以指定下载的文件目录和文件名
            @Override
            public void onSuccess(Response<File> response) {
                //文件下载成功的回调
                LogUtils.i(response.body().getAbsolutePath());
                if (callback != null) {
                    callback.onSuccess("下载成功", response.body());
                }
            }

            @Override
            public void onError(Response<File> response) {
                //文件下载失败的回调
                if (response != null && response.getException() != null) {
                    if (callback != null) {
                        callback.onError(response.getException());
                    }
                } else {
                    ToastUtils.showShort(R.string.net_fail);
                }
                if (response != null && response.getException() != null) {
                    LogUtils.e(TAG, response.getException().getMessage());
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                //这里回调下载进度
                LogUtils.i(TAG, "progress===" + progress);
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });


    }

    /**
     * 上传 文件
     */
    public static void upLoadFile(final Context context, final String api, Map<String, String> jsonParams, final HttpCallback callback) {
        // Posts the caller's parameters with the common fields and signature, with no cache check
        // and no storing; an empty address fails at once with code 500 when a callback is given.
        if (TextUtils.isEmpty(api) && callback != null) {
            callback.onFail(500, context.getString(R.string.down_load_error));
            callback.onFinished();
            return;
        }
        long timeStampLong = TimeUtils.getNowMills() / 1000;
        final String timeStamp = String.valueOf(timeStampLong);
        final String netType = NetworkUtils.getNetworkType().toString();
        Map<String, String> hashMaps = addCommonParams(context, jsonParams);
        final StringBuilder sbApi = new StringBuilder(api);
        sbApi.append("?");
        final HashMap<String, String> hashMapsSign = new HashMap<>();
        final HttpParams params = new HttpParams();
        if (hashMaps != null && hashMaps.size() > 0) {
            Iterator<Entry<String, String>> iterator = hashMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                if (value != null && !TextUtils.isEmpty(value) && !"null".equals(value)) {
                    String key = entry.getKey().trim();
                    params.put(key, value);

                    hashMapsSign.put(key, value);
                    sbApi.append(key + "=" + value + "&");
                }
            }
        }

        LogUtils.i(TAG, "请求链接==" + sbApi.toString() + "netType=" + netType + "&timeStamp=" + timeStamp);
        DBHelper.getInstance(context).getApiResult(sbApi.toString());

        if (!NetworkUtils.isConnected()) {
            if (callback != null) {
                // Offline uploads fail with 600 at once, with no stored fallback.
                callback.onFail(600, context.getString(R.string.hint_not_net));
                callback.onFinished();
            }
            return;
        }

        hashMapsSign.put(TIME_STAMP, timeStamp);
        params.put(TIME_STAMP, timeStamp);
        hashMapsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);

		String privateSign = SecureUtil.getPrivateSign(hashMapsSign);
		params.put(PRIVATE_SIGN, privateSign);

        LogUtils.i(TAG, "post==start==" + timeStamp);
        // Only codes 1 and 1000 count as success here; 998 and 999 get no special handling and
        // reach onFail like any other code.
        OkGo.<String>post(api).tag(context).params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                LogUtils.i(TAG, "==== onStart ====");
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                LogUtils.i(TAG, "==== onSuccess ====" + s);
                BaseBean baseBean = GsonUtils.jsonToBean(s, BaseBean.class);
                if (1 == baseBean.getCode() || 1000 == baseBean.getCode()) {
                    if (callback != null) {
                        callback.onSuccess(s);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(baseBean.getCode(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike the GET and POST paths, the raw exception goes to onError instead of a
                // 502 message.
                LogUtils.i(TAG, "==== onError ====" + response.getException().getMessage());
                if (callback != null) {
                    callback.onError(response.getException());
                }
            }

            @Override
            public void onFinish() {
                LogUtils.i(TAG, "==== onFinish ====");
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });


    }

    /**
     * Adds the common fields to the given map, or to a new one when it is null, and returns that
     * same map; fields of the same name already in the caller's map are overwritten. The
     * annotation silences the missing-permission lint check for the device queries.
     */
    @SuppressLint("MissingPermission")
    public static Map<String, String> addCommonParams(final Context context, Map<String, String> jsonParams) {
        String version = AppUtils.getAppVersionName();

        if (jsonParams == null) {
            jsonParams = new HashMap<>(16);
        }
        jsonParams.put(VERSION, version);
        jsonParams.put(CHANNEL, getChannelName(context));
        jsonParams.put(CLIENT, "Android");
        jsonParams.put(SYSTEM_VERSION, DeviceUtils.getSDKVersionName());
        jsonParams.put(DEVICE_BRAND, DeviceUtils.getManufacturer());
        jsonParams.put(DEVICE_BRAND, DeviceUtils.getManufacturer());
        jsonParams.put(DEVICE_MODEL, DeviceUtils.getModel());
        jsonParams.put(API_VERSION, Api.API_VERSION);
        // The language is sent as the fixed value "CN", whatever the device locale.
        jsonParams.put(LAGUAGE, "CN");

        return jsonParams;
    }

    /**
     * Reads the channel string from the app's manifest meta-data. A null context, or any exception
     * such as absent meta-data, yields "unknown". Meta-data that lacks the key yields null, which
     * the send methods then drop.
     */
    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            return "unknown";
        }
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    return applicationInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }


}
