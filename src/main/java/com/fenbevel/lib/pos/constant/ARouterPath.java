/*
 * Holds page route paths as compile-time String constants, grouped by their first path segment
 * such as camera, member, pay, coupon or set. A page is reached only by the exact, case-sensitive
 * string, so editing a value changes which page the constant points at. Each value must stay
 * unique.
 */
package com.fenbevel.lib.pos.constant;

public class ARouterPath {

    public static final String Path_Page_Camera_Photo = "/camera/photo";
    /**
     * The constant name says Preview while the value is /camera/plate, and routing uses only the
     * value.
     */
    public static final String Path_Page_Camera_Preview = "/camera/plate";

    public static final String Path_User_Login_Activity = "/user/LoginActivity";
    /**
     * The login and home routes sit under different first segments, /user and /home.
     */
    public static final String Path_Main_Home_Activity = "/home/MainActivity";

    public static final String Path_Member_Query_Activity = "/member/page/query";
    public static final String Path_Member_List_Activity = "/member/page/list";
    public static final String Path_Member_Add_Person_Activity = "/member/page/addPerson";
    /**
     * The value is /member/page/Company while the detail page below uses
     * /member/page/CompanyDetail, so the two differ only by suffix.
     */
    public static final String Path_Member_Add_Company_Activity = "/member/page/Company";
    public static final String Path_Member_Add_Company_Child_Activity = "/member/page/CompanyChild";
    public static final String Path_Member_Company_Activity = "/member/page/CompanyDetail";
    /** 账户权限*/
    public static final String Path_Member_Account_Permission_Activity = "/member/page/AccountPermission";
    public static final String Path_Member_Charge_Activity = "/member/page/MemberChargeActivity";
    /** 退卸*/
    public static final String Path_Page_UnLoad_Sel = "/unload/page/selTank";

    public static final String Path_Pay_Plate="/pay/plate/list";
    public static final String Path_Pay_Defray="/pay/defray";
    /**
     * Nested under /pay/defray but still a separate route from Path_Pay_Defray.
     */
    public static final String Path_Pay_Defray_2="/pay/defray/type2";
    public static final String Path_Sign_Customer="/pay/sign";
    public static final String Path_Pay_Confirm="/pay/confirm";

    /** 核销人工开单*/
    public static final String Path_Coupon_Check = "/coupon/check/input";
    /** 核销记录*/
    public static final String Path_Coupon_Check_Record = "/coupon/check/record";
    /** 扫码付*/
    public static final String Path_Scan_Code="/scan/code";
    /** 集团功能分类列表*/
    public static final String Path_Fun_Group="/function/commitGroup/list";
    /** 优惠券核销*/
    public static final String Path_Scan_Ticket="/scan/ticket/verify";
    public static final String Path_Service_QRCODE = "/service/QRCode";

    /** POS机 设置*/
    public static final String Path_Pos_Set_Pay_type="/set/pay/type";
    public static final String Path_Pos_Set_Print="/set/print";
    public static final String Path_Pos_Set_Oil_price="/set/oilPrice";
    public static final String Path_Pos_Set_Other="/set/other";
    public static final String Path_Pos_Set_Fp_Union="/set/fp/union";
    public static final String Path_Pos_Set_Fp_Oil="/set/fp/oil";
    /**
     * The settings routes start with /set, but the oil-gun selection page uses /pos/fp/select.
     */
    public static final String Path_Pos_Fp_Select="/pos/fp/select";
    /** 功能设置*/
    public static final String Path_Pos_Set_Fun="/set/fun";
    public static final String Path_Pos_Set_Speech="/set/speech";
}
