package com.selvora.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 上报设备基础信息用的手机参数。
 */
public class PhoneInfoUtils {

    private static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * WIFI、2G、3G、4G、5G、UNKNOWN 或 NONE（无网络）。
     */
    public static String getNetWorkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo may be null when there is no network; both that case and a
            // network that is not connected report NONE.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // A connection that is neither Wi-Fi nor mobile, such as Ethernet, reports UNKNOWN.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "UNKNOWN";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                // An int constant is inlined at compile time, so this also runs on older systems,
                // where the subtype simply never matches.
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    return "UNKNOWN";
            }
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /**
     * CPU 最高频率（kHz），读不到时返回 "N/A"。
     */
    public static String getMaxCpuFreq() {
        BufferedReader reader = null;
        try {
            // Reads only cpu0. The value is returned as the kernel writes it, in kHz, without
            // conversion.
            reader = new BufferedReader(new FileReader(CPU_MAX_FREQ_PATH));
            String line = reader.readLine();
            return line == null ? "N/A" : line.trim();
        } catch (Exception e) {
            return "N/A";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 总内存，如 "3.72 GB"。
     */
    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // An empty string, not null, when the service is unavailable.
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes; the formatted text depends on the context locale.
        return Formatter.formatFileSize(context, info.totalMem);
    }

    /**
     * {内核版本, Android 版本号, 机型, 系统版本号}
     */
    public static String[] getSysVersion(Context context) {
        return new String[]{Utils.getKernelVersion(), Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY};
    }
}
