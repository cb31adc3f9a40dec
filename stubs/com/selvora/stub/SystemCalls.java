// Stands in for the server's system calls: key, hide window, activation, device info, version, notice, reports, pages.
package com.selvora.stub;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static com.selvora.stub.StandInServer.APP_KEY;
import static com.selvora.stub.StandInServer.Call;
import static com.selvora.stub.StandInServer.PASSPORT;
import static com.selvora.stub.StandInServer.REPORT_KEY;
import static com.selvora.stub.StandInServer.Req;
import static com.selvora.stub.StandInServer.UPLOAD_KEY;
import static com.selvora.stub.StandInServer.activated;
import static com.selvora.stub.StandInServer.base;
import static com.selvora.stub.StandInServer.crashLogs;
import static com.selvora.stub.StandInServer.device;
import static com.selvora.stub.StandInServer.noticeShown;
import static com.selvora.stub.StandInServer.on;
import static com.selvora.stub.StandInServer.orders;
import static com.selvora.stub.StandInServer.page;
import static com.selvora.stub.StandInServer.privateKey;
import static com.selvora.stub.StandInServer.ret;
import static com.selvora.stub.StandInServer.roles;
import static com.selvora.stub.StandInServer.sign;

class SystemCalls {

    /** Where crash logs are uploaded; the log uploader may register the same call elsewhere with on(). */
    static final String CRASH_LOG_PATH = "/api/upload_log.php";

    // a 1x1 grey PNG served for every image address
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    static final Call CRASH_LOG = new Call() {
        public Object handle(Req r) {
            crashLogs.add(r.body);
            return "1";
        }
    };

    static void register() {
        on(PASSPORT, "getprivkey", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                return ret(1, "", "pri_k2", privateKey());
            }
        });
        on("/api/get_hidewindow.php", "", new Call() {
            public Object handle(Req r) {
                return ret(1, "", "h5Version", StandInServer.h5Version, "hidewindow", StandInServer.hideWindow);
            }
        });
        // only the status counts; the device is remembered as activated
        on("/tongji.php", "", new Call() {
            public Object handle(Req r) {
                activated.add(r.p("gid") + ":" + r.p("cplaceid"));
                return "ok";
            }
        });
        // bare 1
        on(PASSPORT, "device", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("imei"), UPLOAD_KEY);
                device(r);
                return "1";
            }
        });
        // an update for clients not on the version set
        on("/member/version_update.php", "", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("version"), r.p("time"), r.p("game_id"));
                String version = StandInServer.updateVersion;
                int update = version.equals(r.p("version")) ? 0 : StandInServer.updateMode;
                return ret(1, "", "update", update, "version", update == 0 ? r.p("version") : version,
                        "url", update == 0 ? "" : base() + "/download/game-" + version + ".apk",
                        "content", update == 0 ? "" : "发现新版本" + version + "，请更新后继续游戏。");
            }
        });
        // with the notice on, each device sees it once
        on(PASSPORT, "news", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                boolean show = StandInServer.notice && noticeShown.add(r.p("device_id"));
                return ret(1, "", "show", show ? 1 : 0, "img", show ? StandInServer.noticeImg : "");
            }
        });
        // the role data, kept per user id
        on("/getUserInfo.php", "", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("appid"), r.p("time"), r.p("mtype"));
                Map<String, String> data = new HashMap<String, String>(r.params);
                data.remove("sign");
                roles.put(r.p("userid"), data);
                return ret(1, "");
            }
        });
        on("/api/sbszkddm.php", "", new Call() {
            public Object handle(Req r) {
                sign(r, REPORT_KEY, r.p("time"));
                return ret(1, "", "game_id", r.p("game_id"), "agent_id", r.p("agent_id"), "level", 0);
            }
        });
        // whether any order has been paid
        on("/getreport_n.php", "", new Call() {
            public Object handle(Req r) {
                int paid = 0;
                for (StandInServer.Order o : orders.values()) {
                    paid |= o.state;
                }
                return ret(1, "", "reg_time", r.p("reg_time"), "is_pay", paid);
            }
        });
        on(CRASH_LOG_PATH, "", CRASH_LOG);
        on("/user_protocol.php", "", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("gameid"), r.p("gameversion"));
                return page("用户协议", "<p>欢迎使用本游戏服务。注册即表示您同意本协议。</p>");
            }
        });
        on("/h5/login_skip.php", "", new Call() {
            public Object handle(Req r) {
                return page("H5游戏", "<p>" + r.p("uname") + " 已登录，游戏加载中…</p>");
            }
        });
        Call image = new Call() {
            public Object handle(Req r) {
                return PNG;
            }
        };
        on("/img/notice.png", "", image);
        on("/img/gift101.png", "", image);
        on("/img/gift102.png", "", image);
        on("/img/gift103.png", "", image);
    }
}
