package com.selvora.game.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.selvora.mobile.utils.YJSharePreferences;

/**
 * 电量广播接收器: 把当前电量百分比以字符串保存到yj_phone_battery, 激活统计时上报
 */
public class YJBatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // -1 means the extra is absent, and nothing is saved in that case.
        if (level < 0) {
            return;
        }
        if (scale > 0 && scale != 100) {
            // Scales the level to a percentage; for example, level 150 on scale 200 gives 75. A
            // scale of 0 or less leaves the level unchanged.
            level = level * 100 / scale;
        }
        YJSharePreferences.save(context, YJSharePreferences.PHONE_BATTERY, String.valueOf(level));
    }
}
