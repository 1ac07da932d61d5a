/*
 * Static helpers that turn raw values into display text. They pretty-print JSON-like text with tab
 * indents, encode bitmaps as Base64 and bytes as hex, and format millisecond counts as countdown
 * clocks. Other helpers style price and tag text on a TextView with spans, check decimal input,
 * append a share token to in-site links, and copy text to the clipboard. The class keeps no state
 * between calls, so methods can be called in any order.
 */
package com.brilelin.ecard.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.widget.IconTextSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description 字符串工具类
 */
public class StringUtil {
    public static final String STR_HTTP_START = "http://";
    public static final String STR_HTTPS_START = "https://";
    public static final String STR_RTMP_START = "rtmp://";
    public static final String STR_FLV_END = ".flv";

    /**
     * Scans the text one character at a time and keeps only a nesting level and two flags, with no
     * parsing. Example: {"a":1} becomes a newline, then {, then a newline and a tab before "a":1,
     * then a newline and }. Each opening bracket gets its own line indented to the outer level.
     * Commas make the next opening quote start a new line. Colons keep the quote of a value on the
     * key's line.
     */
    public static String format(String jsonStr){
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        boolean isValueState = false;//当前是否处于引号内
        boolean ignoreNextSeparator = true;//下一个开引号前是否换行缩进
        // The matched character itself is always appended after any newline and indent added by
        // the switch.
        for(int i=0;i<jsonStr.length();i++){
            char c = jsonStr.charAt(i);
            switch(c){
                case '{':
                case '['://栈里new
                    level++;
                    jsonForMatStr.append("\n");
                    jsonForMatStr.append(getLevelStr(level - 1));
                    ignoreNextSeparator = true;
                    break;
                case '}':
                case ']'://出栈free
                    level--;
                    jsonForMatStr.append("\n");
                    jsonForMatStr.append(getLevelStr(level));
                    break;
                case '"'://开始新的json段
                case '\'':
                    // Double and single quotes share one toggle, so only opening quotes
                    // (isValueState true) can break the line.
                    isValueState = !isValueState;
                    if (isValueState && ignoreNextSeparator) {
                        jsonForMatStr.append("\n");
                        jsonForMatStr.append(getLevelStr(level));
                    }

                    break;
                case ':'://value跟在后面
                    ignoreNextSeparator = false;
                    break;
                case ',':
                    ignoreNextSeparator = true;
                    break;
            }

            jsonForMatStr.append(c);
        }

        return jsonForMatStr.toString();

    }

