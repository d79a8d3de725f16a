package com.fenbevel.lib.pos.constant;

/**
 * One flag per printable field. Every flag defaults to false, so a fresh instance selects nothing
 * until it is set.
 */
public class CustomerPrintConfig {

    /**
     * 是否打印油品名称
     */
    public boolean isPrName;
    /** 是否打印班次*/
    public boolean isGroupNo;
    /** 是否打印流水号*/
    public boolean isOrderId;
    /** 是否打印收银员*/
    public boolean isCashier;
    /**
     * Like its neighbours, this is false until set.
     */
    public boolean isPrice;
    /** 是否打印升数*/
    public boolean isVol;
    /** 是否打印消费金额*/
    public boolean isTotalConsume;
    /** 找零金额*/
    public boolean isTotalChange;
    /** 支付方式*/
    public boolean isPayTypeName;

    /** 是否打印油枪号*/
    public boolean isFpNo;
    /** 是否打印卡号*/
    public boolean isCardNo;
    /** 是否打印手机号*/
    public boolean isPhoneNo;
    /** 支付时间*/
    public boolean isPayTime;
    /** 应收金额*/
    public boolean isReceivableAmount;
    /** 实收金额*/
    public boolean isRealIncomeAmount;
    /** 成长值*/
    public boolean isGrowthValue;
    /** 会员姓名*/
    public boolean isMemberName;
    /** 会员车牌*/
    public boolean isMemberPlate;
    /** 会员类型*/
    public boolean isMemberType;
    /** 会员等级*/
    public boolean isMemberLever;
    /** 会员生日*/
    public boolean isMemberBirth;
    /** 推荐人*/
    public boolean isMemberReferrer;
    /** 身份证*/
    public boolean isMemberIDCard;
    /** 累计积分*/
    public boolean isMemberIntegral;
    /** 累计耗油*/
    public boolean isMemberMax;
    /** 会员余额*/
    public boolean isMemberBalance;

    /** 是否打印油站信息*/
    public boolean isStationName;
    /**
     * This is set independently of isStationName; either can be on alone.
     */
    public boolean isStationAddress;

    /** 备注信息*/
    public boolean isMemo;

    /** 是否打印二维码*/
    public boolean isQRCode;
}
