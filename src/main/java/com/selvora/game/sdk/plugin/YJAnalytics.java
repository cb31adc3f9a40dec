/*
 * Wraps the analytics plugin in a lazily created singleton, so callers can report levels, tasks,
 * payments, purchases, item use, rewards, logins, level ups and exits without checking the
 * plugin's state. init asks YJPluginFactory for the plugin and stores whatever comes back. Until
 * that yields a plugin, every event method silently does nothing and isSupport returns false.
 */
package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.YJPluginFactory;
import com.selvora.game.sdk.base.IAnalytics;

/**
 * 这里是对统计插件的封装
 * 也方便接入时使用,让接入者不需要关心插件状态
 */
public class YJAnalytics {
    /**
     * Kept in a static field, so every caller shares one wrapper and the plugin it holds.
     */
    private static YJAnalytics instance;
    /**
     * Null before init, or when the factory yields no plugin; each method checks it before
     * forwarding.
     */
    private IAnalytics analyticsPlugin;

    public static YJAnalytics getInstance(){
        if(instance==null){
            instance = new YJAnalytics();
        }
        return instance;
    }

    private YJAnalytics(){}

    /**
     * Calling init again replaces the stored plugin with the factory's new result, which may be
     * null.
     */
    public void init(){
        // 5: 统计插件类型
        analyticsPlugin = (IAnalytics) YJPluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
    }

    /**
     * 此插件是否支持该方法
     * @param method	方法名
     */
    public boolean isSupport(String method) {
        // With no plugin, no method is reported as supported.
        if (analyticsPlugin == null) {
            return false;
        }
        return analyticsPlugin.isSupportMethod(method);
    }

    public void startLevel(String level){
        if(analyticsPlugin!=null){
            analyticsPlugin.startLevel(level);
        }
    }
    public void failLevel(String level){
        if(analyticsPlugin!=null){
            analyticsPlugin.failLevel(level);
        }
    }
    public void finishLevel(String level){
        if(analyticsPlugin!=null){
            analyticsPlugin.finishLevel(level);
        }
    }

    public void startTask(String task, String type) {
        if(analyticsPlugin!=null){
            analyticsPlugin.startTask(task,type);
        }
    }

    public void failTask(String task){
        if(analyticsPlugin!=null){
            analyticsPlugin.failTask(task);
        }
    }

    public void finishTask(String task){
        if(analyticsPlugin!=null){
            analyticsPlugin.finishTask(task);
        }
    }

    /**
     * pay takes money first, while buy and use take it last; keep this order when adding or
     * changing calls.
     */
    public void pay(double money, String items, int number){
        if(analyticsPlugin!=null){
            analyticsPlugin.pay(money,items,number);
        }
    }
    public void buy(String items, int number, double money){
        if(analyticsPlugin!=null){
            analyticsPlugin.buy(items, number, money);
        }
    }
    public void use(String items, int number, double money){
        if(analyticsPlugin!=null){
            analyticsPlugin.use(items, number, money);
        }
    }
    /**
     * All four arguments pass through unchanged; nothing here checks amount, price or reason.
     */
    public void bonus(String item, int amount, double price, int reason){
        if(analyticsPlugin!=null){
            analyticsPlugin.bonus(item, amount, price, reason);
        }
    }

    public void login(String userID){
        if(analyticsPlugin!=null){
            analyticsPlugin.login(userID);
        }
    }
    public void logout(){
        if(analyticsPlugin!=null){
            analyticsPlugin.logout();
        }
    }
    public void levelup(int to){
        if(analyticsPlugin!=null){
            analyticsPlugin.levelup(to);
        }
    }
    public void exit(){
        if(analyticsPlugin!=null){
            analyticsPlugin.exit();
        }
    }
}
