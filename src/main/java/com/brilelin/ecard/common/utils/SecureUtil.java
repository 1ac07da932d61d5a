/*
 * Produces request signatures by sorting parameters, dropping empty ones, hashing the joined
 * string with MD5, and keeping ten characters of the hex digest. It also stores an ignored version
 * name and compares dotted version strings. getPrivateSign adds the key and secret entries to the
 * caller's map before signing, then hands hashing and truncation to MD5PrivateSign. encyptMD5 does
 * the same starting from an already joined query string. The public language, client, version and
 * channel fields feed stringSplice.
 */
package com.brilelin.ecard.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

public class SecureUtil {

    private static final String TAG = "SecureUtil";
    private static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    private static final String PRIVATE_SECRET = "YOUR_PRIVATE_SECRET";
    /**
     * Mutable public fields; stringSplice reads their current values at call time.
     */
    public static String laguage = "CN";
    public static String client = "Android";
    public static String version = "1.1.5";
    public static String channel = "yyb";

    /**
     * value)通过MD5加密
     *  (1)把一个请求连接的所有参数按照参数名首字母大小写排序，去掉空值参数
     * (2)取MD5结果的第11到第20位字符，转为小写
     */
    public static String encyptMD5(String value) {
        String[] pairs = value.split("&");
        // Whole key=value strings are sorted by char code, so uppercase keys come before lowercase
        // ones.
        Arrays.sort(pairs); //默认string排序为按照字母的acsii
        StringBuilder after = new StringBuilder();
        for (int i = 0; i < pairs.length; i++) {
            String[] keyValue = pairs[i].split("=");
            // 没有值、值为空或为"null"的参数不参与加密
            if (keyValue.length <= 1 || StringUtils.isEmpty(keyValue[1]) || "null".equals(keyValue[1])) {
                continue;
            }

            if (after.length() > 0) {
                after.append("&");
            }
            after.append(pairs[i]);
        }
        LogUtils.i("tag", "排序：" + after);
        // EncryptUtils gives the hex digest; substring(10, 20) keeps the 11th through 20th
        // characters, which are then lowercased.
        String enc = EncryptUtils.encryptMD5ToString(after.toString()); //默认采取MD5加密
        return enc.substring(10, 20).toLowerCase();  //substring 包含开头不包含结尾  toLowerCase()为英文字母小写
    }

    /**
     * value is appended directly after the fixed key and secret pairs with no separator, so it
     * must begin with & to form its own pair.
     */
    public static String stringSplice(String value) {
        return "laguage=" + laguage + "&client=" + client + "&version=" + version +
                "&channel=" + channel +
                "&privateKey=YOUR_SPLICE_PRIVATE_KEY&privateSecret=YOUR_SPLICE_PRIVATE_SECRET" + value;
    }

    /**
     * 接口签名生成
     *
     * @param
     * @return
     */
    public static String getPrivateSign(HashMap<String, String> params) {
        // These puts change the caller's map, so the key and secret entries stay in params after
        // signing.
        params.put("privateKey", PRIVATE_KEY);
        params.put("privateSecret", PRIVATE_SECRET);
        LogUtils.d("header:" + params.keySet().toString());
        String[] keyArray = params.keySet().toArray(new String[0]);
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArray.length; i++) {
            // 参数值为空，则不参与签名
            String value = params.get(keyArray[i]);
            // null or empty values are left out. The remaining pairs are joined in sorted key
            // order as key=value&, and the trailing & is removed afterwards.
            if (value == null || TextUtils.isEmpty(value)) {
                continue;
            }
            sb.append(keyArray[i]).append("=").append(value).append("&");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return MD5PrivateSign(sb.toString());
    }

    /**
     * 接口签名MD5加密
     *
     * @param content
     * @return
     */
    public static final String MD5PrivateSign(String content) {
        String privateSign = "";
        // Empty content gives an empty signature without hashing.
        if (TextUtils.isEmpty(content)) {
            return privateSign;
        }

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values hash in that
            // encoding.
            digest.update(content.getBytes());
            byte[] md5Bytes = digest.digest();
            StringBuffer hexValue = new StringBuffer("");
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns the signed byte into 0-255, and values below 16 get a
                // leading zero. So 0x0a becomes 0a, and the hex string stays 32 lowercase
                // characters.
                int val = md5Bytes[i] & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            privateSign = hexValue.toString();

            LogUtils.i(TAG, "接口签名加密后的字符串===" + privateSign);
            // Keeps characters 11 through 20, the same slice encyptMD5 takes.
            privateSign = privateSign.substring(10, 20);
            LogUtils.i(TAG, "接口截取后的字符串===" + privateSign);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the signature is empty.
            privateSign = "";
            LogUtils.e(TAG, "接口MD5错误PrivateSign==" + e.getMessage());
        }
        return privateSign;
    }

    /**
     * 保存忽略版本
     *
     * @param context
     * @param versionName
     */
    public static void saveIgnoreVersionName(Context context, String versionName) {
        // Stored under key ignore in SPUtils' default preferences and read back by
        // getIgnoreVersionName.
        SPUtils.getInstance().put("ignore", versionName);
    }

    /**
     * 获取之前忽略的版本
     *
     * @param context
     * @return
     */
    public static String getIgnoreVersionName(Context context) {
        return SPUtils.getInstance().getString("ignore");
    }

    /**
     * 比较版本号。返回1表示version1较新，-1表示version2较新，0表示相同
     *
     * @param version1
     * @param version2
     * @return
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return 0 before any parsing.
        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        LogUtils.i("HomePageActivity", "version1Array==" + version1Array.length);
        LogUtils.i("HomePageActivity", "version2Array==" + version2Array.length);

        // Only the shared prefix is compared pairwise. For 1.2.10 vs 1.2.9 the loop stops at 10 -
        // 9 = 1, and the method returns 1.
        int length = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        LogUtils.i(TAG, "verTag2=2222=" + version1Array[0]);

        try {
            int i = 0;
            // 逐位比较，相同则比较下一位，直到某一位不同时跳出循环
            for (; i < length; i++) {
                if ((diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i])) != 0) {
                    break;
                }
            }

            // 共同部分的所有位都相同，比较多出来的部分
            if (diff == 0) {
                // A版本号长，B如果增量部分不全是0，默认为A大
                for (int j = i; j < version1Array.length; j++) {
                    // With an equal prefix, the longer version wins only if one of its extra
                    // segments is above zero. So 1.2 vs 1.2.0 returns 0, while 1.2 vs 1.2.1
                    // returns -1.
                    if (Integer.parseInt(version1Array[j]) > 0) {
                        diff = 1;
                        return diff;
                    }
                }

                // B版本号长，A如果增量部分不全是0，默认为B大
                for (int j = i; j < version2Array.length; j++) {
                    if (Integer.parseInt(version2Array[j]) > 0) {
                        diff = -1;
                        return diff;
                    }
                }
                // A与B正式相同
                return 0;
            }
        } catch (Exception e) {
            // A non-numeric segment makes parseInt throw, and the versions are then treated as
            // equal, returning 0.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
            return 0;
        }

        // Reached only after a break on a nonzero difference, whose sign becomes 1 or -1.
        return diff > 0 ? 1 : -1;
    }

}
