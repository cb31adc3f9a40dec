// Stands in for the server's personal-centre content: messages, gifts and codes, BBS addresses, customer service.
package com.selvora.stub;

import java.util.ArrayList;
import java.util.List;

import static com.selvora.stub.StandInServer.APP_KEY;
import static com.selvora.stub.StandInServer.Account;
import static com.selvora.stub.StandInServer.Call;
import static com.selvora.stub.StandInServer.Gift;
import static com.selvora.stub.StandInServer.Message;
import static com.selvora.stub.StandInServer.PASSPORT;
import static com.selvora.stub.StandInServer.Req;
import static com.selvora.stub.StandInServer.base;
import static com.selvora.stub.StandInServer.fail;
import static com.selvora.stub.StandInServer.gifts;
import static com.selvora.stub.StandInServer.obj;
import static com.selvora.stub.StandInServer.on;
import static com.selvora.stub.StandInServer.page;
import static com.selvora.stub.StandInServer.random;
import static com.selvora.stub.StandInServer.ret;
import static com.selvora.stub.StandInServer.session;
import static com.selvora.stub.StandInServer.sign;
import static com.selvora.stub.StandInServer.today;

class ContentCalls {

    static void register() {
        addGift("101", "新手礼包", "元宝x100，体力药水x5", 200);
        addGift("102", "每日签到礼包", "金币x5000", 100);
        addGift("103", "VIP专属礼包", "坐骑碎片x10", 20);

        // contacts; the online page names the game and user it was asked for
        on("/api/kf.php", "", new Call() {
            public Object handle(Req r) {
                return ret(1, "", "phonenum", "400-800-" + r.p("gameid"), "QQUrl", "80010" + r.p("gameid"),
                        "contactUrl", base() + "/kf/online?gameid=" + r.p("gameid") + "&user=" + r.p("userName"),
                        "state", 1);
            }
        });
        on("/kf/online", "", new Call() {
            public Object handle(Req r) {
                String user = r.p("user").length() > 0 ? r.p("user") : "游客";
                return page("在线客服", "<p>您好，" + user + "，请描述您遇到的问题。</p>");
            }
        });
        on(PASSPORT, "notice", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                List<Object> data = new ArrayList<Object>();
                for (int i = a.messages.size() - 1; i >= 0; i--) {
                    Message m = a.messages.get(i);
                    data.add(obj("id", m.id, "title", m.title, "content", m.content, "date", m.date,
                            "from", m.from, "isRead", m.isRead));
                }
                return ret(1, "", "data", data);
            }
        });
        on(PASSPORT, "notice_read", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                for (Message m : a.messages) {
                    if (String.valueOf(m.id).equals(r.p("notice_id"))) {
                        m.isRead = 1;
                        return ret(1, "");
                    }
                }
                throw fail("消息不存在");
            }
        });
        // the gifts with this user's codes
        on(PASSPORT, "gamecode", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                List<Object> data = new ArrayList<Object>();
                for (Gift g : gifts) {
                    String code = a.giftCodes.get(g.hd);
                    data.add(obj("hd", g.hd, "name", g.name, "content", g.content, "deadline", g.deadline,
                            "code", code == null ? "" : code, "img", base() + g.img, "surplus", g.surplus,
                            "had", code == null ? 0 : 1));
                }
                return ret(1, "", "data", data);
            }
        });
        // one code per user per gift
        on(PASSPORT, "get_gamecode", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Account a = session(r);
                Gift gift = null;
                for (Gift g : gifts) {
                    if (g.hd.equals(r.p("hd"))) {
                        gift = g;
                    }
                }
                if (gift == null) {
                    throw fail("礼包不存在");
                }
                if (a.giftCodes.containsKey(gift.hd)) {
                    throw fail("您已领取过该礼包");
                }
                if (gift.surplus <= 0) {
                    throw fail("礼包已领完");
                }
                String code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 12);
                gift.surplus--;
                a.giftCodes.put(gift.hd, code);
                return ret(1, "领取成功", "code", code);
            }
        });
        on(PASSPORT, "bbsUrl", new Call() {
            public Object handle(Req r) {
                String q = "?appid=" + r.p("appid");
                return ret(1, "", "notice_url", base() + "/bbs/notice" + q, "exchange_url", base() + "/bbs/exchange" + q,
                        "feedback_url", base() + "/bbs/feedback" + q);
            }
        });
        Call bbs = new Call() {
            public Object handle(Req r) {
                String name = r.path.substring(r.path.lastIndexOf('/') + 1);
                String title = "notice".equals(name) ? "公告" : "exchange".equals(name) ? "交流区" : "意见反馈";
                return page(title, "<p>游戏 " + r.p("appid") + " 的" + title + "。</p>");
            }
        };
        on("/bbs/notice", "", bbs);
        on("/bbs/exchange", "", bbs);
        on("/bbs/feedback", "", bbs);
    }

    /** The messages every new account finds. */
    static void seedMessages(Account a) {
        addMessage(a, "欢迎来到游戏", "感谢您注册账号，祝您游戏愉快！");
        addMessage(a, "新手礼包已上线", "在个人中心的礼包页领取新手礼包。");
    }

    private static void addMessage(Account a, String title, String content) {
        Message m = new Message();
        m.id = StandInServer.nextMessageId++;
        m.title = title;
        m.content = content;
        m.date = today(0);
        m.from = "系统消息";
        a.messages.add(m);
    }

    private static void addGift(String hd, String name, String content, int surplus) {
        Gift g = new Gift();
        g.hd = hd;
        g.name = name;
        g.content = content;
        g.deadline = today(30);
        g.img = "/img/gift" + hd + ".png";
        g.surplus = surplus;
        gifts.add(g);
    }
}
