/*
 * Wraps Android SharedPreferences in static helpers that read and write either a default private
 * preferences file or a caller-named one, keyed by the string constants declared here. The generic
 * save and get methods choose the typed put or get call from the runtime type of the value or
 * default, so one pair handles int, long, boolean, float and String. Coin info and account
 * credentials are written as groups of keys through a single editor and are rebuilt into model
 * objects on read. Every write ends with commit, so it is written before the method returns, and
 * no state is held between calls except the file itself.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.CoinInfoResultBean;

public class YJSharePreferences {

    /**
     * Preferences name used by every overload without a spFile argument, including the typed
     * getters, the coin and account helpers, and remove.
     */
    private static final String SP_FILE_NAME = "yjsdk.xml";


    public static final String GAME_ID = "yj_game_id";

    public static final String IS_UPLOAD_SERVER="yj_is_upload";


    public static final String GAME_KEY = "yj_game_key";

    public static final String HOTFIX_OPEN = "yj_hotfix_open";


    public static final String ACCOUNT_NAME = "yj_account_name";


    public static final String ACCOUNT_PWD = "yj_account_pwd";

    /**
     * 货币兑换汇率
     */
    public static final String GAME_COIN_EXCHANGE_RATE = "yj_exchange_rate";

    /**
     * 货币名称
     */
    public static final String GAME_COIN_NAME = "yj_coin_name";

    /**
     * 货币比例
     */
    public static final String GAME_RATE = "yj_rate";



    public static final String GAME_NAME = "yj_game_name";
    public static final String PAY_PRICE = "yj_pay_price";




    public static final String NOT_BIND_LAST_TIME = "yj_not_bind_last_time";


    public static final String PHONE_BATTERY = "yj_phone_battery";



    /**
     * 客服信息
     */
     public static final String CUSTOMER_SERVICE_STATE="yj_customer_state";
     public static final String CUSTOMER_SERVICE_QQ="yj_customer_qq";
     public static final String CUSTOMER_SERVICE_URL="yj_customer_url";
    public static final String CUSTOMER_SERVICE_PHONENUM="yj_customer_phonenum";


    //device Id
    public static final String DEVICE_ID="yj_imei";



    public static final String GAORE_JUMP_FCM="yj_jump_fcm";
    public static final String GAORE_IMAGE_LENGTH="yj_image_length";


    public static final String GAORE_ROLENAME="game_role";



    private static SharedPreferences getSharedPreferences(Context c){
        return getSharedPreferences(c,SP_FILE_NAME);
    }


    private static SharedPreferences getSharedPreferences(Context c,String spFile){
        // MODE_PRIVATE limits the file to this app. The platform caches one SharedPreferences
        // instance per name, so repeating the lookup on every call does not reopen the file.
        return c.getSharedPreferences(spFile,Context.MODE_PRIVATE);
    }


    /**
     * 保存数据到文件
     * @param context
     * @param spFile 保存数据的文件名
     * @param key       键
     * @param value     数据
     * @param <T>       限制为支持的基本类型
     */
    public static <T> void save(Context context,String spFile,String key,T value){
        // Any key, including the constants above, may be written to a custom spFile, but only the
        // two-argument get and the typed getters read the default file.
        SharedPreferences sp = getSharedPreferences(context,spFile);
        SharedPreferences.Editor editor = sp.edit();

        // Dispatch uses the runtime class of value. For example, save(c, key, 5) autoboxes to
        // Integer and reaches putInt. A null value, or an unsupported type such as Double, matches
        // no branch, so nothing is put; commit still runs and the file is left unchanged.
        if(value instanceof  Integer) {  //当为整型时用此方法
            editor.putInt(key,(Integer)value);
        }else if(value instanceof Long){  //当为长整型时用此方法
            editor.putLong(key,(Long) value);
        }else if(value instanceof Boolean){  //当为boolean型时用此方法
            editor.putBoolean(key,(Boolean) value);
        }else if(value instanceof Float) {  //当为float型时用此方法
            editor.putFloat(key, (Float) value);
        }else if(value instanceof  String){  //当为String型时用此方法
            editor.putString(key, (String) value);
        }

        // commit writes synchronously before returning; its boolean success result is not checked.
        editor.commit();
    }

    public static <T> void save(Context c,String key,T value){
        save(c,SP_FILE_NAME,key,value);
    }

    public static String getString(Context c,String key){
        SharedPreferences sp = getSharedPreferences(c);
        // A missing key yields an empty string rather than null. Reading a key that was stored
        // with another type throws ClassCastException.
        return sp.getString(key,"");
    }

    public static int getInt(Context c,String key){
        SharedPreferences sp = getSharedPreferences(c);
        // A missing key yields 0, so an absent value cannot be told apart from a stored 0.
        return sp.getInt(key,0);
    }

    public static Boolean getBoolean(Context c,String key){
        SharedPreferences sp = getSharedPreferences(c);
        return sp.getBoolean(key,false);
    }

    /**
     * All six values go into one editor and one commit, so they are stored together. info must not
     * be null. The rate is stored as a float and every other field as a string.
     */
    public static void setCoinInfo(Context c, CoinInfoResultBean info){
        SharedPreferences sp = getSharedPreferences(c);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GAME_COIN_EXCHANGE_RATE,info.getExchangeRate());
        editor.putString(GAME_COIN_NAME,info.getbName());
        editor.putString(GAME_NAME,info.getName());
        editor.putString(GAME_ID,info.getAppid());
        editor.putString(GAME_KEY,info.getAppkey());
        editor.putFloat(GAME_RATE,info.getRate());
        editor.commit();
    }

    /**
     * Unlike getString, absent string keys come back as null here and the rate defaults to 1. On a
     * fresh install the result therefore has null names and ids and a rate of 1.0.
     */
    public static CoinInfoResultBean getCoinInfo(Context c){
        SharedPreferences sp = getSharedPreferences(c);
        CoinInfoResultBean info = new CoinInfoResultBean();
        info.setExchangeRate(sp.getString(GAME_COIN_EXCHANGE_RATE,null));
        info.setbName(sp.getString(GAME_COIN_NAME,null));
        info.setName(sp.getString(GAME_NAME,null));
        info.setAppid(sp.getString(GAME_ID,null));
        info.setAppkey(sp.getString(GAME_KEY,null));
        info.setRate(sp.getFloat(GAME_RATE,1));
        return info;
    }

    /**
     * Returns null unless both name and password are stored and non-empty. For example, a saved
     * name with an empty password still yields null.
     */
    public static AccountInfo getAccount(Context c){
        AccountInfo ac = null;
        SharedPreferences sp = getSharedPreferences(c);
        String acName = sp.getString(ACCOUNT_NAME,null);
        String acPwd = sp.getString(ACCOUNT_PWD,null);
        if(!TextUtils.isEmpty(acName) && !TextUtils.isEmpty(acPwd)){
            ac = new AccountInfo();
            ac.setName(acName);
            ac.setPassword(acPwd);
        }
        return ac;
    }

    /**
     * Passing null removes both credential keys. Otherwise both are overwritten in one commit. Per
     * the SharedPreferences contract, putString with a null value removes the key, so a null name
     * or password also makes getAccount return null.
     */
    public static void  saveAccount(Context c, AccountInfo account){
        SharedPreferences sp = getSharedPreferences(c);
        SharedPreferences.Editor editor = sp.edit();
        if(account == null){
            editor.remove(ACCOUNT_NAME);
            editor.remove(ACCOUNT_PWD);
        }else{
            editor.putString(ACCOUNT_NAME, account.getName());
            editor.putString(ACCOUNT_PWD, account.getPassword());
        }
        editor.commit();
    }

    /**
     * Reads from the default file; the four-argument overload does the work.
     */
    public static <T> T get(Context context,String key,T defaultValue){
        return get(context,SP_FILE_NAME,key,defaultValue);
    }

    public static <T> T get(Context context,String spFile,String key,T defaultValue){
        T t = defaultValue;
        SharedPreferences sp = getSharedPreferences(context,spFile);

        // The default's runtime type selects the typed getter and also fixes T, so get(c, key, 0)
        // returns an Integer. A null or unsupported default matches no branch and is returned
        // unchanged without reading the file. A stored value of a different type makes the typed
        // getter throw ClassCastException.
        if(defaultValue instanceof  Integer){
            t = (T)((Integer)sp.getInt(key,(Integer) defaultValue));
        }else if(defaultValue instanceof Long){
            t = (T)((Long)sp.getLong(key,(Long) defaultValue));
        }else if(defaultValue instanceof Boolean){
            t = (T)((Boolean)sp.getBoolean(key,(Boolean)defaultValue));
        }else if(defaultValue instanceof Float){
            t = (T)((Float)sp.getFloat(key,(Float) defaultValue));
        }else if(defaultValue instanceof String){
            t = (T)sp.getString(key,(String)defaultValue);
        }

        return t;
    }


    /**
     * Removes the key only from the default file; values saved under a custom spFile are left in
     * place.
     */
    public static void remove(Context context,String key){
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }


}
