/*
 * Holds three non-final static key strings that any code may reassign.
 */
package com.fenbevel.lib.pos.constant;

public class SPKeyConstant {

    public static String KEY_TOKEN="key_token";
    public static String KEY_APP_IMEI="key_app_imei";
    public static String KEY_ACCOUNT="key_account";
}