    /**
     * Returns level tab characters; a level of zero or below gives an empty string.
     */
    private static String getLevelStr(int level){
        StringBuffer levelStr = new StringBuffer();
        for(int levelI = 0;levelI<level ; levelI++){
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

    /**
     * Returns null when bitmap is null or writing the stream throws; otherwise returns the JPEG at
     * quality 100 as Base64. With Base64.DEFAULT the output is wrapped with line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns the written bytes.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * description 将字节数组转换为十六进制字符串
     * @param src 要转换的字节数组
     * @return String
     */
    public static String bytesToHexString(byte[] src){
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        final StringBuffer sb = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF stops a negative byte from sign-extending. For example, byte -1
            // gives "ff" instead of "ffffffff".
            final String hex = Integer.toHexString(0xFF & src[i]);
            // Single-digit results get a leading zero, so byte 10 becomes "0A" and every byte
            // yields exactly two upper-case characters.
            if(hex.length()<2){
                sb.append(0);
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 将毫秒数格式化为倒计时 (dd天)hh:mm:ss
     *
     * @param milliseconds
     */
    public static String getCountTimeByMillis(final long milliseconds) {
        // 转换为秒
        int tempSecond = (int) (milliseconds / 1000);
        // Splits the seconds by repeated division. Example: 90061000 ms is 90061 s; 86400 s makes
        // 1 day, leaving 3661 s; that is 1 hour, leaving 61 s; that is 1 minute and 1 second. The
        // result is "01天01:01:01".
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (tempSecond >= 60 * 60 * 24) {
            day = tempSecond / (60 * 60 * 24);
            tempSecond = tempSecond - day * (60 * 60 * 24);

        }
        if (tempSecond >= 60 * 60) {
            hour = tempSecond / (60 * 60);
            tempSecond = tempSecond - hour * (60 * 60);
        }
        if (tempSecond >= 60) {

            minute = tempSecond / 60;
            tempSecond = tempSecond - minute * 60;

        }
        if (tempSecond >= 0) {
            second = tempSecond;
        }
        StringBuilder sb = new StringBuilder();
        // The day part and its 天 suffix appear only when at least one whole day remains; hours,
        // minutes and seconds are always padded to two digits.
        if (day > 0) {
            if (day < 10) {
                sb.append("0");
                sb.append(day);
                sb.append("天");
            } else {
                sb.append(day);
                sb.append("天");
            }
        }
        if (hour < 10) {
            sb.append("0");
            sb.append(hour);
            sb.append(":");
        } else {
            sb.append(hour);
            sb.append(":");
        }
        if (minute < 10) {
            sb.append("0");
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append(minute);
            sb.append(":");
        }
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }
    /**
     * 将毫秒数格式化为 hh:mm:ss（忽略天数）
     * 04:53:24
     * 00:38:12
     * @param milliseconds
     */
    public static String getCountTimehhmmss(final long milliseconds) {
        // 转换为秒
        int tempSecond = (int) (milliseconds / 1000);
        // Uses the same breakdown as getCountTimeByMillis, but the day count is left out of the
        // text. Example: 90061000 ms gives "01:01:01".
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (tempSecond >= 60 * 60 * 24) {
            day = tempSecond / (60 * 60 * 24);
            tempSecond = tempSecond - day * (60 * 60 * 24);

        }
        if (tempSecond >= 60 * 60) {
            hour = tempSecond / (60 * 60);
            tempSecond = tempSecond - hour * (60 * 60);
        }
        if (tempSecond >= 60) {

            minute = tempSecond / 60;
            tempSecond = tempSecond - minute * 60;

        }
        if (tempSecond >= 0) {
            second = tempSecond;
        }
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0");
            sb.append(hour);
            sb.append(":");
        } else {
            sb.append(hour);
            sb.append(":");
        }
        if (minute < 10) {
            sb.append("0");
            sb.append(minute);
            sb.append(":");
        } else {
            sb.append(minute);
            sb.append(":");
        }
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * 加盐 MD5 后截取生成 Img Key
     */
    public static String encryptImgCodeMd5(String data){
        // Appends a fixed suffix before hashing. Then it keeps characters 10 through 19 of the
        // 32-character hex MD5 digest, in lower case, so the key is always 10 characters long.
        return EncryptUtils.encryptMD5ToString(data + "YOUR_IMG_CODE_SALT")
                .substring(10 , 20)
                .toLowerCase();
    }

    /**
     * 设置价格格式符号变小
     * @param textView
     * @param content
     */
    public static void setRelativeSizeSpan(TextView textView, String content){
        // Adds "¥" only when no "¥" appears anywhere in content. The span below shrinks the first
        // character to 64%, whatever it is; an empty content has none to shrink.
        if(!content.contains("¥")){
            content = getRMB(content);
        }
        SpannableString spannableString = new SpannableString (content);
        // Math.min keeps the span end within the string when content is empty.
        spannableString.setSpan(new RelativeSizeSpan(0.64f), 0, Math.min(1, content.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
    /**
     * 为整数添加人民币¥
     * @param value
     * @return
     */
    public static String getRMB(String value){
        // Null and empty input both give "". Text that already holds a ¥ anywhere is returned as
        // it is.
        if(TextUtils.isEmpty(value)){
            return "";
        }
        if(value.contains("¥")){
            return value;
        }
        return "¥"+value;
    }
    public static String getRMB(float money){
        // Uses float string conversion, so 12f gives "¥12.0" and 12.5f gives "¥12.5".
        return "¥"+money;
    }

    public static SpannableString getRMBAndDeleteLine(String money){
        SpannableString ss = new SpannableString ("¥"+money);
        // The strike-through covers the whole string, including the leading ¥.
        ss.setSpan(new StrikethroughSpan(),0,("¥" + money).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 原价使用TextView划线
     * @param originalPrice
     * @return
     */
    public static TextView getOriginalPriceTextView(TextView originalPrice){
        originalPrice.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces every paint flag with just strike-through and anti-alias, so any flag
        // set on this paint before is cleared.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线（删除线）
        return originalPrice;
    }

    /**
     * 判断非零正浮点数
     * @param inputParam
     * @return
     */
    public static boolean isNumber(String inputParam){
        if (StringUtils.isEmpty(inputParam))
            return false;
        // 判断小数点后2位的数字的正则表达式
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
        Matcher match = pattern.matcher(inputParam);
        if (match.matches() == false) {
            return false;
        }
        else {
            double validInputParam = 0;
            try {
                validInputParam = Double.valueOf(inputParam);
            }
            catch (NumberFormatException ex){
                ex.printStackTrace();
            }
            if (validInputParam < 0.01){
                return false;
            }
            return true;
        }
    }

    public static String getString(String input){

        // Null and empty input both come back as "", so callers can pass the result to setText
        // directly.
        if(TextUtils.isEmpty(input))
            return "";
        return input;
    }

    public static String getString(int input){

        return String.valueOf(input);
    }
    public static String getString(double input){

        return String.valueOf(input);
    }
    public static String getString(float input){

        return String.valueOf(input);
    }

    /**
     * 商品列表标签显示（普通标签）
     * @param title 标题文字
     * @param tagText 标签文字
     * @param textView
     * @return
     */
    public static void getHtmlTitle(int textSize ,String title, String tagText, TextView textView){
        // With no tag text, the title is shown plainly. Otherwise IconTextSpan draws the tag in a
        // fixed orange colour, with an empty title replaced by "".
        if(StringUtils.isEmpty(tagText))
            textView.setText(title);
        else{
            if(StringUtils.isEmpty(title)){
                title = "";
            }
            IconTextSpan iconTextSpan = new IconTextSpan();
            iconTextSpan.setTagTextView(textView,tagText,title,"#FF8C00","#FF8C00",2);
        }
    }

    /**
     * 根据输入的double类型的值，返回精度为2的字符串类型的值
     * @param value
     * @return
     */
    public static String getValueDecimalPoint(double value){
        // Rounds to two decimals using the default locale, so 3.14159 gives "3.14", and the
        // decimal separator follows the device locale.
        return String.format("%.2f", value);
    }



    /**
     * 复制到粘贴板
     */
    public static void copyStrs(Context context,String addr){
        // Puts addr on the system clipboard as a plain-text clip labelled "Label".
        ClipboardManager clipboardManager=(ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
        ClipData clipData=ClipData.newPlainText("Label",addr);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 登录状态下给站内分享链接追加 shareToken
     * @param url
     * @return
     */
    public static String encrypShareUrl(String url){
        // The result starts as the string form of url. The token is added only when the link
        // contains H5.BASE_URL, MemberUtils.isLogin() is true, and no shareToken= is present yet.
        String resultUrl = "";
        resultUrl = resultUrl+url;
        if(resultUrl.contains(H5.BASE_URL)){

            if(MemberUtils.isLogin()){

                if(!url.contains("shareToken=")){
                    // The separator depends on whether a query already exists. For example, a page
                    // link becomes page?shareToken=T, and page?x=1 becomes page?x=1&shareToken=T.
                    if(!url.contains("?")){
                        resultUrl =  url +"?shareToken="+MemberUtils.getToken();
                    }else {
                        resultUrl =  url+"&shareToken="+MemberUtils.getToken();
                    }
                }
            }
        }

        return resultUrl;
    }


    /**
     * 替换价格为大小号 ¥   元 ¥   元起
     * @param tv_goods_price
     * @param originPrice
     */
    public static void replacePriceBigSmall(TextView tv_goods_price, String originPrice) {
        // Empty or null input returns before setText, so the view keeps its previous text.
        if(TextUtils.isEmpty(originPrice)){
            return;
        }
        // The smaller size is the view's current text size in pixels minus 4sp converted to
        // pixels.
        int compressedFont = (int) (tv_goods_price.getTextSize() - ConvertUtils.sp2px(4));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originPrice);
        if(originPrice.contains(".")){

            if(originPrice.contains(" ")){
                int start = originPrice.indexOf(".");
                int end = originPrice.indexOf(" ");

                // Shrinks the decimals from the dot up to the first space. Example: in "¥12.50 元起"
                // the dot is at index 3 and the space at 6, so ".50" shrinks. The ¥ and 起 rules
                // below shrink those characters too, while 元 keeps full size. If the space comes
                // before the dot, everything from the dot to the end shrinks.
                if(end > start){
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(compressedFont), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(compressedFont), start, originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }else{
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(compressedFont), originPrice.indexOf("."), originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //设置RMB
        if(originPrice.startsWith("¥")){
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(compressedFont), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //设置 交通券
        if(originPrice.endsWith("交通券")){
            // 交通券 is three characters, so the last three positions are shrunk.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(compressedFont), originPrice.length() - 3, originPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //设置 起，万
        if(originPrice.endsWith("起")){
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(compressedFont), originPrice.length()-1, originPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else if(originPrice.endsWith("万")){
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(compressedFont), originPrice.length()-1, originPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tv_goods_price.setText(spannableStringBuilder);
    }

    /**
     * 设置列表标签显示
     * @param colorCode 标签颜色
     * @param title 标题文字
     * @param tagText 标签文字
     * @param textView
     * @return
     */
    public  static void setHtmlTitle(String colorCode, String title, String tagText, TextView textView){
        // Matches getHtmlTitle, but the caller chooses the tag colour, and an empty title becomes
        // a single space rather than "".
        if(StringUtils.isEmpty(tagText))
            textView.setText(title);
        else{
            if(StringUtils.isEmpty(title)){
                title=" ";
            }
            IconTextSpan iconTextSpan = new IconTextSpan();
            iconTextSpan.setTagTextView(textView,tagText,title,colorCode,colorCode,2);
        }
    }

    /**
     * Uses the same two-decimal pattern as isNumber(String). The parsed value must be at least
     * value, so "5.5" with 5 gives true and "4.99" with 5 gives false.
     */
    public static boolean isNumber(String inputParam, int value) {

        if (StringUtils.isEmpty(inputParam))
            return false;
        // 判断小数点后2位的数字的正则表达式
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
        Matcher match = pattern.matcher(inputParam);
        if (match.matches() == false) {
            return false;
        }
        else {
            double validInputParam = 0;
            try {
                validInputParam = Double.valueOf(inputParam);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            if (validInputParam < value){
                return false;
            }
            return true;
        }


    }
}
