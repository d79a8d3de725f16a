/*
 * Formats numbers as fixed-decimal strings in the default locale.
 */
package com.fenbevel.lib.pos.utils;

/**
 * 数字操作相关的工具类
 */
public class NumberUtils {

    public static String changeTo2Point(float value) {
        // Zero returns the literal "0.00"; other values are rounded, e.g. 3.456f gives "3.46".
        if (value == 0) {
            return "0.00";
        }
        return  String.format("%.2f", value);
    }

    public static String doubleTo2Point(double value,int point) {
        // point sets the digit count, e.g. 3 builds "%.3f".
        return String.format("%." + point + "f", value);
    }


}
