// Stand-in for the SZZT device SDK, which cannot be had here: the receipt printer. It collects the
// lines of one receipt in order and, on start(), prints the receipt as text to standard output and
// appends it to szzt-printer.txt in the files dir of the Context given to DeviceManager, then
// reports 0 to the listener (another code if the file cannot be written). The terminal has one
// paper roll: every Printer writes to the file of the latest DeviceManager. Layout of one receipt:
//   ===== SZZT RECEIPT BEGIN =====
//   text as given to addStr (its own line breaks), "[QR] <content>", "[IMG <w>x<h>]", and one empty
//   line for each line of paper fed
//   ===== SZZT RECEIPT END =====
package com.szzt.sdk.device.printer;

import android.graphics.Bitmap;

import com.szzt.sdk.device.Device;
import com.szzt.sdk.device.aidl.IPrinterListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Printer extends Device {

    public static final String OUTPUT_FILE_NAME = "szzt-printer.txt";
    public static final String BEGIN = "===== SZZT RECEIPT BEGIN =====";
    public static final String END = "===== SZZT RECEIPT END =====";

    /** Status 1 is normal (0 would be no paper, 3 overheated): this printer is always normal. */
    public static final int STATUS_NORMAL = 1;

    /** Codes given to PrinterNotify. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_WRITE_FAILED = -1;

    private static volatile File output;

    private final StringBuilder receipt = new StringBuilder();

    /** The file that receipts go to (null before DeviceManager.createInstance). */
    public static File outputFile() {
        return output;
    }

    public static void setOutputFile(File file) {
        output = file;
    }

    public int open() {
        return 0;
    }

    public int close() {
        return 0;
    }

    public synchronized int getStatus() {
        return STATUS_NORMAL;
    }

    /** Text as given; size, bold and align only change the look on real paper. */
    public synchronized int addStr(String text, int size, boolean bold, int align) {
        if (text == null) {
            return -1;
        }
        receipt.append(text);
        return 0;
    }

    public synchronized int addQrCode(String content) {
        if (content == null) {
            return -1;
        }
        newLine();
        receipt.append("[QR] ").append(content).append('\n');
        return 0;
    }

    public synchronized int addImg(Bitmap bitmap) {
        if (bitmap == null) {
            return -1;
        }
        newLine();
        receipt.append("[IMG ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
        return 0;
    }

    /** Feeds the paper by the given number of lines: that many empty lines. */
    public synchronized int addFeedPaper(int lines, int mode) {
        newLine();
        for (int i = 0; i < lines; i++) {
            receipt.append('\n');
        }
        return 0;
    }

    /** Prints the collected receipt, starts a new one, and reports the result to the listener. */
    public int start(IPrinterListener listener) {
        String text;
        synchronized (this) {
            newLine();
            text = BEGIN + "\n" + receipt + END + "\n";
            receipt.setLength(0);
        }
        int result = print(text);
        if (listener != null) {
            listener.PrinterNotify(result);
        }
        return result;
    }

    /** One receipt at a time, on standard output and in the file. */
    private static synchronized int print(String text) {
        System.out.print(text);
        System.out.flush();
        if (output == null) {
            return RESULT_WRITE_FAILED;
        }
        File dir = output.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return RESULT_WRITE_FAILED;
        }
        try (OutputStream out = new FileOutputStream(output, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return RESULT_OK;
        } catch (IOException e) {
            return RESULT_WRITE_FAILED;
        }
    }

    /** Ends an unfinished text line, so a QR code, an image or a feed starts on its own line. */
    private void newLine() {
        if (receipt.length() > 0 && receipt.charAt(receipt.length() - 1) != '\n') {
            receipt.append('\n');
        }
    }
}
