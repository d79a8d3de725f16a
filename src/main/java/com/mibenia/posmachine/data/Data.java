/*
 * Process-wide static state: default service URLs that MyApplication overwrites at startup, the
 * current user, a date-time pattern and toke.
 */
package com.mibenia.posmachine.data;

import com.mibenia.posmachine.entity.UserInfo;

public class Data {

    public static String BASE_URL = "https://sso.example/";
    public static String INTRANET_URL = "https://erp.example/";
    public static UserInfo userInfo;

    public static final String timeFormat = "yyyy-MM-dd HH:mm:ss";

    public static String toke = "";
}
