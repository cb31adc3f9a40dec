// Stands in for the account server's calls: login type, accounts, sessions, tokens, codes, passwords, real name.
package com.selvora.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static com.selvora.stub.StandInServer.APP_KEY;
import static com.selvora.stub.StandInServer.Account;
import static com.selvora.stub.StandInServer.Call;
import static com.selvora.stub.StandInServer.Code;
import static com.selvora.stub.StandInServer.PASSPORT;
import static com.selvora.stub.StandInServer.Req;
import static com.selvora.stub.StandInServer.SDK_KEY;
import static com.selvora.stub.StandInServer.STATE;
import static com.selvora.stub.StandInServer.accounts;
import static com.selvora.stub.StandInServer.codes;
import static com.selvora.stub.StandInServer.device;
import static com.selvora.stub.StandInServer.devices;
import static com.selvora.stub.StandInServer.fail;
import static com.selvora.stub.StandInServer.lastCodes;
import static com.selvora.stub.StandInServer.md5;
import static com.selvora.stub.StandInServer.newId;
import static com.selvora.stub.StandInServer.obj;
import static com.selvora.stub.StandInServer.on;
import static com.selvora.stub.StandInServer.random;
import static com.selvora.stub.StandInServer.ret;
import static com.selvora.stub.StandInServer.session;
import static com.selvora.stub.StandInServer.sessions;
import static com.selvora.stub.StandInServer.sign;
import static com.selvora.stub.StandInServer.text;
import static com.selvora.stub.StandInServer.tokens;

class AccountCalls {

    private static final String PHONE = "1\\d{10}";
    private static final String NAME = "[A-Za-z0-9_]{6,20}";

