/*
 * Declares the analytics plugin contract, covering session events (login, logout, exit, level-up),
 * cash payments, item bonus, purchase and use, and start, finish and fail markers for levels and
 * tasks.
 */
package com.selvora.game.sdk.base;

public interface IAnalytics extends IPlugin {
    int PLUGIN_TYPE = 5;

    void login(String userID);

    void logout();

    void exit();

    void levelup(int level);

    void pay(double cash, String reason, int type);

    void bonus(String item, int num, double price, int reason);

    void buy(String item, int num, double price);

    void use(String item, int num, double price);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level);

    void startTask(String task, String desc);

    void finishTask(String task);

    void failTask(String task);
}
