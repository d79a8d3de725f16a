/*
 * Exercises toolaggregate library widgets and helpers the way a caller would, inside a plain
 * Robolectric Activity whose content is one vertical LinearLayout. The widgets covered are the
 * list popup and list dialog, BottomBar, AutoLinefeedLayout and a RecyclerView adapter subclass;
 * the helpers are TimeTool's countdown and the Functions utilities. Views are attached to that
 * root and the main looper is idled so that layout and posted work run before the checks. tearDown
 * closes any MyDialog and destroys the activity, so no window carries over into the next test.
 */
package tools.lin.com.toolaggregate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenia.posmachine.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.lin.com.toolaggregate.base.MyBaseRecyclerLostAdapter;
import tools.lin.com.toolaggregate.dialog.MyDialog;
import tools.lin.com.toolaggregate.functions.Functions;
import tools.lin.com.toolaggregate.functions.TimeTool;
import tools.lin.com.toolaggregate.layout.AutoLinefeedLayout;
import tools.lin.com.toolaggregate.layout.BottomBar;

/** The library pieces that nothing in the app calls yet, used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private ActivityController<Activity> controller;
    private Activity activity;
    private LinearLayout root;

    @Before
    public void setUp() {
        // A plain Activity with no layout of its own. Each test adds its views under the root so
        // they are attached to a window and laid out.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        // Closes whatever dialog MyDialog still has open, so a dialog from one test cannot become
        // the latest dialog in the next.
        MyDialog.closeDialog();
        controller.destroy();
    }

    private static void idle() {
        // Runs everything pending on the main looper, such as layout passes and posted show or
        // dismiss calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list rows show the value stored under "name" in their tv_name text.
     */
    private static Map<String, String> row(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        return map;
    }

    private static String text(ViewGroup list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void listPopupAndListDialogShowNamesAndReportTheClickedRow() {
        View anchor = new View(activity);
        root.addView(anchor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        idle();
        List<Map<String, String>> rows = Arrays.asList(row("现金"), row("微信支付"));
        List<String> clicks = new ArrayList<>();
        MyDialog md = new MyDialog();
        // The listener receives the clicked row's map and the number given when that list was
        // opened, which tells a caller which list the click came from.
        md.setOnPopupItemClickListener((data, no) -> clicks.add(data + "#" + no));

        // The anchor has been laid out with a height of 40 so the popup can be shown below it. 7
        // is the number passed back with every click.
        PopupWindow popup = md.createPopupWindow(activity, rows, anchor, 7);
        idle();
        ListView popupList = popup.getContentView().findViewById(R.id.list_popup);
        assertEquals(2, popupList.getChildCount());
        assertEquals("现金", text(popupList, 0, R.id.tv_name));
        assertEquals("微信支付", text(popupList, 1, R.id.tv_name));
        popupList.getChildAt(1).performClick();
        // A row click both reports the row and dismisses the popup.
        assertFalse(popup.isShowing());

        md.showListDialog(activity, rows, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        ListView dialogList = dialog.findViewById(R.id.list_popup);
        assertEquals("现金", text(dialogList, 0, R.id.tv_name));
        assertEquals("微信支付", text(dialogList, 1, R.id.tv_name));
        dialogList.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());

        // The expected order is the popup's click (row 1, number 7) followed by the dialog's (row
        // 0, number 9). Each entry uses the map's toString.
        assertEquals(Arrays.asList(rows.get(1) + "#7", rows.get(0) + "#9"), clicks);
    }

    @Test
    public void bottomBarShowsTabsMovesTheHighlightAndShowsTheBadge() {
        int on = android.R.drawable.star_on, off = android.R.drawable.star_off;
        BottomBar bar = new BottomBar(activity);
        bar.setTextColor(Color.RED, Color.GRAY);
        // The icon arrays hold each tab's selected and unselected images, and the labels fix the
        // number of tabs. After init the first tab is selected.
        bar.init(activity, new int[]{on, on, on}, new int[]{off, off, off}, new String[]{"订单", "报表", "我的"});
        List<Integer> pages = new ArrayList<>();
        bar.setViewOnclick(pages::add);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        idle();

        // Each tab is one child view, holding the homeioc icon, homemess label and homesum badge.
        assertEquals(3, bar.getChildCount());
        assertEquals("报表", text(bar, 1, R.id.homemess));
        assertTab(bar, 0, on, Color.RED);
        assertTab(bar, 2, off, Color.GRAY);

        // A click reports the tab's index and moves the selected icon and colour to it; the other
        // tabs switch to unselected.
        bar.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(2), pages);
        assertTab(bar, 2, on, Color.RED);
        assertTab(bar, 0, off, Color.GRAY);

        TextView badge = bar.getChildAt(1).findViewById(R.id.homesum);
        // A positive count shows the badge with that number, and 0 hides it with GONE, so it takes
        // no space.
        bar.setRedNumber(1, 5);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        bar.setRedNumber(1, 0);
        assertEquals(View.GONE, badge.getVisibility());

        // Without colours the labels keep the layout's; a new init starts again at the first tab.
        bar.setTextColor(0, 0);
        bar.init(activity, new int[]{on, on}, new int[]{off, off}, new String[]{"订单", "我的"});
        // Read while tab 0 is still selected. Tab 1, clicked next, then shows the same colour,
        // which proves 0 colours leave the layout's colour in place.
        int layoutColor = ((TextView) bar.getChildAt(0).findViewById(R.id.homemess)).getCurrentTextColor();
        bar.getChildAt(1).performClick();
        assertTab(bar, 1, on, layoutColor);
        assertTab(bar, 0, off, layoutColor);
    }

    private static void assertTab(BottomBar bar, int i, int image, int color) {
        ImageView icon = bar.getChildAt(i).findViewById(R.id.homeioc);
        // Robolectric's shadow records which resource id the icon's drawable was created from,
        // which identifies the selected or unselected image.
        assertEquals(image, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(color, ((TextView) bar.getChildAt(i).findViewById(R.id.homemess)).getCurrentTextColor());
    }

    @Test
    public void autoLinefeedLayoutWrapsChildrenIntoRowsAsTallAsTheirTallestChild() {
        AutoLinefeedLayout flow = new AutoLinefeedLayout(activity);
        // Worked: 120 + 120 = 240 fits in 300, a third child would need 360, so it wraps. Row one
        // is as tall as its tallest child (50), and row two is 40, for 90 in all. A visible fourth
        // child would sit at left 120 in row two and make it 100 tall.
        int[][] sizes = {{120, 50}, {120, 40}, {120, 40}, {120, 100}};
        for (int[] size : sizes) {
            flow.addView(new View(activity), new ViewGroup.LayoutParams(size[0], size[1]));
        }
        // A GONE child takes no room.
        flow.getChildAt(3).setVisibility(View.GONE);
        // Measured with an exact width of 300 and an unspecified height, so the layout picks its
        // own height from its rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 300, flow.getMeasuredHeight());

        assertEquals(90, flow.getMeasuredHeight());
        int[][] topLeft = {{0, 0}, {120, 0}, {0, 50}};
        for (int i = 0; i < 3; i++) {
            assertEquals(topLeft[i][0], flow.getChildAt(i).getLeft());
            assertEquals(topLeft[i][1], flow.getChildAt(i).getTop());
        }
    }

    @Test
    public void timeToolCountsDownToComplete() throws Exception {
        List<String> ticks = new ArrayList<>();
        TimeTool timeTool = new TimeTool();
        timeTool.setInterval(100);
        timeTool.startCountDown(3, (state, time) -> ticks.add(state + ":" + time));
        StandIn.await(() -> ticks.contains(TimeTool.TIME_COMPLETE + ":0"));
        // The extra 300 ms, three intervals, then idling checks that no further tick arrives after
        // the complete tick.
        Thread.sleep(300);
        idle();
        // With a 100 ms interval and a count of 3, state 1 ticks 3, 2 and 1 arrive, then one
        // TIME_COMPLETE tick at 0.
        assertEquals(Arrays.asList("1:3", "1:2", "1:1", "2:0"), ticks);
    }

    @Test
    public void functionsRules() {
        assertTrue(Functions.isNotEmpty("0"));
        assertFalse(Functions.isNotEmpty(""));
        assertFalse(Functions.isNotEmpty((String) null));
        EditText field = new EditText(activity);
        field.setHint("请输入退款原因");
        // With an empty field, this overload shows the field's hint as a toast and returns false.
        assertFalse(Functions.isNotEmpty(activity, field));
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        field.setText("加错油");
        assertTrue(Functions.isNotEmpty(activity, field));

        // MD5 of "123456" as 32 lowercase hex digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Functions.md5("123456"));
        // The double 2.005 is stored just below 2.005, yet the result rounds up to 2.01. Whole
        // numbers still get two decimals.
        assertEquals("2.01", Functions.doubleTwo(2.005));
        assertEquals("100.00", Functions.doubleTwo(100));
        // A delta of 0 requires exactly 0.3, whereas plain double addition of 0.1 and 0.2 gives
        // 0.30000000000000004.
        assertEquals(0.3, Functions.sum(0.1, 0.2), 0);
    }

    @Test
    public void recyclerAdapterShowsANewListThenCompletesAndReportsTheClickedPosition() {
        List<List<String>> completed = new ArrayList<>();
        // The adapter subclass supplies the row layout, a bare holder and the binding, and records
        // every list it is told is complete.
        MyBaseRecyclerLostAdapter<String> adapter = new MyBaseRecyclerLostAdapter<String>(activity) {
            @Override
            public int setViewId(int viewType) {
                return R.layout.item_list_popwindow;
            }

            @Override
            public RecyclerView.ViewHolder setViewNew(View view, int viewType) {
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void getViewNew(RecyclerView.ViewHolder holder, int position, String data) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(data);
                // AdapterItemClick carries the bound position to the listener set with
                // setOnItemClick.
                holder.itemView.setOnClickListener(new AdapterItemClick(position));
            }

            @Override
            protected void setListComplete() {
                // Copies the adapter's list at the moment it is declared complete, so later
                // changes to that list cannot alter what was recorded.
                completed.add(new ArrayList<>(list));
            }
        };
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClick((view, position) -> clicked.add(position));
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        // 400 pixels tall, so all three rows are laid out as children and can be looked up with
        // getChildAt.
        root.addView(recycler, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));

        List<String> orders = Arrays.asList("FO0025", "FO0024", "FO0023");
        adapter.setList(orders);
        idle();
        // One setList call produces exactly one completion, holding the new list in its given
        // order.
        assertEquals(Collections.singletonList(orders), completed);
        assertEquals(3, recycler.getChildCount());
        assertEquals("FO0023", text(recycler, 2, R.id.tv_name));
        // Clicking the third row reports position 2.
        recycler.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(2), clicked);
    }
}
