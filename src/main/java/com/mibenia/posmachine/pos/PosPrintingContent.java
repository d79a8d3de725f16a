/*
 * Carries one print job through PosPrintingQueue: the row list built by PosPrinting, plus a
 * bill-type code, a QR string and a signature bitmap, which the queue's worker passes together to
 * ZTPOSPrinter.printContent. Only the list is set at construction; the other three stay 0 or null
 * unless their setters are called.
 */
package com.mibenia.posmachine.pos;

import android.graphics.Bitmap;

import com.fenbevel.lib.pos.pos.bean.PrinterItemInfo;

import java.io.Serializable;
import java.util.List;

public class PosPrintingContent implements Serializable {

    private List<PrinterItemInfo> list;
    private int billToType;
    private String qrBitmap;
    private Bitmap signBitmap;

    public PosPrintingContent(List<PrinterItemInfo> list){
        this.list = list;
    }

    public List<PrinterItemInfo> getList() {
        return list;
    }

    public void setList(List<PrinterItemInfo> list) {
        this.list = list;
    }

    public int getBillToType() {
        return billToType;
    }

    public void setBillToType(int billToType) {
        this.billToType = billToType;
    }

    public String getQrBitmap() {
        return qrBitmap;
    }

    public void setQrBitmap(String qrBitmap) {
        this.qrBitmap = qrBitmap;
    }

    public Bitmap getSignBitmap() {
        return signBitmap;
    }

    public void setSignBitmap(Bitmap signBitmap) {
        this.signBitmap = signBitmap;
    }
}
