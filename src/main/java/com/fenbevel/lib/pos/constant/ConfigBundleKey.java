/*
 * Holds four constant String keys naming company id, member name, member id and a minimum-charge
 * value.
 */
package com.fenbevel.lib.pos.constant;

public class ConfigBundleKey {

    /** 集团用户id*/
    public static final String COMPANY_ID="company_id";
    /** 集团用户名称*/
    public static final String MEMBER_NAME="member_name";
    /** memberid*/
    public static final String MEMBER_ID="member_id";
    /*会员加油最小金额*/
    public static final String MEMBER_CHARGE_MIN = "member_charge_min";
}
