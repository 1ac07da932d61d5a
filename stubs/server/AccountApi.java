// Stand-in for the app's backend: the account endpoints (captcha, SMS code, register, passwords, mobile, profile, avatar).
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Registers the account routes on a BackendServer and keeps their data in its shared State:
 * captchas keyed by a random session id, SMS codes keyed by "phone:scene", and the user list. A
 * client first calls common/getImgCode for a session id and a PNG showing a four-digit answer. It
 * then calls common/sendSmsCode with that session, the answer and a scene; the six-digit code is
 * printed to standard output instead of being delivered. Register, password reset, pay-password
 * change and phone binding check the captcha and code for their own scene ("1", "2", "7" or "8").
 * A failed check throws BackendServer.Fail, which the server turns into the answer's code and msg.
 * Uploaded pictures are read from multipart bodies and kept in server.images, and updateUserInfo
 * accepts an avatar only in the "/img/NAME" form of such an upload.
 */
final class AccountApi {
    private static final Random RANDOM = new Random();
    /** StringUtil.encryptImgCodeMd5's salt; SENDSMSCODE's imgCodeKeySign is md5("" + salt), hex 10..19. */
    private static final String IMG_CODE_SALT = System.getProperty("server.imgCodeSalt", "YOUR_IMG_CODE_SALT");

