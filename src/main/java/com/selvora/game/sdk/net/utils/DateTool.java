package com.selvora.game.sdk.net.utils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateTool {

    /**
     * 当前年份, 如2024
     */
    public static int getYear() {
        // Uses the device's default time zone and calendar.
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
