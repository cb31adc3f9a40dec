package com.selvora.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class CommonUtils {

    /**
     * The activity is finished, if given, and then the process is killed. Code after this call
     * does not run, even when activity is null.
     */
    public static void exitApp(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * assets 中不存在该文件时返回 null。
     */
    public static InputStream getAssetsInputStream(Context context, String fileName) {
        try {
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时返回 "0.0.0.0"。
     */
    public static String getIPAddressStr(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped. The first match in enumeration order is
                    // returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w("getIPAddressStr: " + e);
        }
        return "0.0.0.0";
    }

    /**
     * 点分十进制 IPv4 地址转成无符号整数，格式不对时返回 0。
     */
    public static long ip2int(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        long result = 0;
        try {
            for (String part : parts) {
                int n = Integer.parseInt(part);
                if (n < 0 || n > 255) {
                    return 0;
                }
                result = (result << 8) | n;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }

    /**
     * 应用的 versionName，取不到时返回空串。
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void copy2Clipboard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is stored as an empty clip.
            cm.setPrimaryClip(ClipData.newPlainText(label, text == null ? "" : text));
        }
    }
}
