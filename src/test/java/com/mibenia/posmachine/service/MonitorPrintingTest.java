/*
 * Drives the MonitorPrinting service against the MQTT broker and server started by StandIn: it
 * publishes fuel orders and checks which ones are printed and handed to MQDistribute's monitors.
 * start() logs in, stores the oil-gun selection, registers a recording monitor and waits for the
 * service to connect. Tests then publish with a separate client and count occurrences of a
 * per-test id in the printed text and in the recorded list. Other tests cover the retry loop
 * against an unreachable broker and re-creating the service, where only one connection may keep
 * printing.
 */
package com.mibenia.posmachine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.db.ChitChatSQL;
import com.mibenia.posmachine.function.oilgun.OilGun;
import com.mibenia.posmachine.mq.MQTTManager;
import com.szzt.sdk.device.printer.Printer;

import erp.ErpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MonitorPrintingTest {
    private final List<String> handed = new ArrayList<>();
    /**
     * Prefixes "off main " when called off the main looper. handed.contains(id) therefore only
     * matches when delivery happened on the main thread.
     */
    private final MQCallBack list = o -> handed.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off main ") + o.getFuelOrderId());
    /**
     * A random id per test instance keeps another test's receipts, which remain in
     * StandIn.printed(), from being counted here.
     */
    private final String id = "FOMQ" + UUID.randomUUID();
    private ErpServer server;
    private ServiceController<MonitorPrinting> service;

    /** Logged in (over TLS when ssl), guns 1-5 selected and 6 not, the service subscribed. */
    private void start(boolean ssl) throws Exception {
        StandIn.broker();
        server = StandIn.server();
        server.useSsl(ssl);
        StandIn.login();
        List<OilGun> guns = new ArrayList<>();
        for (int fpNo = 1; fpNo <= 6; fpNo++) {
            OilGun gun = new OilGun();
            gun.setFpNo(fpNo);
            gun.setSelect(fpNo != 6);
            guns.add(gun);
        }
        // The gun selection is stored before the service is created. Gun 6 stays unselected so its
        // orders can be checked as dropped.
        new ChitChatSQL(RuntimeEnvironment.getApplication()).setOilGun(guns);
        // MQDistribute is a singleton, so the monitor must be removed again in tearDown or it
        // would keep recording in later tests.
        MQDistribute.getInstance().addMonitor(list);
        create();
    }

    /** Creates the service and waits until its connecting thread has connected and subscribed. */
    private void create() {
        service = Robolectric.buildService(MonitorPrinting.class).create();
        // A thread whose class is nested in MonitorPrinting is taken to be the service's connect
        // thread. Waiting until none is left means connecting and subscribing have finished, so a
        // message published now is not missed.
        StandIn.await(() -> service.get().instance.isConnected() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getEnclosingClass() == MonitorPrinting.class));
    }

    @After
    public void tearDown() {
        MQDistribute.getInstance().removeMonitor(list);
        if (service != null) {
            service.destroy();
        }
    }

    private static void publish(String json) throws Exception {
        // A fresh client with a random id per call, so publishes never collide with one another's
        // session.
        MqttClient client = new MqttClient("tcp://127.0.0.1:18883", "test" + UUID.randomUUID(), new MemoryPersistence());
        client.connect();
        // QoS 1 and not retained: a service subscribing later does not receive an old order left
        // behind by an earlier publish.
        client.publish("/order/1001", json.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    private String order(String fuelOrderId, long stationId, int fpNo) {
        JsonObject order = server.order("FO0024");
        order.addProperty("fuelOrderId", fuelOrderId);
        order.addProperty("stationId", stationId);
        order.addProperty("fpNo", fpNo);
        return order.toString();
    }

    private static int count(String text, String part) {
        // With limit -1, trailing empty strings are kept, so a match at the very end still counts:
        // "aXbX" split on "X" gives ["a","b",""], which is 2 matches. The part is used as a regex.
        return text.split(part, -1).length - 1;
    }

    /**
     * Gun 2 at station 1001 is an order that is accepted. Exactly one occurrence in both the
     * receipt and the list shows that no duplicate subscription handled it twice.
     */
    private void printsAndListsOnce() throws Exception {
        publish(order(id, 1001, 2));
        StandIn.await(() -> handed.contains(id));
        StandIn.await(() -> StandIn.printed().contains(id));
        String receipt = StandIn.printed();
        assertTrue(receipt, receipt.contains("加油凭证"));
        assertEquals(1, count(receipt, id));
        assertEquals(1, count(String.join(",", handed), id));
    }

    @Test
    public void orderOfSelectedGunIsPrintedAndListed() throws Exception {
        start(false);
        printsAndListsOnce();
    }

    @Test
    public void orderOverTlsIsPrintedAndListed() throws Exception {
        start(true);
        printsAndListsOnce();
    }

    @Test
    public void unselectedGunOtherStationAndBadJsonAreDropped() throws Exception {
        start(false);
        // The dropped orders' ids begin with id, so if any were printed or listed, the counts of 1
        // in printsAndListsOnce would fail.
        publish(order(id + "-gun6", 1001, 6));
        publish(order(id + "-station", 1002, 1));
        publish("{\"fuelOrderId\": \"" + id + "-bad\", ");
        // Messages come in order: once the last is printed and listed, the others would be too.
        printsAndListsOnce();
    }

    /** Stack frames of MQTTManager.reconnect in each thread that runs a service's connect. */
    private static List<Long> connecting() {
        List<Long> frames = new ArrayList<>();
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            if (Arrays.stream(stack).anyMatch(f -> f.getMethodName().equals("mqConnect"))) {
                frames.add(Arrays.stream(stack).filter(f -> f.getClassName().equals(MQTTManager.class.getName())
                        && f.getMethodName().equals("reconnect")).count());
            }
        }
        return frames;
    }

    private static int attempts(MQTTManager manager) {
        try {
            Field count = MQTTManager.class.getDeclaredField("count");
            count.setAccessible(true);
            // Reads MQTTManager's private attempt counter by reflection. A missing field becomes
            // an AssertionError.
            return count.getInt(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unreachableBrokerIsRetriedInOneLoopThatEndsWithTheService() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/erp-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // A port that was bound and then closed is free but has no listener, so every connection
        // attempt to the broker fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            data.getAsJsonObject("broker").addProperty("port", closed.getLocalPort());
        }
        File file = File.createTempFile("erp-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = StandIn.server(file);
        StandIn.login();
        service = Robolectric.buildService(MonitorPrinting.class).create();
        MQTTManager first = service.get().instance;
        StandIn.await(() -> attempts(first) >= 5);
        // After at least five attempts there is still one connecting thread with a single
        // reconnect frame: retries repeat inside one call instead of nesting a call per attempt.
        assertEquals(Collections.singletonList(1L), connecting());

        // Created again while the first still tries: only the new service's loop goes on.
        service.destroy();
        service = Robolectric.buildService(MonitorPrinting.class).create();
        StandIn.await(() -> attempts(service.get().instance) >= 1);
        // Only one thread stays in mqConnect, so the destroyed service's loop has stopped and the
        // new one alone keeps retrying.
        StandIn.await(() -> connecting().size() == 1);
    }

    @Test
    public void serviceCreatedAgainPrintsOnce() throws Exception {
        start(false);
        service.destroy();
        // create() waits for the new connection again. A single print afterwards shows the
        // destroyed service's subscription no longer prints.
        create();
        printsAndListsOnce();
    }
}
