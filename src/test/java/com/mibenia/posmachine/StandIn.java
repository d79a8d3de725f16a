/*
 * Starts the local services that the Robolectric tests talk to, and drives the main looper for
 * them. server() keeps one ErpServer in a static field and replaces it on every call, so each test
 * that calls it first gets the data file's state afresh. broker() launches mosquitto only when its
 * ports are silent. await() is the shared wait, and login() uses it together with
 * grantPermissions() to reach the main screen.
 */
package com.mibenia.posmachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.mibenia.posmachine.function.login.LoginActivity;
import com.mibenia.posmachine.function.order.MainActivity;
import com.szzt.sdk.device.printer.Printer;

import erp.ErpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support: the stand-in ERP/login server on the build's API hosts (fresh data for each test),
 * Debian's mosquitto on the ports of stubs/mosquitto/mosquitto.conf, and waiting on the main looper.
 */
public final class StandIn {
    /**
     * The one running instance, kept so that the next call can stop it before binding the same
     * fixed ports again.
     */
    private static ErpServer server;

    /** A server with the data file's state, on the ports of BuildConfig.API_HOST and API_HOST_ERP. */
    public static ErpServer server() throws Exception {
        return server(new File("stubs/erp-data.json"));
    }

    public static ErpServer server(File data) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = ErpServer.start(URI.create(BuildConfig.API_HOST).getPort(),
                URI.create(BuildConfig.API_HOST_ERP).getPort(), data);
        return server;
    }

    /** Starts mosquitto as a daemon unless its listeners already answer; it stays up for later runs. */
    public static void broker() throws Exception {
        // Both listeners must answer; if either is silent the daemon is launched. With -d, waitFor
        // returns once mosquitto has gone to the background, not when it exits, so readiness is
        // polled below every 50 ms for up to 10 s.
        if (!listening(18883) || !listening(18884)) {
            String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
            new ProcessBuilder(mosquitto, "-c", "stubs/mosquitto/mosquitto.conf", "-d").inheritIO().start().waitFor();
            long end = System.currentTimeMillis() + 10000;
            while (!listening(18883) || !listening(18884)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("mosquitto did not start");
                }
                Thread.sleep(50);
            }
        }
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            // A 500 ms connect timeout bounds each probe, and any failure, whether refused or
            // timed out, counts as not listening.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for up to 30 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        // The condition is tested before any idling, so one that already holds returns at once.
        // Each pass runs the tasks due on the main looper, then sleeps 10 ms so background threads
        // can progress.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** All that the stand-in printer has printed so far, or "" before its first receipt. */
    public static String printed() {
        try {
            // The whole file is read on every call, so polling this through await() sees its
            // latest content.
            return Printer.outputFile().exists() ? new String(Files.readAllBytes(Printer.outputFile().toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Grants the permissions that LoginActivity asks for, as a user would have before. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Logs in as the data file's account through the login screen, as a user would, with the
     * permissions that it asks for granted; returns the intent that it starts (the main screen).
     */
    public static Intent login() {
        grantPermissions();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((android.widget.EditText) activity.findViewById(R.id.et_accounts)).setText("admin");
        ((android.widget.EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // The click only starts the request. The wait ends when the activity has queued its next
        // started activity, and peek leaves that activity in place for the get below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is torn down here; callers only need the returned intent to build
        // MainActivity.
        controller.destroy();
        return next;
    }
}
