/*
 * Carries payment transaction data as public String fields with no methods, so every field starts
 * null and callers read and write them directly. Amounts, dates and codes are all text, so any
 * arithmetic or comparison needs parsing first.
 */
package com.fenbevel.lib.pos.bean;

public class PosPayInfo {

    public String merchantName;
    public String merchantID;
    public String terminalID;
    public String operID;
    public String batchNo;
    public String traceNo;
    /**
     * merchant_no, merchant_name and terminal_id are separate fields from merchantID, merchantName
     * and terminalID, so setting one does not fill the other.
     */
    public String merchant_no;
    public String merchant_name;
    public String terminal_id;
    public String terminal_time;
    /**
     * amt and total_fee hold amounts as strings, and no format is enforced here.
     */
    public String amt;
    public String total_fee;


    public String merid;
    public String mername;
    public String termid;
    public String operaterid;

    /**
     * priaccount and cardNo are both commented as the card number but are separate fields.
     */
    public String priaccount;//卡号
    public String transamount;//金额
    public String refNo;//交易参考号
    public String batchno;//交易批次号
    public String refernumber;

    public String transDate;//交易日期
    public String transTime;//交易时间

    public String cardNo;//卡号

    public String acqno;//收单行号
    public String iisno;//发卡行号

    /** 交易订单号*/
    public String lsOrderNo;
    /** 交易类型*/
    public String transName;
    public String expdate;
    /** DPD支付通道*/
    public String payChannel;
    /** 原交易的参考号*/
    public String orgRefNo;
    /** 冲正/撤销时的原订单编号*/
    public String orgOrderNo;
    /** 微信支付宝订单序列号*/
    public String wxAliPayOrderNo;
    /** 银联二维码可能的值*/
    public String unionpayQRCode;
    /** 原交易授权码*/
    public String orgAuthCode;
    /*本地交易日期*/
    public String translocaldate;
    public String translocaltime;
    /**优惠金额*/
    public String prefrentialAmount;
    /*系统跟踪号*/
    public String systraceno;
    /*银行返回数据*/
    public String resMsg;
    /*银行返回码*/
    public String resCode;

    /** 返回结果错误码*/
    public String return_code;
    /** 返回结果错误信息*/
    public String return_msg;
    public String terminal_trace;
    public String end_time;
    /** 本地订单号*/
    public String out_trade_no;
    /** 交易结果状态码*/
    public String result_code;
    public String uni_merchant_no;
    public String DPDSvcID;
    /**
     * payType and pay_type are distinct fields, as are batchNo and batchno.
     */
    public String payType;
    public String pay_type;
    /** 订单号*/
    public String order_number;

    public String uni_card_no;

    /**
     * 支付状态码
     */
    public String pay_status_code;
    /**
     * 是否扫码销售
     */
    public String isScancodeSale;
}
