/*
 * Looks up a stored identifier string by trying four sources in a fixed order and returning the
 * first non-null value. The sources are two files on external storage, then the app's
 * SharedPreferences, then Settings.System, and all of them use the same key. One instance is
 * shared through a lazily loaded holder class. The result is null when no source has a value.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class CNAdidHelper {

    /**
     * The same string serves as a file name part, the SharedPreferences key and the
     * Settings.System name.
     */
    private static final String CNADID_KEY = "ZHVzY2Lk";//国内adid的key

    public static CNAdidHelper getInstance() {
        return Inner.instance;
    }

    private CNAdidHelper() {
    }

    /**
     * 读取cnadid的顺序是  sdcard中两个路径------SP------Settings.System ；
     * @param ctx
     */
    public String readCNAdid(Context ctx) {
        String sdcard_fileName = "/sdcard/Android/"+CNADID_KEY;//sdcard存储的路径
        String adid = getScidFromSdcard(sdcard_fileName);
        // Only null moves the search on, so a file whose first line is empty yields "" and stops
        // the search there.
        if (adid == null) {
            // The second location is a dot-prefixed file under a deeper path.
            sdcard_fileName = "/sdcard/Android/Data/System/local/."+CNADID_KEY;//sdcard存储的路径
            adid = getScidFromSdcard(sdcard_fileName);
            if (adid == null) {
                adid = getScidFromSP(ctx);
                if (adid == null) {
                    adid = getScidFromSettings(ctx);
                }
            }
        }
        return adid;
    }

    private String getScidFromSP(Context ctx) {
        String packageName = ctx.getPackageName();
        // The preferences file is named after the package plus "_dna", so each app reads its own
        // copy.
        SharedPreferences sharedPref = ctx.getSharedPreferences(packageName+"_dna", Context.MODE_PRIVATE);

        // "NA" is the absent marker: a missing key and a stored "NA" are both returned as null.
        String scid = sharedPref.getString(CNADID_KEY, "NA");
        if (scid.equals("NA")) {
            scid = null;
        }
        return scid;
    }

    private String getScidFromSettings(Context context){
        //存储方式：使用ctx.getContentResolver()方式建议为string类型
        return Settings.System.getString(context.getContentResolver(),CNADID_KEY);
    }
    /**
     * 从sdcard读取cnadid
     * @param filePath
     */
    private String getScidFromSdcard(String filePath){
        String scid = null;
        File file = new File(filePath);
        // Only the first line is read; a missing path, a directory or a read error all give null.
        if(file != null && file.exists()){
            if (file.isFile()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(fileInputStream));
                    scid = bufferedReader.readLine();
                    bufferedReader.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch(IOException io){
                    io.printStackTrace();
                }
            }
        }
        return scid;
    }

    /**
     * The instance is built when Inner is first loaded, that is, on the first getInstance call.
     */
    private static class Inner {
        private static final CNAdidHelper instance = new CNAdidHelper();
    }
}