    static void register() {
        // the login type as bare digits
        on(STATE, "login", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("appid"), r.p("time"), r.p("platform"));
                return StandInServer.loginType;
            }
        });
        // accounts last logged in from this device, newest first
        on(PASSPORT, "getuuid", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                List<Object> data = new ArrayList<Object>();
                LinkedList<Account> history = devices.get(device(r));
                if (history != null) {
                    for (Account a : history) {
                        data.add(obj("name", a.name, "password", a.pwdHash));
                    }
                }
                return ret(data.isEmpty() ? 0 : 1, data.isEmpty() ? "没有历史账号" : "", "data", data);
            }
        });
        // a new random account, kept for this device
        on(PASSPORT, "fastreg", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                String dev = device(r);
                String name;
                do {
                    name = "yj" + random("0123456789", 8);
                } while (accounts.containsKey(name));
                String pwd = random("abcdefghijkmnpqrstuvwxyz23456789", 8);
                Account a = newAccount(name, pwd, dev);
                a.reserved = true;
                return ret(1, "", "uname", name, "pwd", pwd);
            }
        });
        on(PASSPORT, "login", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                String dev = device(r);
                Account a = accounts.get(r.p("uname"));
                if (a == null || a.openid.length() > 0) {
                    throw fail("账号不存在");
                }
                if (!passwordMatches(a, r.p("pwd"))) {
                    throw fail("密码错误");
                }
                a.reserved = false;
                LinkedList<Account> history = devices.get(dev);
                if (history == null) {
                    history = new LinkedList<Account>();
                    devices.put(dev, history);
                }
                history.remove(a);
                history.addFirst(a);
                String sid = newId();
                sessions.put(sid, a);
                return ret(1, "登录成功", "sessionid", sid, "uname", a.name, "uid", String.valueOf(a.uid),
                        "bindPhone", a.phone.length() > 0 ? "1" : "0",
                        "check_verified", a.verified() ? 0 : StandInServer.checkVerified,
                        "yearOfBirth", a.verified() ? String.valueOf(a.birthYear) : "",
                        "reg_time", String.valueOf(a.regTime));
            }
        });
        // a token for a live own session, or for a channel (Xiaomi) account
        on("/member/token/", "", new Call() {
            public Object handle(Req r) {
                String ext = r.p("extension");
                sign(r, "appID=", r.p("appID"), "channelID=", r.p("channelID"),
                        ext.length() > 0 ? "extension=" + ext : "", APP_KEY);
                JsonObject json;
                try {
                    json = JsonParser.parseString(ext).getAsJsonObject();
                } catch (Exception e) {
                    throw fail("参数错误");
                }
                Account a;
                if (json.has("openid2")) {
                    a = channelAccount(text(json, "channelKey"), text(json, "openid2"));
                } else {
                    a = sessions.get(text(json, "sessionid"));
                    if (a == null || !a.name.equals(text(json, "uname"))) {
                        throw fail("登录已失效，请重新登录");
                    }
                }
                String token = newId();
                tokens.put(token, a);
                return ret(1, "", "data", obj("userID", a.uid,
                        "sdkUserID", a.openid.length() > 0 ? a.openid : String.valueOf(a.uid),
                        "username", a.name, "token", token, "extension", ""));
            }
        });
        // real-name state by user name
        on("/api/checkVerified.php", "", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("game_id"), r.p("time"), SDK_KEY);
                Account a = accounts.get(r.p("user_name"));
                if (StandInServer.realNameStateDown) {
                    throw fail("实名状态查询失败");
                }
                if (a == null) {
                    throw fail("用户不存在");
                }
                return ret(1, "", "data", obj("isVerified", a.verified() ? 1 : 0,
                        "loginLimitTime", a.minor() ? 1 : 0, "brithday", a.birthYear));
            }
        });
        // the request names no session, so there is nothing to end
        on(PASSPORT, "unlogin", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                return ret(1, "注销成功");
            }
        });
        // real-name data for the session's account
        on(PASSPORT, "setFcm", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                String idCard = r.p("idcard").trim();
                if (r.p("truename").trim().length() == 0) {
                    throw fail("请输入真实姓名");
                }
                if (!idCard.matches("\\d{17}[\\dXx]")) {
                    throw fail("身份证号码格式错误");
                }
                if (a.verified()) {
                    throw fail("该账号已完成实名认证");
                }
                a.realName = r.p("truename").trim();
                a.idCard = idCard;
                a.birthYear = Integer.parseInt(idCard.substring(6, 10));
                return ret(1, "实名认证成功", "state", 0);
            }
        });
        // a code for registering this phone from this device
        on(PASSPORT, "get_reg_phone_code", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                String phone = r.p("phone");
                checkPhone(phone);
                if (phoneTaken(phone)) {
                    throw fail("该手机号已注册");
                }
                String sid = newId();
                Code c = sendCode(phone, "");
                codes.put("reg:" + device(r), c);
                codes.put("reg:" + sid, c);
                return ret(1, "验证码已发送", "sessionid", sid);
            }
        });
        // registers the phone of this device's code as the account name
        on(PASSPORT, "reg_phone", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                String dev = device(r);
                Code c = codes.get("reg:" + r.p("phpsessid"));
                if (c == null) {
                    c = codes.get("reg:" + dev);
                }
                if (c == null) {
                    throw fail("请先获取验证码");
                }
                if (!c.code.equals(r.p("code").trim())) {
                    throw fail("验证码错误");
                }
                checkPassword(r.p("pwd"));
                if (phoneTaken(c.phone)) {
                    throw fail("该手机号已注册");
                }
                while (codes.values().remove(c)) {
                    // the code is kept under the device and the session id
                }
                Account a = newAccount(c.phone, r.p("pwd"), dev);
                a.phone = c.phone;
                return ret(1, "注册成功", "uname", a.name);
            }
        });
        on(PASSPORT, "reg", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                String dev = device(r);
                String name = r.p("uname");
                if (!name.matches(NAME)) {
                    throw fail("账号须为6-20位字母、数字或下划线");
                }
                checkPassword(r.p("pwd"));
                Account a = accounts.get(name);
                if (a != null && !(a.reserved && a.device.equals(dev))) {
                    throw fail("账号已存在");
                }
                if (a == null) {
                    newAccount(name, r.p("pwd"), dev);
                } else {
                    a.pwdHash = md5(r.p("pwd"));
                }
                return ret(1, "注册成功");
            }
        });
        // a code for binding a phone to the session's account
        on(PASSPORT, "bind_phone_code", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                String phone = r.p("phone");
                if (!a.name.equals(r.p("uname"))) {
                    throw fail("账号与登录账号不一致");
                }
                checkPhone(phone);
                if (a.phone.length() > 0) {
                    throw fail("该账号已绑定手机");
                }
                if (phoneTaken(phone)) {
                    throw fail("该手机号已被其他账号绑定");
                }
                codes.put("bind:" + a.name, sendCode(phone, a.name));
                return ret(1, "验证码已发送", "sessionid", r.p("phpsessid"));
            }
        });
        on(PASSPORT, "bind_phone", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                Code c = codes.get("bind:" + a.name);
                if (c == null) {
                    throw fail("请先获取验证码");
                }
                if (!c.code.equals(r.p("code").trim())) {
                    throw fail("验证码错误");
                }
                if (phoneTaken(c.phone)) {
                    throw fail("该手机号已被其他账号绑定");
                }
                codes.remove("bind:" + a.name);
                a.phone = c.phone;
                return ret(1, "绑定成功");
            }
        });
        on(PASSPORT, "password", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                if (!a.name.equals(r.p("uname"))) {
                    throw fail("账号与登录账号不一致");
                }
                if (!passwordMatches(a, r.p("pwd"))) {
                    throw fail("原密码错误");
                }
                checkPassword(r.p("newpwd"));
                a.pwdHash = md5(r.p("newpwd"));
                return ret(1, "密码修改成功");
            }
        });
        // a code to the account's bound phone; the reply's sessionid names the reset
        on(PASSPORT, "getpwd_mobile_code", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = accounts.get(r.p("uname"));
                String phone = r.p("phone");
                if (a == null || a.openid.length() > 0) {
                    throw fail("账号不存在");
                }
                checkPhone(phone);
                if (a.phone.length() == 0) {
                    throw fail("该账号未绑定手机，无法找回密码");
                }
                if (!a.phone.equals(phone)) {
                    throw fail("手机号与账号绑定的手机不一致");
                }
                String sid = newId();
                codes.put("pwd:" + sid, sendCode(phone, a.name));
                return ret(1, "验证码已发送", "sessionid", sid);
            }
        });
        on(PASSPORT, "getpwd_mobile_check_back", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Code c = codes.get("pwd:" + r.p("phpsessid"));
                if (c == null) {
                    throw fail("请先获取验证码");
                }
                if (!c.uname.equals(r.p("uname")) || !c.phone.equals(r.p("phone"))) {
                    throw fail("账号或手机号与获取验证码时不一致");
                }
                if (!c.code.equals(r.p("code").trim())) {
                    throw fail("验证码错误");
                }
                c.checked = true;
                return ret(1, "验证成功", "sessionid", r.p("phpsessid"));
            }
        });
        on(PASSPORT, "getpwd_mobile_reset", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Code c = codes.get("pwd:" + r.p("phpsessid"));
                if (c == null || !c.checked) {
                    throw fail("请先验证手机验证码");
                }
                if (!c.uname.equals(r.p("uname"))) {
                    throw fail("账号与获取验证码时不一致");
                }
                checkPassword(r.p("newpwd"));
                codes.remove("pwd:" + r.p("phpsessid"));
                accounts.get(c.uname).pwdHash = md5(r.p("newpwd"));
                return ret(1, "密码重置成功");
            }
        });
        // the account last logged in from this device
        on("/member/token/autologin.php", "", new Call() {
            public Object handle(Req r) {
                sign(r, "appID=", r.p("appID"), "channelID=", r.p("channelID"), APP_KEY);
                LinkedList<Account> history = devices.get(r.p("imei"));
                if (history == null || history.isEmpty()) {
                    throw fail("没有可自动登录的账号");
                }
                Account a = history.getFirst();
                String sid = newId();
                sessions.put(sid, a);
                return ret(1, "", "uname", a.name, "uid", String.valueOf(a.uid), "sessionid", sid);
            }
        });
        // bindMail (no caller in the SDK): replies bare 1 or 0
        on(PASSPORT, "bindemail", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = accounts.get(r.p("uname"));
                if (a == null || !passwordMatches(a, r.p("pwd")) || !r.p("email").contains("@")) {
                    return "0";
                }
                a.email = r.p("email");
                return "1";
            }
        });
    }

    static Account newAccount(String name, String pwd, String dev) {
        Account a = new Account();
        a.uid = StandInServer.nextUid++;
        a.name = name;
        a.pwdHash = pwd == null ? "" : md5(pwd);
        a.device = dev;
        a.regTime = System.currentTimeMillis() / 1000;
        accounts.put(name, a);
        ContentCalls.seedMessages(a);
        return a;
    }

    /** A 32-character password is the MD5 hash (login type 2); otherwise the plain password. */
    private static boolean passwordMatches(Account a, String pwd) {
        return pwd.length() == 32 ? pwd.equalsIgnoreCase(a.pwdHash) : md5(pwd).equals(a.pwdHash);
    }

    private static Account channelAccount(String channelKey, String openid) {
        if (openid.length() == 0) {
            throw fail("渠道账号无效");
        }
        String name = "mi_" + openid;
        Account a = accounts.get(name);
        if (a == null) {
            a = newAccount(name, null, "");
            a.openid = openid;
        }
        return a;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches(PHONE)) {
            throw fail("手机号格式错误");
        }
    }

    private static void checkPassword(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw fail("密码须为6-20位");
        }
    }

    private static boolean phoneTaken(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone) || a.name.equals(phone)) {
                return true;
            }
        }
        return false;
    }

    private static Code sendCode(String phone, String uname) {
        Code c = new Code();
        c.phone = phone;
        c.uname = uname;
        c.code = random("0123456789", 6);
        lastCodes.put(phone, c.code);
        return c;
    }
}
