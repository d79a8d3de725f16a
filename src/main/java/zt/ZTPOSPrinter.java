/*
 * Builds receipts on the printer obtained from ZTPOSManager by queueing text lines, an optional QR
 * code, an optional bitmap and a closing paper feed, then starts the job with a listener. The
 * printer is looked up when the object is constructed, and open looks it up again if that first
 * lookup found nothing, as happens while the manager is not yet connected. printContent opens the
 * printer and reports failures to a PrinterCallback, whereas print writes to whatever printer is
 * held without opening it. Both log a message from getPrinterStatus when the job ends with a
 * non-zero code.
 */
package zt;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.szzt.sdk.device.aidl.IPrinterListener;
import com.szzt.sdk.device.printer.Printer;
import com.fenbevel.lib.pos.pos.bean.PrintRowBean;
import com.fenbevel.lib.pos.pos.bean.PrinterItemInfo;

import java.util.List;

public class ZTPOSPrinter {

    /**
     * Creates the shared instance once under a class lock, and the printer it captures is the one
     * available at that moment.
     */
    public static ZTPOSPrinter newInstance(){
        if(instance==null){
            synchronized (ZTPOSPrinter.class){
                if(instance==null){
                    instance=new ZTPOSPrinter();
                }
            }
        }
        return instance;
    }

    public static ZTPOSPrinter instance;

    public Printer mPrinter;

    /**
     * Receives -1 when printContent gives up before printing, and otherwise the code that the
     * printer's listener reports.
     */
    public interface PrinterCallback {
        void printerNotify(int code);
    }

    public ZTPOSPrinter() {
        mPrinter = ZTPOSManager.getInstance().getPrinter();
    }

    public boolean open(){
        if (mPrinter == null)
            mPrinter = ZTPOSManager.getInstance().getPrinter();

        if(mPrinter!=null){
            mPrinter.open();
            return true;
        }
        return false;
    }

    public void close(){
        if(mPrinter!=null){
            mPrinter.close();
        }
    }

    /**
     * function: 获取打印机状态 <br>
     *
     * @return 打印机状态 <br>
     */
    public String getPrinterStatus() {
        if (mPrinter == null) {
            return "打印机设备为空";
        }
        if (mPrinter != null) {
            // Statuses 0 and 3 map to fixed messages and 4 maps to an empty string; any other
            // value falls through to the normal message.
            switch (mPrinter.getStatus()) {
                case 0:
                    return "打印机没有纸";
                case 3:
                    return "打印机过热";
                case 4:
                    return "";
                default:
                    break;
            }
        }
        return "打印机正常";
    }


    public void printContent(List<PrinterItemInfo> itemInfos,final int printerNum,String qrCode,
                             Bitmap signBmp,PrinterCallback printerCallback){

        // Without a printer, or with fewer than three entries (two header lines plus one body
        // line), nothing prints and the callback gets -1.
        if(!open()){
            if(printerCallback!=null) printerCallback.printerNotify(-1);
            return;
        }

        if(itemInfos==null||itemInfos.size()<=2){
            if(printerCallback!=null) printerCallback.printerNotify(-1);
            return;
        }

        mPrinter.addStr(itemInfos.get(0).value+"\n",3,true, 2);
        mPrinter.addStr(itemInfos.get(1).value+"\n",2,true, 4);

        // Named entries print as name:value with alignment 1 by default, and unnamed ones print
        // the value alone with alignment 2 by default. For example, an entry with align -1 and
        // name Total prints as Total:value at alignment 1, the code print uses for left.
        for (int i = 2; i < itemInfos.size(); i++) {
            if (itemInfos.get(i).name != null && itemInfos.get(i).name.length() > 0){
                mPrinter.addStr(itemInfos.get(i).name + ":" + itemInfos.get(i).value + "\n", 2, false,
                        itemInfos.get(i).align >-1? itemInfos.get(i).align : 1);
            }
            else{
                mPrinter.addStr(itemInfos.get(i).value + "\n", 2, false,
                        itemInfos.get(i).align >-1? itemInfos.get(i).align : 2);
            }
        }

        if(!TextUtils.isEmpty(qrCode)){
            mPrinter.addQrCode(qrCode);
            mPrinter.addStr("微信扫码轻松开票\n",2,true,2);
        }
        if(signBmp!=null){
            mPrinter.addImg(signBmp);
        }
        mPrinter.addFeedPaper(4,1);

        // The callback runs on every result, including 0, but only non-zero results also log the
        // status.
        mPrinter.start(new IPrinterListener.Stub() {
            @Override
            public void PrinterNotify(int nRet)  {
                if(printerCallback!=null){
                    printerCallback.printerNotify(nRet);
                }
                if (nRet != 0) {
                    String str = getPrinterStatus();
                    Log.i("test",str);
                }
            }
        });
    }

    /**
     * 打印
     */
    public void print(List<PrintRowBean> printRowList) {
        if (CheckUtils.isEmpty(printRowList)) return;
        for (PrintRowBean printRowBean : printRowList) {
            // Alignment codes 1, 2 and 4 mean left, centre and right. An align value of 3, or any
            // value not listed, keeps centre (2).
            int align = 2;
            switch (printRowBean.align) {
                case PrintRowBean.ALIGN_LEFT:
                    align = 1;
                    break;
                case PrintRowBean.ALIGN_CENTER:
                    align = 2;
                    break;
                case 3:
                    //没有此对齐方式
                    break;
                case PrintRowBean.ALIGN_RIGHT:
                    align = 4;
                    break;
            }

            // A row whose content is exactly FEED advances the paper instead of printing text.
            if (printRowBean.content.equals("FEED")) {
                //走纸
                mPrinter.addFeedPaper(1, 1);
            } else {
                mPrinter.addStr(printRowBean.content + "\n", 2, true, align);
            }
        }

        mPrinter.addFeedPaper(4, 1);

        mPrinter.start(new IPrinterListener.Stub() {
            @Override
            public void PrinterNotify(int nRet) {
                if (nRet != 0) {
                    Log.i("test", getPrinterStatus());
                }
            }
        });
    }

}
