/*
 * Robolectric tests of the order details screen, opened the way MainActivity opens a row: Gson
 * turns the server's JSON for an order into Order.OrderList, which is passed as the "data" extra.
 * Each test starts a fresh server and logs in first. texts() flattens the detail rows into one
 * string to match against. Refund outcomes are read back from server.order(), and reprint output
 * is read from the Printer output file through StandIn.printed().
 */
package com.mibenia.posmachine.function.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibenia.posmachine.R;
import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.service.MonitorPrinting;
import com.szzt.sdk.device.printer.Printer;

import erp.ErpServer;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen, so every row of rv_content is laid out as a child and reaches texts(); rows that
 * the RecyclerView has not created would be missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class OrderDetailsActivityTest {

    /** The order as the server lists it, opened as MainActivity opens a row. */
    private static ActivityController<OrderDetailsActivity> open(ErpServer server, String id) {
        // Built from the server's current JSON for the order, so the screen sees the latest
        // payment state.
        Order.OrderList order = new Gson().fromJson(server.order(id), Order.OrderList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("data", order);
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
    }

    private static String texts(View view) {
        // Depth-first: a TextView, buttons included, gives its text and "|"; a ViewGroup gives its
        // children's strings in order; other views give "". A row with a label and a value
        // therefore reads as label|value|.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    @Test
    public void detailsShowRowsAndOfferRefundOnlyForRecentPaidOrder() throws Exception {
        ErpServer server = StandIn.server();
        StandIn.login();
        ActivityController<OrderDetailsActivity> recent = open(server, "FO0024");
        String rows = texts(recent.get().findViewById(R.id.rv_content));
        assertTrue(rows, rows.contains("加油订单号|FO0024|枪号|5号枪|油品|0#柴油|升数|40.0L|"));
        assertTrue(rows, rows.contains("应付金额|300.0元|特权优惠|12.0元|实付金额|288.0元|支付方式|支付宝|"));
        assertEquals(View.VISIBLE, recent.get().findViewById(R.id.btn_refund).getVisibility());
        recent.destroy();
        // FO0006 and FO0012 are orders in the data file that do not qualify, and each must hide
        // the button.
        for (String id : new String[]{"FO0006", "FO0012"}) {
            ActivityController<OrderDetailsActivity> hidden = open(server, id);
            assertEquals(id, View.GONE, hidden.get().findViewById(R.id.btn_refund).getVisibility());
            hidden.destroy();
        }
    }

    @Test
    public void refundNeedsReasonThenRefundsAndReturnsToList() throws Exception {
        ErpServer server = StandIn.server();
        StandIn.login();
        ActivityController<OrderDetailsActivity> details = open(server, "FO0024");
        details.get().findViewById(R.id.btn_refund).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();

        // Confirming with an empty reason only shows a toast: the same box stays the latest dialog
        // and the server's payStatus is still 1.
        reason.findViewById(R.id.confirm).performClick();
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        assertSame(reason, ShadowDialog.getLatestDialog());
        assertEquals(1, server.order("FO0024").get("payStatus").getAsInt());

        ((EditText) reason.findViewById(R.id.content)).setText("油品加错");
        reason.findViewById(R.id.confirm).performClick();
        // The result box replaces the reason box as the latest dialog; the wait ends when its text
        // starts with the success message.
        StandIn.await(() -> {
            TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.content);
            return t != null && t.getText().toString().startsWith("退款成功");
        });
        // The server now holds payStatus -3 and the typed reason as memo, and a freshly opened
        // screen for the order hides the refund button.
        assertEquals(-3, server.order("FO0024").get("payStatus").getAsInt());
        assertEquals("油品加错", server.order("FO0024").get("memo").getAsString());
        ActivityController<OrderDetailsActivity> refunded = open(server, "FO0024");
        assertEquals(View.GONE, refunded.get().findViewById(R.id.btn_refund).getVisibility());
        refunded.destroy();

        // Confirming the result box returns to MainActivity and finishes the details screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(details.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(details.get().isFinishing());
        details.destroy();
    }

    @Test
    public void refusedRefundShowsServerMessageAndLeavesNoBoxOpen() throws Exception {
        ErpServer server = StandIn.server();
        StandIn.login();
        ActivityController<OrderDetailsActivity> details = open(server, "FO0025");
        details.get().findViewById(R.id.btn_refund).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.content)).setText("顾客取消");
        reason.findViewById(R.id.confirm).performClick();
        StandIn.await(() -> {
            TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.content);
            // The server refuses the refund for FO0025, and its message is shown in a box.
            return t != null && t.getText().toString().equals("订单未支付完成，不能退款");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Every dialog from the reason box onward must be closed after the message is confirmed.
        for (Dialog d : shown.subList(shown.indexOf(reason), shown.size())) {
            assertFalse(d.isShowing());
        }
        assertEquals(0, server.order("FO0025").get("payStatus").getAsInt());
        details.destroy();
    }

    @Test
    public void reprintWritesReceiptToPrinter() throws Exception {
        ErpServer server = StandIn.server();
        StandIn.login();
        // The service is created before printing and destroyed after, so the reprint's output is
        // awaited while it exists.
        ServiceController<MonitorPrinting> service = Robolectric.buildService(MonitorPrinting.class).create();
        ActivityController<OrderDetailsActivity> details = open(server, "FO0024");
        // Removes earlier output, so printed() holds only this receipt.
        Files.deleteIfExists(Printer.outputFile().toPath());
        details.get().findViewById(R.id.btn_print).performClick();
        // The wait ends only when Printer.END appears, that is, once the whole receipt has been
        // written.
        StandIn.await(() -> StandIn.printed().contains(Printer.END));
        String receipt = StandIn.printed();
        // Both are destroyed before the checks, so a failed assertion leaves neither running.
        details.destroy();
        service.destroy();
        assertTrue(receipt, receipt.startsWith(Printer.BEGIN + "\n加油凭证\n重打印\n"));
        assertTrue(receipt, receipt.contains("\n加油订单号:FO0024\n枪号:5号枪\n油品:0#柴油\n"));
        // Amounts shown as 300.0 on screen are printed with two decimals, as 300.00.
        assertTrue(receipt, receipt.contains("\n应收金额:300.00\n实收金额:288.00\n特权优惠:12.00\n支付方式:支付宝\n"));
        assertTrue(receipt, receipt.contains("\n----------欢迎下次光临----------\n"));
    }
}
