/*
 * Checks the shift report screen end to end against the data served by StandIn: which rows it
 * lists for a shift, the help dialog on the refund header, switching shifts through the chooser,
 * printing, and an empty shift list. Every test starts StandIn.server() and StandIn.login() before
 * building the activity, because the activity loads its data as soon as it is set up. The rows()
 * and texts() helpers flatten each RecyclerView row into one string of its visible texts, so a row
 * can be compared as a single line. The printed() helper reads only the printer output written
 * after a given file length.
 */
package com.mibenia.posmachine.function.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibenia.posmachine.R;
import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.service.MonitorPrinting;
import com.szzt.sdk.device.printer.Printer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7-9: the shift report against the stand-in server's shifts and orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp") // tall enough for every row to be laid out
public class ReportActivityTest {

    /**
     * Builds the activity through create, start and resume, then waits for the first shift's seven
     * rows: five in the refuelling summary and two in the refund summary.
     */
    private static ActivityController<ReportActivity> open() {
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class).setup();
        RecyclerView rc = controller.get().findViewById(R.id.rc_content);
        StandIn.await(() -> rc.getChildCount() == 7);
        return controller;
    }

    @Test
    public void firstShiftRowsAndRefundTip() throws Exception {
        // The server and login come first because the activity asks for the shift list as soon as
        // it is created.
        StandIn.server();
        StandIn.login();
        ActivityController<ReportActivity> controller = open();
        ReportActivity activity = controller.get();
        assertEquals("100103", ((TextView) activity.findViewById(R.id.tv_shift)).getText().toString());
        RecyclerView rc = activity.findViewById(R.id.rc_content);
        // Each string is one row's visible cells joined by single spaces. With no refunds, the
        // refund section is just its header and a summary row.
        assertEquals(Arrays.asList("加油汇总 笔数 应收 实收", "微信支付 1 250.00 241.07", "支付宝 1 300.00 288.00",
                "现金 1 100.00 100.00", "汇总 3 650.00 629.07", "完成退款汇总 笔数 退款金额", "汇总 0 0.00"), rows(rc));

        // Child 5 is the refund header row. Clicking its title opens a dialog whose layout ids
        // come from the toolaggregate library's R, not the app's.
        rc.getChildAt(5).findViewById(R.id.tv_title).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.report_tips),
                ((TextView) tip.findViewById(tools.lin.com.toolaggregate.R.id.content)).getText().toString());
        tip.findViewById(tools.lin.com.toolaggregate.R.id.confirm).performClick();
        assertFalse(tip.isShowing());
        controller.destroy();
    }

    @Test
    public void chooserLoadsAnotherShift() throws Exception {
        StandIn.server();
        StandIn.login();
        ActivityController<ReportActivity> controller = open();
        ReportActivity activity = controller.get();
        activity.findViewById(R.id.ll_shift_click).performClick();
        // Running the main looper's pending work lets the chooser dialog finish building its list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        LinearLayout list = chooser.findViewById(R.id.ll_list);
        List<String> shifts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shifts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_shift)).getText().toString());
        }
        // Shifts are listed newest first, so index 1 below is shift 100102.
        assertEquals(Arrays.asList("班次：100103", "班次：100102", "班次：100101"), shifts);

        list.getChildAt(1).performClick();
        assertFalse(chooser.isShowing());
        // The print button is checked straight after the click, before the new shift arrives: it
        // stays disabled while that shift loads.
        assertFalse(activity.findViewById(R.id.btn_printing).isEnabled());
        RecyclerView rc = activity.findViewById(R.id.rc_content);
        // Shift 100102 has one refund, which adds a payment row to the refund section: 5
        // refuelling rows plus 3 refund rows gives 8.
        StandIn.await(() -> rc.getChildCount() == 8);
        assertTrue(activity.findViewById(R.id.btn_printing).isEnabled());
        assertEquals("100102", ((TextView) activity.findViewById(R.id.tv_shift)).getText().toString());
        assertEquals(Arrays.asList("加油汇总 笔数 应收 实收", "微信支付 5 1400.00 1345.49", "支付宝 3 620.00 597.56",
                "现金 3 660.00 660.00", "汇总 11 2680.00 2603.05", "完成退款汇总 笔数 退款金额", "微信支付 1 289.29",
                "汇总 1 289.29"), rows(rc));
        controller.destroy();
    }

    @Test
    public void printsTheReport() throws Exception {
        StandIn.server();
        StandIn.login();
        // The service is created before the report opens and destroyed in the finally block, so it
        // stops even when an assertion fails.
        ServiceController<MonitorPrinting> service = Robolectric.buildService(MonitorPrinting.class).create();
        try {
            ActivityController<ReportActivity> controller = open();
            View print = controller.get().findViewById(R.id.btn_printing);
            assertTrue(print.isEnabled());
            File out = Printer.outputFile();
            // The file's length before the click marks where this test's output starts, so earlier
            // receipts in the same file are skipped.
            long before = out.length();
            print.performClick();
            // printed() returns "" until the whole receipt, up to Printer.END, has been written,
            // so this keeps polling until the receipt is complete.
            StandIn.await(() -> !printed(out, before).isEmpty());
            String receipt = printed(out, before);
            assertTrue(receipt, receipt.contains("班次号:100103"));
            // (?s) lets .* run across line breaks, and \s+ accepts however much padding separates
            // the printed columns.
            assertTrue(receipt, receipt.matches("(?s).*汇总\\s+3\\s+650\\.00\\s+629\\.07.*"));
            controller.destroy();
        } finally {
            service.destroy();
        }
    }

    @Test
    public void emptyShiftListSaysSo() throws Exception {
        // The shared stubs/erp-data.json is copied with "shifts" replaced by an empty array, so
        // only this test's server sees no shifts.
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(new File("stubs/erp-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("shifts", new JsonArray());
        File file = File.createTempFile("erp-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        StandIn.server(file);
        StandIn.login();
        // open() is not used here because it waits for seven rows, which never appear when there
        // are no shifts.
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class).setup();
        StandIn.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(controller.get().findViewById(R.id.btn_printing).isEnabled());
        controller.destroy();
    }

    /** The shift report's receipt (from its title to its end) printed after the file's given length, or "". */
    private static String printed(File out, long from) {
        // If the printer has written nothing yet, there is no file; returning "" lets the caller
        // keep waiting.
        if (!out.exists()) {
            return "";
        }
        try {
            byte[] all = Files.readAllBytes(out.toPath());
            // Decodes only the bytes after the offset. The offset is a length taken between
            // writes, so it falls on a boundary between writes.
            String text = new String(all, (int) from, all.length - (int) from, StandardCharsets.UTF_8);
            int start = text.indexOf("班结小票");
            // The end marker is only searched for after the title, so a Printer.END from an
            // earlier receipt cannot end this one.
            int end = start < 0 ? -1 : text.indexOf(Printer.END, start);
            // Until the end marker is present the result is "". A receipt whose title has no end
            // yet counts as not printed.
            return end < 0 ? "" : text.substring(start, end);
        } catch (Exception e) {
            // Read errors become an AssertionError, which fails the test instead of being treated
            // as "not printed yet".
            throw new AssertionError(e);
        }
    }

    /** The visible texts of each row, in order. */
    private static List<String> rows(RecyclerView rc) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rc.getChildCount(); i++) {
            rows.add(texts(rc.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        // A hidden view adds nothing and its children are not visited, so hidden cells never
        // appear in a row string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // The trailing space separates cells. rows() trims the last one, so "汇总 0 0.00" has no
            // space at its end.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
