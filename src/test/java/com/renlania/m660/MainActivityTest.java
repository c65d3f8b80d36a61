/*
 * Robolectric tests that drive MainActivity against the plug stub, which runs as a separate Java
 * process and is reached through the JVM's HTTP proxy settings. Every test calls start first.
 * clickSwitch and waitUntil let background network replies reach Robolectric's paused main looper
 * before toasts, dialogs and drawables are checked, and stopPlugServer ends the process.
 */
package com.renlania.m660;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Process plugServer;

    /**
     * Port 0 lets the stub pick any free port, and the proxy properties must be set before the
     * activity is built so that its HTTP requests go to the stub.
     */
    private MainActivity start(String password) throws Exception {
        plugServer = new ProcessBuilder("java", "stubs/PlugServer.java", "0", password).start();
        // Blocks until the stub prints its first line; from "PlugServer listening on port 41234",
        // the text after the last space, "41234", becomes the proxy port.
        String line = new BufferedReader(new InputStreamReader(plugServer.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopPlugServer() {
        // Runs after each test so no stub process outlives it; plugServer is always set because
        // every test calls start first.
        plugServer.destroy();
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 s in all, and idles the main looper each
     * round so callbacks posted from network threads run; fails if the condition is still false.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void assertShows(MainActivity activity, int viewId, int drawableId) {
        ImageView view = activity.findViewById(viewId);
        // Checks the resource id the drawable was loaded from, so a drawable set without a
        // resource id fails the check.
        assertEquals(drawableId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static void clickSwitch(MainActivity activity) throws InterruptedException {
        ImageView button = activity.findViewById(R.id.image_button);
        button.performClick();
        // Advancing the looper's clock by two seconds runs work the click delayed; the button
        // turning clickable again is taken as the end of the round trip.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(button::isClickable);
    }

    @Test
    public void startShowsNoPlugDialog() throws Exception {
        MainActivity activity = start("PASSWORD_PLACEHOLDER");
        assertShows(activity, R.id.image_waiqquan, R.drawable.waiquan_up);
        assertShows(activity, R.id.image_button, R.drawable.mainbutton_off);
        // The dialog follows network replies, so it is polled for rather than checked at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("硬件异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void clicksSwitchPlugOnThenOff() throws Exception {
        MainActivity activity = start("PASSWORD_PLACEHOLDER");
        clickSwitch(activity);
        assertEquals("打开插座成功", ShadowToast.getTextOfLatestToast());
        assertShows(activity, R.id.image_button, R.drawable.mainbutton_on);
        assertShows(activity, R.id.image_waiqquan, R.drawable.waiquan_down);
        clickSwitch(activity);
        assertEquals("关闭插座成功", ShadowToast.getTextOfLatestToast());
        assertShows(activity, R.id.image_button, R.drawable.mainbutton_off);
        assertShows(activity, R.id.image_waiqquan, R.drawable.waiquan_up);
    }

    @Test
    public void refusedSwitchShowsReasonAndKeepsStateOff() throws Exception {
        // A password other than the one the passing tests give makes the stub refuse the write,
        // and the toast carries its refusal text.
        MainActivity activity = start("another password");
        clickSwitch(activity);
        assertEquals("操作失败，原因：密码错误", ShadowToast.getTextOfLatestToast());
        assertShows(activity, R.id.image_button, R.drawable.mainbutton_off);
        // With the stub killed and exited, the next request cannot connect, and the button must
        // still show off.
        plugServer.destroyForcibly().waitFor();
        clickSwitch(activity);
        assertShows(activity, R.id.image_button, R.drawable.mainbutton_off);
    }
}
