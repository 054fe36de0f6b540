/*
 * Runs MainActivity in Robolectric against a real loopback SdkServer on the port taken from the
 * domain_host resource, and captures System.out. Each test checks the game's buttons by what gets
 * printed, what the server recorded and what QYManager kept. QYManager is one shared object, so
 * start resets its fields before each test. Network answers come back on worker threads and are
 * posted to the main looper, so await sleeps and idles that looper until a condition holds.
 */
package com.demo.qy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.example.mayidemopaltform_qianyou.R;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.server.SdkServer;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starts MainActivity under Robolectric beside the server stand-in and drives it by its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The real System.out, put back in stop so later output is not swallowed.
     */
    private final PrintStream console = System.out;
    /**
     * Collects everything printed during one test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * getInstace returns one shared object, so its fields carry over between tests unless start
     * resets them.
     */
    private final QYManager sdk = QYManager.getInstace();
    private SdkServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Only the port is used, because the server always binds to loopback. A domain_host
        // without an explicit port gives -1, which InetSocketAddress rejects.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.domain_host)).getPort();
        // Each test gets a fresh server with no tokens, orders or requests recorded.
        server = new SdkServer(port);
        sdk.paid = false;
        sdk.payInfo = null;
        sdk.roleInfos.clear();
        sdk.events.clear();
        // Redirected before the Activity is built, so anything printed during its creation is
        // captured too.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // setup runs create, start, postCreate, resume and visible, so onStart and onResume have
        // already reached QYManager.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        System.setOut(console);
        // Echoes the captured output so it still appears in the test log.
        console.print(printed.toString("UTF-8"));
        server.stop();
    }

    /**
     * Decodes with UTF-8, the same charset the PrintStream writes, so the Chinese messages match.
     */
    private String printed() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * performClick runs the click listener synchronously on this thread.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs what requests post back to the main thread until done holds, for five seconds at most. */
    private void await(BooleanSupplier done) throws Exception {
        // The condition is checked before each round. idle runs only the tasks already queued on
        // the main looper, so the sleep gives worker threads time to post their answers.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The captured output is the failure message, so a timeout shows what was printed.
        assertTrue(printed(), done.getAsBoolean());
    }

    private void awaitPrinted(String line) throws Exception {
        await(() -> printed().contains(line));
    }

    private int floatViews() {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches text containing "SDK" regardless of case, so any other view
        // whose text contains it would be counted too.
        activity.getWindow().getDecorView().findViewsWithText(found, "SDK", View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void startShowsTheButtonsAndInits() {
        int[] buttons = {R.id.loginBtn, R.id.changeAccountBtn, R.id.payBtn, R.id.logoutaccount, R.id.logoutBtn,
                R.id.loginServerBefore, R.id.loginserver, R.id.logincreate, R.id.entryGameView,
                R.id.loginRoleLevel, R.id.loginRoleInfo};
        for (int id : buttons) {
            // Every listed button must have a non-empty label.
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
        // Init is reported during setup, so no waiting is needed here.
        assertTrue(printed().contains("初始化成功?"));
    }

    @Test
    public void loginKeepsTheServersTokenAndShowsTheFloatingView() throws Exception {
        click(R.id.loginBtn);
        awaitPrinted("登陆成功");
        // The token kept in LoginInfomayi must be one this test's server issued and still holds.
        assertTrue(server.tokens.containsKey(LoginInfomayi.zhognshangToken));
        assertEquals(1, floatViews());
    }

    @Test
    public void changeAccountLogsTheNextUserIn() throws Exception {
        click(R.id.loginBtn);
        awaitPrinted("登陆成功");
        // The server maps each token to its userId, so this reads which user the login belongs to.
        String firstUser = server.tokens.get(LoginInfomayi.zhognshangToken);
        click(R.id.changeAccountBtn);
        awaitPrinted("切换账号成功");
        String nextUser = server.tokens.get(LoginInfomayi.zhognshangToken);
        // A different user after the switch, and still one float view, since showFolatcent adds no
        // second one.
        assertTrue(nextUser != null && !nextUser.equals(firstUser));
        assertEquals(1, floatViews());
    }

    @Test
    public void loginAndChangeAccountFailWhenTheServerIsDown() throws Exception {
        // Stopped first, so nothing listens on the port when the buttons run.
        server.stop();
        click(R.id.loginBtn);
        awaitPrinted("登陆失败");
        click(R.id.changeAccountBtn);
        awaitPrinted("切换账号失败");
        // A failed login must not show the floating view.
        assertEquals(0, floatViews());
    }

    @Test
    public void payBillsTheServersOrderAndOnlyATestMakesItPaid() throws Exception {
        click(R.id.loginBtn);
        awaitPrinted("登陆成功");
        click(R.id.payBtn);
        // QYManager.paid is still false here, so the bill is answered unpaid even though the
        // server took the order.
        awaitPrinted("支付失败");
        QYPayInfo payInfo = sdk.payInfo;
        // The server's order key is the user id, a dash and gameOrder, and it must arrive as
        // cpOrderId.
        assertTrue(server.orders.containsKey(payInfo.cpOrderId));
        assertEquals(1, payInfo.money);
        assertEquals("钻石", payInfo.productName);

        // With paid set, the next QYManager.pay reports code 0.
        sdk.paid = true;
        click(R.id.payBtn);
        awaitPrinted("支付成功");
    }

    @Test
    public void payWithoutALoginIsRefusedBeforeTheSdk() throws Exception {
        // With no login in this test, the server refuses the order. A token left in the static
        // field by an earlier test is refused as well, because each test's server starts with no
        // tokens.
        click(R.id.payBtn);
        awaitPrinted("支付失败");
        assertTrue(server.orders.isEmpty());
        // payInfo stays null, which proves the refused order never reached QYManager.
        assertNull(sdk.payInfo);
    }

    @Test
    public void logoutAccountFinishesTheActivity() throws Exception {
        click(R.id.logoutaccount);
        assertTrue(printed().contains("注销成功"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitButtonWaitsForInitAndBackAlwaysExits() throws Exception {
        // get() only builds the object, so no lifecycle method has run on notStarted.
        MainActivity notStarted = Robolectric.buildActivity(MainActivity.class).get();
        // notStarted has no layout to click, so a bare View carrying the exit button's id is
        // passed to onClick.
        View exitButton = new View(RuntimeEnvironment.getApplication());
        exitButton.setId(R.id.logoutBtn);
        notStarted.onClick(exitButton);
        assertFalse(printed().replace("初始化成功?", "").contains("退出成功?"));

        click(R.id.logoutBtn);
        assertTrue(printed().contains("退出成功?"));
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // With limit -1 the trailing empty piece is kept, so the piece count is the number of
        // occurrences plus one; for example, "a退出成功?" splits into 2 pieces. Back must add exactly
        // one more.
        int exits = printed().split("退出成功\\?", -1).length;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(exits + 1, printed().split("退出成功\\?", -1).length);
    }

    @Test
    public void gameReportsReachTheServerAndRoleEventsTheSdk() throws Exception {
        // Six buttons but only five reports expected; the names checked below show which five.
        for (int id : new int[] {R.id.loginserver, R.id.logincreate, R.id.loginRoleLevel, R.id.loginServerBefore,
                R.id.entryGameView, R.id.loginRoleInfo}) {
            click(id);
        }
        // The server records every request, so the path check below also proves nothing but
        // reports was posted.
        await(() -> server.received.size() == 5);
        List<String> names = new ArrayList<String>();
        for (Map<String, String> report : server.received) {
            assertEquals("report", report.get("path"));
            names.add(report.get("name"));
            // The loginServerBefore report carries no rolename field; every other report carries
            // 啦啦.
            assertEquals(report.get("name").equals("loginServerBefore") ? null : "啦啦", report.get("rolename"));
            assertEquals("1", report.get("serverId"));
        }
        assertTrue(names.containsAll(Arrays.asList("loginServer", "createRoleInfo", "postRoleLevel",
                "loginServerBefore", "enterGameView")));
        // Three role infos must reach QYManager, in the order asserted: types 0, 2, then 1.
        assertEquals(3, sdk.roleInfos.size());
        int[] infoTypes = {0, 2, 1};
        for (int i = 0; i < 3; i++) {
            RoleInfos roleInfos = sdk.roleInfos.get(i);
            assertEquals(infoTypes[i], roleInfos.infoType);
            assertEquals("3", roleInfos.roleId);
            assertEquals("风云再起", roleInfos.serverName);
        }
    }

    @Test
    public void lifecycleHooksReachTheSdk() {
        // Follows setup's start and resume. The recorded list must match exactly, so no extra hook
        // such as onRestart may reach QYManager.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "sdkDestroy"), sdk.events);
    }
}
