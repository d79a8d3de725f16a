/*
 * Drives the device printer through the landicorp eptapi Printer: printGroup checks the printer
 * status, fills mStepList with print steps (a large centred header, the rows, then a feed and
 * paper cut) and startPrint hands them to a new Printer.Progress that runs them. mStepList is
 * shared state that printGroup clears and refills, feedLine and addQRCode append to, and
 * startPrint copies; it is cleared again when printing finishes, crashes or fails to start.
 * Results reach the IPosResultListener as a code plus the text from getDeviceInfo.
 */
package com.fenbevel.lib.pos.pos;

import android.content.Context;
import android.util.Log;

import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.QrCode;
import com.fenbevel.lib.pos.pos.bean.PrintRowBean;

import java.util.ArrayList;
import java.util.List;

public class LDPrinter {

    private final String TAG = "LDPrinter";

    private IPosResultListener listener;

    private Context context;

    public LDPrinter(Context context, IPosResultListener listener) {
        this.listener = listener;
        this.context = context;
    }

    //获取打印机状态
    public int getPrinterStatus() {
        int status;
        try {
            // A status of 0 is what printGroup treats as ready; any other value stops the job.
            status = Printer.getInstance().getStatus();
            return status;
        } catch (RequestException e) {
            Log.e(TAG, "打印机状态异常");
            return -1;
        }
    }

    //根据打印机状态返回状态信息
    public String getDeviceInfo(int status) {
        String hint = null;
        // Only status 0 maps to an empty string; every other code, including -1, yields null, so
        // failure callbacks get a null message.
        if (status == 0) {
            hint = "";
        }
        return hint;
    }

    //获取打印机打印的行宽
    public int getBillWidth() {
        int size = Printer.getInstance().getValidWidth();
        // Falls back to 380 dots when the device reports no usable width.
        if (size <= 0) {
            size = 380;
        }
        return size;
    }

    public void printGroup(final String header, final List<PrintRowBean> list) {
        int printerState = getPrinterStatus();
        // The job stops before any step is queued, so the listener gets the status code and no
        // printing starts.
        if (printerState != 0) {
            listener.onResult(printerState, getDeviceInfo(printerState));
            return;
        }
        if (mStepList == null) {
            mStepList = new ArrayList<>();
        }
        // Clearing drops steps left from an earlier job, so each call prints only this header and
        // list.
        mStepList.clear();
        mStepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                Printer.Format format = new Printer.Format();
                format.setAscScale(Printer.Format.ASC_SC2x2);        //两倍宽/高
                format.setAscSize(Printer.Format.ASC_DOT16x8);      //设置ASCII字符点阵
                format.setHzScale(Printer.Format.HZ_SC2x2);          //两倍宽/高
                format.setHzSize(Printer.Format.HZ_DOT16x16);       //设置汉字点阵
                printer.setFormat(format);
                printer.printText(Printer.Alignment.CENTER, header + "\n");
            }
        });
        mStepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                Printer.Format format = new Printer.Format();
                format.setAscScale(Printer.Format.ASC_SC1x1);
                format.setAscSize(Printer.Format.ASC_DOT24x12);
                format.setHzScale(Printer.Format.HZ_SC1x1);
                format.setHzSize(Printer.Format.HZ_DOT24x24);
                printer.setFormat(format);

                // Rows print in list order under the single body format set just above.
                for (PrintRowBean bean : list) {
                    Printer.Alignment align = Printer.Alignment.LEFT;
                    // Only ALIGN_CENTER and ALIGN_RIGHT change the alignment; ALIGN_LEFT, 0 or any
                    // other value leaves it LEFT, e.g. align 4 prints right-aligned and align 1
                    // left.
                    switch (bean.align) {
                        case PrintRowBean.ALIGN_CENTER:
                            align = Printer.Alignment.CENTER;
                            break;
                        case PrintRowBean.ALIGN_RIGHT:
                            align = Printer.Alignment.RIGHT;
                            break;
                    }
                    // The content "FEED" prints as an empty line instead of the literal text.
                    if (bean.content.equals("FEED")) {
                        printer.printText(align, "\n");
                    } else {
                        printer.printText(align, bean.content + "\n");
                    }
                }
            }
        });
        // Appended after the header and body steps, so the feed and cut come last; this must
        // precede startPrint, which copies the list.
        feedLine(4);
        startPrint();
    }

    private List<Printer.Step> mStepList;
    private Printer.Progress mProgress;

    /**
     * Returns false if no print job has created mStepList yet.
     */
    private boolean addQRCode(final String content, final Printer.Alignment alignment) {
        if (mStepList == null) {
            return false;
        }
        mStepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                printer.printQrCode(alignment, new QrCode(content, 0), 200);
            }
        });
        return true;
    }

    /**
     * Queues four (here) blank lines followed by an automatic paper cut as one step.
     */
    private boolean feedLine(final int num) {
        if (mStepList == null) {
            return false;
        }
        mStepList.add(new Printer.Step() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                printer.feedLine(num);
                printer.autoCutPaper();
            }
        });
        return true;
    }

    /**
     * Starts a fresh Progress with the queued steps; a RequestException at start drops the steps
     * and gives the listener -1, as a failed status request does.
     */
    private void startPrint() {
        if (mStepList == null) {
            return;
        }
        // A new Progress is built for each job, so steps from a previous run are not carried over.
        mProgress = new Printer.Progress() {
            @Override
            public void doPrint(Printer printer) throws Exception {
            }

            @Override
            public void onFinish(int error) {
                // The list is cleared before the callback so a listener that starts another print
                // begins with no leftover steps.
                mStepList.clear();
                listener.onResult(error, getDeviceInfo(error));
            }

            @Override
            public void onCrash() {
                // A crash only clears the queued steps; the listener is not called.
                mStepList.clear();
            }
        };

        // Steps are added in list order, which sets the printed order.
        for (Printer.Step step : mStepList) {
            mProgress.addStep(step);
        }
        try {
            // If start throws, the steps are discarded and the listener gets -1 with a null
            // message.
            mProgress.start();
        } catch (RequestException e) {
            e.printStackTrace();
            mStepList.clear();
            listener.onResult(-1, getDeviceInfo(-1));
        }
    }
}
