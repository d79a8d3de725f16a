/*
 * Robolectric tests of the login screen, each building LoginActivity from the manifest's launcher
 * intent and driving it by typing and clicking. Tests that reach the network call StandIn.server()
 * for fresh data and grant permissions before launch. Others vary the server side by stopping it
 * whole or, through reflection, only its ERP host. Outcomes are read from the started activity,
 * the latest toast, the recorded dialogs and the user stored through ChitChatSQL.
 */
package com.mibenia.posmachine.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.mibenia.posmachine.R;
import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.api.ApiManager;
import com.mibenia.posmachine.data.Data;
import com.mibenia.posmachine.db.ChitChatSQL;
import com.mibenia.posmachine.function.order.MainActivity;
import com.sun.net.httpserver.HttpServer;

import erp.ErpServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The login screen as Android starts it: the manifest's launcher intent. */
    private static ActivityController<LoginActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest's launcher stops pointing at LoginActivity, so the tests start
        // where a device would.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    private static void type(LoginActivity activity, String account, String password) {
        activity.etAccounts.setText(account);
        activity.etPassword.setText(password);
        activity.btnLogin.performClick();
        // One idle applies what the click does on the main thread, such as the empty-field
        // warning; results of network calls still need StandIn.await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsFromTheManifestAndWarnsOfEmptyFields() {
        ActivityController<LoginActivity> controller = launch();
        LoginActivity activity = controller.get();
        assertSame(activity.findViewById(R.id.et_accounts), activity.etAccounts);
        assertSame(activity.findViewById(R.id.et_password), activity.etPassword);
        assertSame(activity.findViewById(R.id.tv_warning), activity.tvWarning);
        assertSame(activity.findViewById(R.id.btn_login), activity.btnLogin);
        assertEquals(View.GONE, activity.tvWarning.getVisibility());

        // An empty account with a password shows the account hint. The second call, with the
        // account filled and the password empty, replaces the text in the same view with the
        // password hint.
        type(activity, "", "123456");
        assertEquals(View.VISIBLE, activity.tvWarning.getVisibility());
        assertEquals(activity.getString(R.string.login_accounts_hint), activity.tvWarning.getText().toString());
        type(activity, "admin", "");
        assertEquals(activity.getString(R.string.login_password_hint), activity.tvWarning.getText().toString());
        controller.destroy();
    }

    @Test
    public void logsInAndStoresTheUser() throws Exception {
        StandIn.server();
        // Granted before launch because, with the permissions denied, the activity first starts a
        // permission request, and peekNextStartedActivity would see that request instead of
        // MainActivity.
        StandIn.grantPermissions();
        ActivityController<LoginActivity> controller = launch();
        LoginActivity activity = controller.get();
        // The server accepts only the md5 of the password.
        type(activity, "admin", "123456");
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A fresh ChitChatSQL reads the user back, so the login result must have been stored.
        assertEquals("admin", new ChitChatSQL(activity).userInformation().getEmp().getLoginName());
        controller.destroy();
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndStays() throws Exception {
        StandIn.server();
        StandIn.grantPermissions();
        ActivityController<LoginActivity> controller = launch();
        LoginActivity activity = controller.get();
        type(activity, "admin", "654321");
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No next activity, an activity that is not finishing and an empty stored login name
        // together show that the refusal changed nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The loading box is gone, so the user can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(new ChitChatSQL(activity).userInformation().getEmp().getLoginName());
        controller.destroy();
    }

    @Test
    public void anUnreachableServerIsToldAndTheScreenStaysUsable() throws Exception {
        // server() stops any earlier instance, so stopping the new one leaves nothing listening on
        // either port.
        StandIn.server().stop();
        StandIn.grantPermissions();
        ActivityController<LoginActivity> controller = launch();
        LoginActivity activity = controller.get();
        type(activity, "admin", "123456");
        StandIn.await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void aLoginThatFailsOnTheErpHostLeavesNoLoadingBoxOpen() throws Exception {
        ErpServer server = StandIn.server();
        // ErpServer holds the ERP-host HttpServer only in the private field erpServer. stop(0)
        // closes it without waiting for open exchanges and leaves the API_HOST side answering.
        Field erp = ErpServer.class.getDeclaredField("erpServer");
        erp.setAccessible(true);
        ((HttpServer) erp.get(server)).stop(0);
        StandIn.grantPermissions();
        ActivityController<LoginActivity> controller = launch();
        LoginActivity activity = controller.get();
        int before = ShadowDialog.getShownDialogs().size();
        // auth/login answers, then auth/obaLogin can't be reached: a box was opened for each step.
        type(activity, "admin", "123456");
        StandIn.await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The subList starts at the size recorded before the click, so it covers only the dialogs
        // this login opened, one for each step; none may still be showing.
        assertEquals(0, shown.subList(before, shown.size()).stream().filter(Dialog::isShowing).count());
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void aStoredUserIsLoggedInAtStartOnceThePermissionsAreGranted() throws Exception {
        StandIn.server();
        StandIn.login();
        // With the token cleared, the length check at the end can pass only if a new login ran at
        // start.
        Data.toke = "";
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<LoginActivity> controller = launch();
        LoginActivity activity = controller.get();
        // Before the permissions are granted only their request is started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The answer is delivered by calling the callback directly, with one GRANTED for each of
        // the two permissions asked for.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The fields are filled from the user that StandIn.login() stored, ahead of the automatic
        // login that follows.
        assertEquals("admin", activity.etAccounts.getText().toString());
        assertEquals("123456", activity.etPassword.getText().toString());
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Data.toke.length() > 0);
        controller.destroy();
    }

    @Test
    public void theErpCallsCarryTheLoginToken() throws Exception {
        StandIn.server();
        StandIn.login();
        // blockingFirst waits on the test thread for the first response. Code 0000 with the
        // login's token, and 1002 once Data.toke is emptied, show that the token is read from
        // Data.toke for each request.
        assertEquals("0000", ApiManager.getInstence().getDailyService().getListFp().blockingFirst().code);
        Data.toke = "";
        assertEquals("1002", ApiManager.getInstence().getDailyService().getListFp().blockingFirst().code);
    }
}
