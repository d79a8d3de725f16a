/*
 * Robolectric tests of the gun selection screen. Each test starts a fresh server, logs in and
 * opens AssociatedOilGunActivity, waiting until its list shows six guns. Saved selections go in
 * and come out through ChitChatSQL, and the screen's state is read by guns() as one string per
 * row.
 */
package com.mibenia.posmachine.function.oilgun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.db.ChitChatSQL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the station's guns from the stand-in server, checked from and saved to SQLite. */
@RunWith(RobolectricTestRunner.class)
public class AssociatedOilGunActivityTest {

    /**
     * Built on the application, so it reaches the stored selection that the activity loads and
     * saves.
     */
    private final ChitChatSQL sql = new ChitChatSQL(RuntimeEnvironment.getApplication());

    private static ActivityController<AssociatedOilGunActivity> open() throws Exception {
        StandIn.server();
        StandIn.login();
        ActivityController<AssociatedOilGunActivity> controller =
                Robolectric.buildActivity(AssociatedOilGunActivity.class).setup();
        RecyclerView rc = controller.get().findViewById(R.id.rc_content);
        // The six rows are the guns the server lists. Waiting on the child count also waits for
        // the rows to be laid out, which guns() needs.
        StandIn.await(() -> rc.getChildCount() == 6);
        return controller;
    }

    @Test
    public void gunsSortedAndCheckedFromSavedSelection() throws Exception {
        List<OilGun> saved = new ArrayList<>();
        for (int fpNo = 1; fpNo <= 6; fpNo++) {
            OilGun gun = new OilGun();
            gun.setFpNo(fpNo);
            // Guns 2 and 5 are saved as ticked before the screen opens, so their ticks must come
            // from the stored selection.
            gun.setSelect(fpNo == 2 || fpNo == 5);
            saved.add(gun);
        }
        sql.setOilGun(saved);
        ActivityController<AssociatedOilGunActivity> controller = open();
        AssociatedOilGunActivity activity = controller.get();
        assertFalse("loading box still shown", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("1号枪", "2号枪*", "3号枪", "4号枪", "5号枪*", "6号枪"), guns(activity));
        // Only two of six guns are ticked, so the select-all box stays off.
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_all)).isChecked());
        controller.destroy();
    }

    @Test
    public void selectAllUntickOneAndSave() throws Exception {
        ActivityController<AssociatedOilGunActivity> controller = open();
        AssociatedOilGunActivity activity = controller.get();
        CheckBox all = activity.findViewById(R.id.cb_all);
        RecyclerView rc = activity.findViewById(R.id.rc_content);
        all.performClick();
        // The wait is on the last row, index 5, before all six are read.
        StandIn.await(() -> ((CheckBox) rc.getChildAt(5)).isChecked());
        assertEquals(Arrays.asList("1号枪*", "2号枪*", "3号枪*", "4号枪*", "5号枪*", "6号枪*"), guns(activity));
        // Index 2 is gun 3. Unticking it clears select-all, ticking it again restores it, and the
        // third click leaves it unticked.
        rc.getChildAt(2).performClick();
        assertFalse(all.isChecked());
        rc.getChildAt(2).performClick();
        assertTrue(all.isChecked());
        rc.getChildAt(2).performClick();

        // right_layout is the right-hand button of the toolaggregate library's title bar; it saves
        // and shows a dialog with the result.
        activity.findViewById(tools.lin.com.toolaggregate.R.id.right_layout).performClick();
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("保存成功", ((TextView) saved.findViewById(tools.lin.com.toolaggregate.R.id.content)).getText().toString());
        saved.findViewById(tools.lin.com.toolaggregate.R.id.confirm).performClick();
        Map<Integer, String> expected = new HashMap<>();
        for (int fpNo = 1; fpNo <= 6; fpNo++) {
            // The expected save after the three clicks: "1" for every ticked gun and "0" for gun 3
            // alone.
            expected.put(fpNo, fpNo == 3 ? "0" : "1");
        }
        assertEquals(expected, sql.getOilGunSelect());
        controller.destroy();
    }

    /** Each gun's box as shown, with "*" when ticked. */
    private static List<String> guns(AssociatedOilGunActivity activity) {
        RecyclerView rc = activity.findViewById(R.id.rc_content);
        List<String> guns = new ArrayList<>();
        for (int i = 0; i < rc.getChildCount(); i++) {
            CheckBox box = (CheckBox) rc.getChildAt(i);
            guns.add(box.getText() + (box.isChecked() ? "*" : ""));
        }
        return guns;
    }
}
