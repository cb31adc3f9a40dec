// Stands in for the pay server: coin info, pay type, orders, the web pay uploads and page, order state.
package com.selvora.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.selvora.stub.StandInServer.APP_KEY;
import static com.selvora.stub.StandInServer.Account;
import static com.selvora.stub.StandInServer.CONFIRM;
import static com.selvora.stub.StandInServer.Call;
import static com.selvora.stub.StandInServer.ORDER_STATE_KEY;
import static com.selvora.stub.StandInServer.Order;
import static com.selvora.stub.StandInServer.Reject;
import static com.selvora.stub.StandInServer.Req;
import static com.selvora.stub.StandInServer.STATE;
import static com.selvora.stub.StandInServer.accounts;
import static com.selvora.stub.StandInServer.base;
import static com.selvora.stub.StandInServer.decode;
import static com.selvora.stub.StandInServer.fail;
import static com.selvora.stub.StandInServer.obj;
import static com.selvora.stub.StandInServer.on;
import static com.selvora.stub.StandInServer.orders;
import static com.selvora.stub.StandInServer.page;
import static com.selvora.stub.StandInServer.ret;
import static com.selvora.stub.StandInServer.sign;
import static com.selvora.stub.StandInServer.text;

class PayCalls {

    static void register() {
        on(CONFIRM, "gameInfo", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                return ret(1, "", "exchangeRate", "10", "bName", "元宝", "name", "Selvora演示",
                        "appid", r.p("appid"), "appkey", APP_KEY, "rate", 1);
            }
        });
        // the pay type as set, bare digits or JSON
        on(STATE, "pay", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("appid"), r.p("time"), r.p("platform"));
                return StandInServer.payType;
            }
        });
        // an order for the user and money in the extension JSON
        on("/api/sdk/createOrder", "", new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                if (StandInServer.nextOrderFailure != null) {
                    int failure = StandInServer.nextOrderFailure;
                    StandInServer.nextOrderFailure = null;
                    throw new Reject(failure, failure == -1 ? "您已达到本月充值限额" : "下单失败，请稍后再试");
                }
                String ext = r.p("extension");
                JsonObject json;
                try {
                    json = JsonParser.parseString(ext.startsWith("{") ? ext : decode(ext)).getAsJsonObject();
                } catch (Exception e) {
                    throw fail("订单参数错误");
                }
                Account account = null;
                for (Account a : accounts.values()) {
                    if (String.valueOf(a.uid).equals(text(json, "userID"))) {
                        account = a;
                    }
                }
                if (account == null) {
                    throw fail("用户不存在");
                }
                int money;
                try {
                    money = Integer.parseInt(text(json, "money"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    throw fail("充值金额错误");
                }
                Order order = new Order();
                order.id = "YJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + String.format("%04d", StandInServer.orderSeq++);
                order.account = account;
                order.money = money;
                order.roleName = text(json, "roleName");
                order.serverId = text(json, "serverID");
                order.ext = text(json, "extension");
                orders.put(order.id, order);
                StandInServer.lastOrderId = order.id;
                return ret(1, "", "data", obj("orderID", order.id, "ext", order.ext, "discount", "",
                        "paidAmount", money, "productid", "coin_" + money, "notifyUrl", base() + "/api/sdk/notify"));
            }
        });
        // the web pay page for an order of this user
        Call upload = new Call() {
            public Object handle(Req r) {
                sign(r, APP_KEY, r.p("time"));
                Order order = orders.get(r.p("orderid"));
                if (order == null) {
                    throw fail("订单不存在");
                }
                if (!order.account.name.equals(r.p("username"))) {
                    throw fail("订单与账号不符");
                }
                if (!String.valueOf(order.money).equals(r.p("paymoney"))) {
                    throw fail("支付金额与订单不符");
                }
                if (order.state == 1) {
                    throw fail("订单已支付");
                }
                order.way = r.p("do");
                return ret(1, "", "orderid", order.id, "pay_url", base() + "/pay/page?order=" + order.id);
            }
        };
        on(CONFIRM, "h5_wx", upload);
        on(CONFIRM, "h5_alipay", upload);
        on(CONFIRM, "heepay_upmp", upload);
        on("/pay/page", "", new Call() {
            public Object handle(Req r) {
                Order order = orders.get(r.p("order"));
                if (order == null) {
                    return page("订单不存在", "");
                }
                return page("订单支付", "<p>订单号：" + order.id + "</p><p>金额：" + order.money + "元</p><p>状态："
                        + (order.state == 1 ? "已支付" : "未支付") + "</p>");
            }
        });
        on("/api/get_order_state.php", "", new Call() {
            public Object handle(Req r) {
                sign(r, r.p("orderid"), r.p("time"), r.p("game_id"), ORDER_STATE_KEY);
                Order order = orders.get(r.p("orderid"));
                if (order == null) {
                    throw fail("订单不存在");
                }
                return ret(1, order.state == 1 ? "支付成功" : "订单未支付", "state", order.state);
            }
        });
    }
}
