/*
 * Robolectric tests of MainActivity, each starting from a fresh server and the intent that
 * StandIn.login() returns, then waiting for the first page of ten orders. The controller is kept
 * in a field so that tearDown can destroy it and close MyDialog's static dialogs. Paging, live
 * orders pushed through MQDistribute, the first-run gun save, handover and logout are checked
 * against the adapter's list, the recorded activities and services, ChitChatSQL and the server's
 * own order state.
 */
package com.mibenia.posmachine.function.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.data.Data;
import com.mibenia.posmachine.db.ChitChatSQL;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.function.login.LoginActivity;
import com.mibenia.posmachine.function.oilgun.AssociatedOilGunActivity;
import com.mibenia.posmachine.function.oilgun.OilGun;
import com.mibenia.posmachine.function.report.ReportActivity;
import com.mibenia.posmachine.service.MQDistribute;
import com.mibenia.posmachine.service.MonitorPrinting;

import erp.ErpServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.lin.com.toolaggregate.dialog.MyDialog;

/** The main screen (jobs 3, 10's first-run gun load, 11, 12) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ChitChatSQL sql = new ChitChatSQL(app);
    /**
     * Set by open(). A test that destroys the screen and does not reopen it nulls the field, so
     * tearDown does not destroy it again.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        // Closes any box that MyDialog still holds, so none outlives the test.
        MyDialog.closeDialog();
        MyDialog.closeLoadingDialog();
    }

    /** Opens the main screen as the login does and waits for page 1. */
    private MainActivity open(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        StandIn.await(() -> main.get().orderAdapter.getItemCount() == 10);
        return main.get();
    }

    private static void idle(int ms) throws InterruptedException {
        // Pumps the looper in 20 ms steps; for example, idle(500) makes 25 passes. It is used
        // where a test must show that nothing happens, which await cannot wait for.
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void scrollToEnd(RecyclerView rc) {
        // 100000 px is far past any list here, so the list stops on its last row.
        rc.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String id(MainActivity activity, int position) {
        return activity.orderAdapter.list.get(position).getFuelOrderId();
    }

    @Test
    public void loadsMorePagesWhenScrolledToTheEndUntilTheLastAndPullReloadsPageOne() throws Exception {
        StandIn.server();
        MainActivity activity = open(StandIn.login());
        RecyclerView rc = activity.findViewById(R.id.rc_content);
        // A short idle first shows that page 2 is not fetched on its own: the count is still 10.
        idle(300);
        assertEquals(10, activity.orderAdapter.getItemCount());
        assertEquals("FO0025", id(activity, 0));

        // A refused load more (stale token) is shown; the next one asks for page 2 again.
        String token = Data.toke;
        // The server refuses this token, so the page 2 request fails and is shown as a toast.
        Data.toke = "stale";
        scrollToEnd(rc);
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        Data.toke = token;
        // Moving up 50 px first makes the next scrollToEnd an actual scroll; scrolling further
        // from the end would not move the list.
        rc.scrollBy(0, -50);
        scrollToEnd(rc);
        StandIn.await(() -> activity.orderAdapter.getItemCount() == 20);
        // Orders run newest first, FO0025 down to FO0001, ten to a page, so position i holds FO(25
        // - i). Position 10 gives FO0015, and page 3 holds only the last five.
        assertEquals("FO0015", id(activity, 10));
        // Clears the count, so the check below sees only toasts from the last-page scroll.
        ShadowToast.reset();
        scrollToEnd(rc);
        StandIn.await(() -> activity.orderAdapter.getItemCount() == 25);
        assertEquals("FO0006", id(activity, 19));
        assertEquals("FO0001", id(activity, 24));

        // After the last page no request goes out: one would be refused (stale token) and shown.
        Data.toke = "stale";
        scrollToEnd(rc);
        idle(500);
        // No toast, although the token is stale, means that no request went out after page 3.
        assertEquals(0, ShadowToast.shownToastCount());
        Data.toke = token;

        SwipeRefreshLayout sr = activity.findViewById(R.id.sr_container);
        // The refresh listener is the private mListener; it is called directly instead of
        // simulating a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(sr)).onRefresh();
        StandIn.await(() -> activity.orderAdapter.getItemCount() == 10);
        assertEquals("FO0025", id(activity, 0));
        scrollToEnd(rc);
        // Page 2 loads again after a refresh, so reaching the last page earlier did not stop
        // paging for good.
        StandIn.await(() -> activity.orderAdapter.getItemCount() == 20);
    }

    @Test
    public void liveOrderGoesOnTopAndARowOpensItsDetails() throws Exception {
        StandIn.server();
        MainActivity activity = open(StandIn.login());
        RecyclerView rc = activity.findViewById(R.id.rc_content);
        Order.OrderList live = new Order.OrderList();
        live.setFuelOrderId("FO0026");
        live.setFpNo(3);
        live.setPrName("95#汽油");
        live.setRealAmt(88.5);
        // One idle after the send lets the activity put the pushed order into its list.
        MQDistribute.getInstance().send(live);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(11, activity.orderAdapter.getItemCount());
        assertEquals("FO0026", id(activity, 0));
        RecyclerView.ViewHolder top = rc.findViewHolderForAdapterPosition(0);
        assertEquals("3号枪", ((TextView) top.itemView.findViewById(R.id.tv_gun)).getText().toString());
        // 88.5 is shown with two decimals, as 88.50, before the unit.
        assertEquals("88.50元", ((TextView) top.itemView.findViewById(R.id.tv_amount)).getText().toString());

        // The pushed order has moved FO0025 to position 1. Its click opens OrderDetailsActivity
        // with the row's Order.OrderList as the "data" extra.
        rc.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("FO0025", ((Order.OrderList) details.getSerializableExtra("data")).getFuelOrderId());

        main.destroy();
        main = null;
        // Sent after destroy, the order no longer reaches the old screen's list, which stays at
        // 11.
        MQDistribute.getInstance().send(live);
        assertEquals(11, activity.orderAdapter.getItemCount());
    }

    @Test
    public void firstVisitSavesEveryGunStartsPrintingAndButtonsOpenTheirScreens() throws Exception {
        StandIn.server();
        Intent intent = StandIn.login();
        MainActivity activity = open(intent);
        assertEquals(MonitorPrinting.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // On a first visit every gun the server lists is saved as selected: six entries, each "1".
        StandIn.await(() -> sql.getOilGunSelect().size() == 6);
        for (Map.Entry<Integer, String> gun : sql.getOilGunSelect().entrySet()) {
            assertEquals("gun " + gun.getKey(), "1", gun.getValue());
        }

        activity.findViewById(R.id.btn_report).performClick();
        assertEquals(ReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_oil_gun).performClick();
        assertEquals(AssociatedOilGunActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        main.destroy();

        // The marker is set: a later visit keeps the user's own choice.
        OilGun gun = new OilGun();
        gun.setFpNo(2);
        // A user choice of gun 2 alone, with select left unset, which is stored as "0".
        sql.setOilGun(Collections.singletonList(gun));
        open(intent);
        idle(500);
        // After reopening with the same intent and waiting 500 ms, the stored choice is unchanged,
        // so the first-run save did not run again.
        assertEquals(Collections.singletonMap(2, "0"), sql.getOilGunSelect());
    }

    /** Fills the handover password dialog and confirms it, then confirms the under-an-hour tip. */
    private static void handOver(MainActivity activity, String password) {
        activity.findViewById(R.id.btn_shift).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.content)).setText(password);
        box.findViewById(R.id.confirm).performClick();
        // The tip is expected to be showing right after the password is confirmed, before any
        // server answer could be pumped.
        confirmTip("不到1小时");
    }

    private static String tipText() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        // Returns "" when the latest dialog has no content view, so awaits can keep polling while
        // such a box is the latest.
        return content == null ? "" : content.getText().toString();
    }

    private static void confirmTip(String text) {
        assertTrue(tipText().contains(text));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void handoverRefusesAWrongPasswordThenGoesOnPastPayingCustomersAndLogsOut() throws Exception {
        ErpServer server = StandIn.server();
        MainActivity activity = open(StandIn.login());

        handOver(activity, "654321");
        // The wrong password is refused with a toast; the screen stays open and the stored user is
        // kept.
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The waiting box is gone with the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("admin", sql.userInformation().getEmp().getLoginName());
        shadowOf(Looper.getMainLooper()).idle();

        int before = ShadowDialog.getShownDialogs().size();
        handOver(activity, "123456");
        // With the right password, a question about a paying customer comes up.
        StandIn.await(() -> tipText().contains("正在支付"));
        // Only the question is left on screen, no waiting box under it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Of the dialogs opened since the count was taken, exactly one still shows: that question.
        assertEquals(1, shown.subList(before, shown.size()).stream().filter(Dialog::isShowing).count());
        confirmTip("正在支付");
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(sql.userInformation().getEmp().getLoginName());
        // The paying order went on into the new open shift.
        assertEquals("100104", server.order("FO0025").get("groupNo").getAsString());
    }

    @Test
    public void logOutReturnsToLoginWithNoStoredUserAndStopsPrinting() throws Exception {
        StandIn.server();
        MainActivity activity = open(StandIn.login());
        activity.findViewById(R.id.btn_logout).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(sql.userInformation().getEmp().getLoginName());
        // Logout also stops the MonitorPrinting service that opening the screen started.
        assertEquals(MonitorPrinting.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
