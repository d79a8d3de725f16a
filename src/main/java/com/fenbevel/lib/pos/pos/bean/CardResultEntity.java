/*
 * Public-field holder for a result code, card numbers, error message and verifyCode.
 */
package com.fenbevel.lib.pos.pos.bean;

public class CardResultEntity {

    public int code;
    public String cardNo;
    public String phyCardNo;
    public String errorMsg;
    public String verifyCode;

}