    private AccountApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.routes.put("common/getImgCode", r -> {
            String scene = r.need("scene", "参数错误");
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            String answer = digits(4);
            state.captchas.put(sessionId, new State.Captcha(scene, answer));
            // A new name per captcha: Glide keeps pictures by URL.
            server.images.put("captcha_" + sessionId + ".png", captchaImage(answer));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sessionId", sessionId);
            data.put("imgCodeUrl", "img/captcha_" + sessionId + ".png");
            return data;
        });
        server.routes.put("common/sendSmsCode", r -> {
            if (!md5(IMG_CODE_SALT).substring(10, 20).equals(r.get("imgCodeKeySign"))) {
                throw new BackendServer.Fail(1002, "签名错误");
            }
            String scene = r.get("scene");
            String phone = r.need("userName", "请输入您的手机号");
            captcha(state, r, "imgCode", scene);
            if (!phone.matches("1\\d{10}")) {
                throw new BackendServer.Fail(1001, "手机号格式错误");
            }
            // 1 register and 8 new bound phone: a phone no account has; 2 login and 7 pay password: an account's phone.
            boolean known = state.user(phone) != null;
            switch (scene) {
                case "1":
                case "8":
                    if (known) {
                        throw new BackendServer.Fail(1001, "该手机号已注册");
                    }
                    break;
                case "2":
                case "7":
                    if (!known) {
                        throw new BackendServer.Fail(1001, "该手机号未注册");
                    }
                    break;
                default:
                    throw new BackendServer.Fail(1001, "参数错误");
            }
            String code = digits(6);
            state.smsCodes.put(phone + ":" + scene, code);
            System.out.println("SMS to " + phone + " (scene " + scene + "): " + code);
            r.msg = "验证码已发送";
            return null;
        });
        server.routes.put("user/register", r -> {
            String phone = r.need("phone", "请输入您的手机号");
            String password = r.need("passWord", "请输入密码");
            String inviterPhone = r.need("inviterPhone", "请输入推荐人手机号");
            captcha(state, r, "verifyImgCode", "1");
            sms(state, r, "verifySmsCode", phone, "1");
            if (state.user(phone) != null) {
                throw new BackendServer.Fail(1001, "该手机号已注册");
            }
            if (state.user(inviterPhone) == null) {
                throw new BackendServer.Fail(1001, "推荐人不存在");
            }
            State.User user = new State.User();
            user.phone = phone;
            user.password = password;
            user.inviter = inviterPhone;
            user.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            state.users.add(user);
            used(state, r, phone, "1");
            r.msg = "注册成功";
            return state.userInfo(user, "");
        });
        server.routes.put("user/resetPassword", r -> {
            String phone = r.need("userName", "请输入您的手机号");
            String password = r.need("newPassWord", "请输入密码");
            captcha(state, r, "imgCode", "2");
            sms(state, r, "smsCode", phone, "2");
            State.User user = state.user(phone);
            if (user == null) {
                throw new BackendServer.Fail(1001, "该手机号未注册");
            }
            user.password = password;
            used(state, r, phone, "2");
            r.msg = "密码设置成功，请重新登录";
            return null;
        });
        server.routes.put("user/updatePayPassword", r -> {
            State.User user = r.user();
            String payPassword = r.need("payPassWord", "请输入密码");
            if (!payPassword.matches("\\d{6}")) {
                throw new BackendServer.Fail(1001, "支付密码须为6位数字");
            }
            captcha(state, r, "imgCode", "7");
            sms(state, r, "smsCode", user.phone, "7");
            user.payPassword = payPassword;
            used(state, r, user.phone, "7");
            r.msg = "支付密码修改成功";
            return null;
        });
        server.routes.put("user/bindingMobile", r -> {
            State.User user = r.user();
            String phone = r.need("phone", "请输入要绑定的手机号");
            if (!user.password.equals(r.get("loginPassword"))) {
                throw new BackendServer.Fail(1001, "登录密码错误");
            }
            captcha(state, r, "imgCode", "8");
            sms(state, r, "smsCode", phone, "8");
            if (state.user(phone) != null) {
                throw new BackendServer.Fail(1001, "该手机号已注册");
            }
            // The phone is the account: the team links that name it follow it.
            for (State.User invitee : state.users) {
                if (invitee.inviter.equals(user.phone)) {
                    invitee.inviter = phone;
                }
            }
            user.phone = phone;
            used(state, r, phone, "8");
            r.msg = "绑定成功，请重新登录";
            return null;
        });
        server.routes.put("user/updateUserInfo", r -> {
            State.User user = r.user();
            int sexType = r.num("sexType", user.sexType);
            if (sexType < 0 || sexType > 2) {
                throw new BackendServer.Fail(1001, "参数错误");
            }
            // An avatar comes back as the relativeUrl of an upload: "/img/NAME".
            String head = r.get("userHeadImg");
            if (!head.isEmpty() && !(head.startsWith("/img/") && server.images.containsKey(head.substring(5)))) {
                throw new BackendServer.Fail(1001, "头像不存在");
            }
            if (!head.isEmpty()) {
                user.userHeadImg = head.substring(1);
            }
            if (!r.get("nickName").isEmpty()) {
                user.nickName = r.get("nickName");
            }
            user.sexType = sexType;
            r.msg = "修改成功";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userHeadImg", user.userHeadImg);
            data.put("nickName", user.nickName);
            return data;
        });
        // Sent by OkGo directly as multipart/form-data, without the common parameters or a sign.
        server.unsigned.add("common/uploadImg");
        server.routes.put("common/uploadImg", r -> {
            byte[] image = multipart(r);
            State.User user = r.user();
            if (image == null || readImage(image) == null) {
                throw new BackendServer.Fail(1001, "请上传图片");
            }
            String name = "head_" + user.phone + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            server.images.put(name, image);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("absoluteUrl", "img/" + name);
            data.put("relativeUrl", "/img/" + name);
            return data;
        });
    }

    private static void captcha(State state, Req r, String key, String scene) {
        State.Captcha captcha = state.captchas.get(r.get("sessionId"));
        if (captcha == null || !captcha.scene.equals(scene)) {
            throw new BackendServer.Fail(1001, "图形验证码已失效，请刷新");
        }
        if (!captcha.answer.equalsIgnoreCase(r.get(key))) {
            throw new BackendServer.Fail(1001, "图形验证码错误");
        }
    }

    private static void sms(State state, Req r, String key, String phone, String scene) {
        String code = state.smsCodes.get(phone + ":" + scene);
        if (code == null || !code.equals(r.get(key))) {
            throw new BackendServer.Fail(1001, "短信验证码错误");
        }
    }

    /** A captcha and an SMS code serve one successful submit. */
    private static void used(State state, Req r, String phone, String scene) {
        state.captchas.remove(r.get("sessionId"));
        state.smsCodes.remove(phone + ":" + scene);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static byte[] captchaImage(String answer) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(answer, 16, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static BufferedImage readImage(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads a multipart/form-data body: text parts go into r.params, the "image" part's bytes are returned. */
    private static byte[] multipart(Req r) {
        String type = r.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        byte[] image = null;
        for (String part : body.split(boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headEnd + 4, part.lastIndexOf("\r\n"));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headEnd).contains("filename=")) {
                if ("image".equals(name)) {
                    image = bytes;
                }
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return image;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
