package com.selvora.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Only an optional minus sign followed by digits. There is no range check, so "99999999999"
     * matches but does not fit an int.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+");
    /**
     * Eleven digits, the first is 1 and the second is 3–9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");

    /**
     * One weight for each of the first 17 digits. The check code is found by taking the weighted
     * sum mod 11.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 字符串转整数，空串或非数字返回 def。
     */
    public static Integer string2Num(String value, int def) {
        // Surrounding spaces are trimmed. A value outside the int range also returns def.
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 把字符串转成基本类型（int、long、float、double、boolean、short、byte、char）对应的包装对象，
     * 转换失败时返回该类型的零值，其他类型名原样返回字符串。
     */
    public static Object string2Type(String value, String primitiveName) {
        // A null value becomes "". Numeric types then fail to parse and fall back to their zero.
        String v = value == null ? "" : value.trim();
        try {
            if ("int".equals(primitiveName)) {
                return Integer.valueOf(v);
            } else if ("long".equals(primitiveName)) {
                return Long.valueOf(v);
            } else if ("float".equals(primitiveName)) {
                return Float.valueOf(v);
            } else if ("double".equals(primitiveName)) {
                return Double.valueOf(v);
            } else if ("boolean".equals(primitiveName)) {
                // "1" or "true" in any case gives true. Anything else gives false, and this branch
                // never throws.
                return Boolean.valueOf("1".equals(v) || Boolean.parseBoolean(v));
            } else if ("short".equals(primitiveName)) {
                return Short.valueOf(v);
            } else if ("byte".equals(primitiveName)) {
                return Byte.valueOf(v);
            } else if ("char".equals(primitiveName)) {
                return v.length() > 0 ? v.charAt(0) : '\0';
            }
        } catch (NumberFormatException e) {
            return zeroOf(primitiveName);
        }
        // An unknown type name returns the original untrimmed value, and a null value stays null.
        return value;
    }

    private static Object zeroOf(String primitiveName) {
        if ("long".equals(primitiveName)) {
            return 0L;
        } else if ("float".equals(primitiveName)) {
            return 0f;
        } else if ("double".equals(primitiveName)) {
            return 0d;
        } else if ("short".equals(primitiveName)) {
            return (short) 0;
        } else if ("byte".equals(primitiveName)) {
            return (byte) 0;
        }
        // The int case ends up here.
        return 0;
    }

    public static boolean isNumeric(String value) {
        return value != null && NUMERIC.matcher(value.trim()).matches();
    }

    /**
     * 中国大陆 11 位手机号。
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 18 位居民身份证号：出生日期有效且校验位正确。
     */
    public static boolean validateIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim();
        if (!ID_CARD.matcher(id).matches()) {
            return false;
        }
        // Characters 6–13 hold the birth date in yyyyMMdd form.
        String birth = id.substring(6, 14);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects a date such as 20230230 instead of rolling it into March.
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Worked example: a weighted sum of 189 gives 189 % 11 = 2, so the check code must be
            // 'X'.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // A lowercase 'x' check code is accepted.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
