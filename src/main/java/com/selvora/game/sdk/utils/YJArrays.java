/*
 * Reports whether an array holds an element equal by equals to the given one; a null or empty
 * array gives false.
 */
package com.selvora.game.sdk.utils;

public class YJArrays {
    public static boolean contain(Object[] array, Object element) {
        if (array == null || array.length == 0) {
            return false;
        }

        for (Object obj : array) {
            if (obj.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
