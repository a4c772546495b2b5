package com.app.hm_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.ServerStandIn;

/**
 * Runs the app as its users do: from the launcher activity, against a fresh server stand-in on a
 * free port, typing into views and tapping them, with the main looper run until replies arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ServerStandIn server;
    HttpServer failing;
    /**
     * The controller of the activity that follow() brought up last, to take it through its
     * lifecycle.
     */
    static ActivityController<? extends Activity> followed;

    @Before
    public void startServer() throws Exception {
        server = ServerStandIn.start(0);
        System.setProperty("hm_matka.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        if (failing != null) {
            failing.stop(0);
        }
        System.clearProperty("hm_matka.server");
    }

    /**
     * Posts a request to the stand-in as another client would, to set up its state.
     */
    void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        connection.getInputStream().close();
    }

    /**
     * Points the app at a server that answers every request with HTTP 500 and no body.
     */
    void serverFails() throws Exception {
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("hm_matka.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    }

    /**
     * Points the app at a port where nothing listens, as when the phone is offline.
     */
    static void serverUnreachable() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        System.setProperty("hm_matka.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity that the manifest names as the launcher's.
     */
    static LoginActivity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return (LoginActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs the main looper, with its clock, until the condition holds.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * Waits for the next activity the app starts, checks its class and brings it up.
     */
    static <T extends Activity> T follow(Class<T> type) throws Exception {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        followed = controller;
        return controller.get();
    }

    /**
     * Waits for an alert dialog and returns its message, then closes it.
     */
    static String dialogMessage() throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.dismiss();
        return message;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        assertNotNull(activity.findViewById(id));
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen's progress overlay is gone, as a user must before tapping on.
     */
    static void waitForReply(BaseActivity activity) throws Exception {
        waitUntil(() -> activity.progressDialog == null || !activity.progressDialog.isShowing());
    }

    /**
     * The row view at a position of a list, scrolled to and laid out.
     */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Closes the activity that follow() brought up last and checks that its clock is written no
     * more.
     */
    static void clockStopsWithItsScreen(TextView clock) throws Exception {
        followed.pause().stop().destroy();
        settle();
        clock.setText("");
        for (int i = 0; i < 5; i++) {
            settle();
        }
        assertEquals("", clock.getText().toString());
    }

    /**
     * Logs in from the launcher and returns the MainActivity that opens.
     */
    static MainActivity logIn(String user, String password) throws Exception {
        LoginActivity login = launch();
        type(login, R.id.input_email_edit_txt, user);
        type(login, R.id.input_password_edit_txt, password);
        tap(login, R.id.login_btn);
        MainActivity main = follow(MainActivity.class);
        waitForReply(main);
        return main;
    }
}
