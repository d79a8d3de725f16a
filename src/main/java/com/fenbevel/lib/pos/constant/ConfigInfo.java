/*
 * Holds the string keys for stored settings, print options, function permissions and enabled home
 * functions, plus three device model identifiers. The fields through Pos_Model_NewLand are
 * non-final statics, so any code can reassign them and every later reader sees the new value. The
 * rest are compile-time constants that are inlined into callers.
 */
package com.fenbevel.lib.pos.constant;

public class ConfigInfo {

    /**
     * Same string as SPKeyConstant.KEY_TOKEN, so both names address one entry in any store keyed
     * by them.
     */
    public static String CONFIG_TOKEN_KEY= "key_token";
    public static String CONFIG_IMEI_KEY="key_imei";
    public static String CONFIG_HQID_KEY="key_hqid";
    public static String CONFIG_STATIONID_KEY="key_stationid";
    /** 服务器地址*/
    public static String Key_Api_Host="key_api_host";
    /**
     * Key_Wx_Host, Key_Pc_Host and Key_Api_Host are separate keys, so each host is looked up under
     * its own key.
     */
    public static String Key_Wx_Host="key_wx_host";
    public static String Key_Pc_Host="key_pc_host";
    public static String Key_Cash_Pwd="key_cash_pwd";
    public static String Key_Group_Time="key_group_time";
    public static String Key_Pay_Type="key_pay_type";
    public static String Key_Charge_Type="key_charge_type";//加油支持的支付方式
    /**
     * These three are model identifier values rather than setting key names.
     */
    public static String Pos_Model_ZT="ks8223";
    public static String Pos_Model_LANDI="landi";
    public static String Pos_Model_NewLand="newland";

    /**
     * The three speech switches share the pos_speech_ prefix and differ by flow: pay, charge and
     * self.
     */
    public static final String Pos_Speech_Pay_Enable = "pos_speech_pay_enable";//支付语音设置
    public static final String Pos_Speech_Charge_Enable = "pos_speech_charge_enable";//加油语音设置
    public static final String Pos_Speech_Self_Enable = "pos_speech_self_enable";//自助支付语音设置
    /**
     * Print keys come in triples for the defray, charge and self flows. The stored string is the
     * value, which may differ from the name, as here where POS maps to merchant_print_defray.
     */
    public static final String KEY_MERCHANT_PRINT_POS = "merchant_print_defray";//商户联打印设置---签字自助支付
    /**
     * The value reads merchant_print_change, and lookups use that exact string whatever the
     * constant name is.
     */
    public static final String KEY_MERCHANT_PRINT_CHARGE = "merchant_print_change";//商户联打印设置---签字加油
    public static final String KEY_MERCHANT_PRINT_SELF = "merchant_print_self";//商户联打印设置--自助支付--加油
    public static final String KEY_CUSTOMER_PRINT_POS = "customer_print_defray";//顾客联打印设置----自助支付
    public static final String KEY_CUSTOMER_PRINT_CHARGE = "customer_print_change";//顾客联打印设置--签字加油
    public static final String KEY_CUSTOMER_PRINT_SELF = "customer_print_self";//顾客联打印设置----自助支付--加油
    /**
     * The auto-print flags follow the same defray, charge and self split as the merchant and
     * customer keys.
     */
    public static final String KEY_PRINT_AUTO_DEFRAY = "pos_print_auto_defray";//自助支付---自助打印
    public static final String KEY_PRINT_AUTO_CHARGE = "pos_print_auto_charge";//签字--自助打印
    public static final String KEY_PRINT_AUTO_SELF = "pos_print_auto_self";//自助支付加油---自助打印
    /**
     * The print-count keys hold the number of copies for each flow, and no range is enforced here.
     */
    public static final String KEY_PRINT_NUM_DEFRAY = "pos_print_num_defray";//自助支付---打印份数
    public static final String KEY_PRINT_NUM_CHARGE = "pos_print_num_charge";//签字---打印份数
    public static final String KEY_PRINT_NUM_SELF = "pos_print_num_self";//自助支付加油---打印份数

    /** 退款功能的key*/
    public static final String POS_REFUND_ORDER = "POS_REFUND_ORDER";
    /** 支付订单功能的key*/
    public static final String POS_PAY_ORDER = "POS_PAY_ORDER";
    /** 核销优惠券功能的key*/
    public static final String POS_WRITEOFF_COUPON = "POS_WRITEOFF_COUPON";
    /** 添加会员功能的key*/
    public static final String POS_MEMBER_ADD = "POS_MEMBER_ADD";
    /** 会员充值功能的key*/
    public static final String POS_MEMBER_CHARGE = "POS_MEMBER_CHARGE";
    /** 会员修改功能的key*/
    public static final String POS_MEMBER_UPDATE = "POS_MEMBER_UPDATE";
    /** 统计报表功能的key*/
    public static final String POS_GROUP_REPORT = "POS_GROUP_REPORT";
    /** 管理员功能列表的key*/
    public static final String POS_ADMIN_GROUP = "POS_ADMIN_GROUP";
    /** 油枪设置的key*/
    public static final String POS_UPDATE_FP = "POS_UPDATE_FP";
    /** 油品列表的key*/
    public static final String POS_UPDATE_PR = "POS_UPDATE_PR";
    /** 菜单管理的key*/
    public static final String POS_MENU_MANAGER = "POS_MENU_MANAGER";

    /** 首页功能已开通的key*/
    public static final String Function_App_Oil = "function_app_oil";
    /**
     * Each Function_App_ key is lowercase, unlike the uppercase POS_ permission keys, whose values
     * equal their names.
     */
    public static final String Function_App_Shift = "function_app_shift";
    public static final String Function_App_Invoicing = "function_app_invoicing";
    public static final String Function_App_Plate = "function_app_plate";
    public static final String Function_App_Member = "function_app_member";
    public static final String Function_App_Verification = "function_app_verification";
    public static final String Function_App_Statistic = "function_app_statistic";
    public static final String Function_App_Defrayal = "function_app_defrayal";

    /** 银联编号列表存储*/
    public static final String SP_UNION_FP_LIST = "sp_union_fp_list";

    /** 是否开启银联后付费*/
    public static final String SP_START_UNION_FP = "sp_start_union_fp";

}
