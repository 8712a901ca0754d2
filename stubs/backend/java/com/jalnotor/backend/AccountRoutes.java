// Replacement backend for the app's server: sign-in, registration, SMS codes and password reset (login module).
package com.jalnotor.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountRoutes implements Routes {

    private final SecureRandom random = new SecureRandom();
    /** The last SMS code sent to each mobile (public, so that a tester can read it). */
    public final Map<String, String> codes = new HashMap<>();

    @Override
    public void register(Backend b) {
        b.route("DocAccountAPI/login", this::login);
        b.route("AccountAPI/checkUser", this::checkUser);
        b.route("AccountAPI/sendCode", this::sendCode);
        b.route("AccountAPI/register", this::register);
        b.route("AccountAPI/forgotPassword", this::forgotPassword);
    }

    @Override
    public void seed(Backend b) {
        codes.clear();
    }

    private Object login(Request req) {
        Account a = req.backend.account(req.param("mobile"));
        String password = req.param("password");
        if (a == null || password == null || !password.equalsIgnoreCase(a.password)) {
            throw new ApiError("手机号或密码错误");
        }
        // One session per account: a new login ends the previous token.
        req.backend.tokens.remove(a.token);
        a.token = UUID.randomUUID().toString().replace("-", "");
        req.backend.tokens.put(a.token, a);
        return Backend.map("token", a.token, "userId", a.userId, "mobile", a.mobile,
                "approveStatus", a.approveStatus, "doctorName", a.doctorName, "userType", a.userType,
                "itemName", a.itemName, "avatarUrl", req.backend.fileUrl(a.avatar), "realName", a.realName);
    }

    /** Code 1 when the mobile is registered, code 0 when not; both screens read it so. */
    private Object checkUser(Request req) {
        if (req.backend.account(req.param("mobile")) == null) {
            throw new ApiError("该手机号未注册");
        }
        return new Backend.Reply(1, "该手机号已注册", null);
    }

    private Object sendCode(Request req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return Backend.map("mobile", mobile);
    }

    private Object register(Request req) {
        String mobile = req.param("mobile");
        if (req.backend.account(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        checkCode(mobile, req.param("verifyCode"));
        Account a = new Account();
        int max = 0;
        for (Account other : req.backend.accounts.values()) {
            max = Math.max(max, Integer.parseInt(other.userId));
        }
        a.userId = String.valueOf(max + 1);
        a.mobile = mobile;
        a.password = password(req, "password");
        a.userType = req.intParam("userType", 1);
        a.approveStatus = 0;
        req.backend.accounts.put(mobile, a);
        codes.remove(mobile);
        return new Backend.Reply(1, "注册成功", null);
    }

    /** LoginAPI sends the new MD5 password as "newPassword"; "password" is taken too. */
    private Object forgotPassword(Request req) {
        String mobile = req.param("mobile");
        checkCode(mobile, req.param("verifyCode"));
        Account a = req.backend.account(mobile);
        if (a == null) {
            throw new ApiError("该手机号未注册");
        }
        a.password = password(req, req.param("newPassword") != null ? "newPassword" : "password");
        codes.remove(mobile);
        return new Backend.Reply(1, "密码修改成功", null);
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new ApiError("验证码错误");
        }
    }

    private static String password(Request req, String name) {
        String p = req.param(name);
        if (p == null || p.isEmpty()) {
            throw new ApiError("请输入密码");
        }
        return p.toLowerCase();
    }
}
