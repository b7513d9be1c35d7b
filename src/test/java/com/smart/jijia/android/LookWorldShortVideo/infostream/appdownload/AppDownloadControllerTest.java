/*
 * Tests the app-download controller that AppDownloadControlManager binds to a DownloadLayout
 * button. A tap on a mobile network shows a question dialog. The first test picks the direct
 * download and waits for the installer intent. It then compares the kept file with the bytes the
 * server serves, and counts the reports received for rt 5, 6 and 7. It also checks that the bean's
 * report URLs had their macros replaced. A second tap must go straight to the installer. The
 * second test picks waiting for WiFi, re-registers the network receiver, switches the device to
 * WiFi and polls until the file appears.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.AppTestSupport;
import com.smart.jijia.android.LookWorldShortVideo.infostream.StoreManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.event.NetworkChangeManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.download.DownloadLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ReplacementServer;

/**
 * An app-download ad's button on a mobile network asks first, then downloads the file the server serves
 * (reporting start, success and install start with their macros replaced) and hands it to the installer; a later
 * tap installs the downloaded file without a new download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = AppTestSupport.OWN_SANDBOX)
public class AppDownloadControllerTest {
    /**
     * Any file served by the server works, because only its bytes are compared.
     */
    private static final String FILE_URL = AppTestSupport.SERVER + "img/5.png";
    /**
     * The rt value is appended per event: 5 in ds (start), 6 in dc (success), 7 in is (install
     * start).
     */
    private static final String REPORT = AppTestSupport.SERVER + "feed/report.do?articleid=ad1&rt=";

    /**
     * Runs before every test: the server must be up before the app is started.
     */
    @Before
    public void startServer() throws Exception {
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        AppTestSupport.startAppWithFreshChannels();
    }

    /**
     * Stops the server after every test, whatever the outcome.
     */
    @After
    public void stopServer() {
        ReplacementServer.stop();
    }

    @Test
    public void downloadsAfterTheNetworkQuestionThenInstallsAndLaterInstallsTheKeptFile() throws Exception {
        // flag 2 together with pn, du and the ds, dc and is lists makes an app-download ad. The
        // __DN_X__ and __WIDTH__ macros let the test see them replaced.
        InfoStreamNewsBean ad = new Gson().fromJson("{\"i\":\"ad1\",\"t\":\"看世界极速版\",\"flag\":2,\"an\":\"看世界极速版\","
                + "\"pn\":\"com.example.lookworld.fast\",\"du\":\"" + FILE_URL + "\",\"ds\":[\"" + REPORT + "5&x=__DN_X__\"],"
                + "\"dc\":[\"" + REPORT + "6\"],\"is\":[\"" + REPORT + "7&w=__WIDTH__\"]}", InfoStreamNewsBean.class);
        DownloadLayout button = adButton(ad);

        // Robolectric's device is on a mobile network: the tap asks before downloading.
        button.performClick();
        // Returns only a dialog that is showing, polling until one is.
        Dialog question = waitForQuestion();
        assertTrue(AppTestSupport.onScreenTexts(question.getWindow().getDecorView())
                .contains("当前为非WiFi网络，下载将消耗流量，是否继续下载？\n保存到：/smartInfo/imageCache"));
        // waitForText hands back the option's view, which is clicked to start the download.
        AppTestSupport.waitForText(question.getWindow().getDecorView(), "直接下载").performClick();

        Intent installer = waitForInstaller();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The same name helper the app uses, so the expected path matches the kept file.
        File file = new File(AppDownloadConstant.getDownloadAppCache(), StoreManager.constructValidFileNameByUrl(FILE_URL));
        assertArrayEquals(Files.readAllBytes(file.toPath()), AppTestSupport.getBytes(FILE_URL));
        // The label is back to "下载" once the install has been handed off.
        assertEquals("下载", buttonText(button));
        // Each event is reported exactly once: a duplicate or a missing report both fail.
        assertEquals(1, AppTestSupport.reportsFromApp("articleid=ad1", 5));
        assertEquals(1, AppTestSupport.reportsFromApp("articleid=ad1", 6));
        assertEquals(1, AppTestSupport.reportsFromApp("articleid=ad1", 7));
        // The bean's own lists were rewritten: __DN_X__ became 0.0 and __WIDTH__ became 0. dc had
        // no macro.
        assertEquals(Arrays.asList(REPORT + "5&x=0.0", REPORT + "7&w=0"),
                Arrays.asList(ad.getAppDownloadStart().get(0), ad.getAppInstallStart().get(0)));

        // The kept file goes to the installer again, without a question or a new download.
        ShadowDialog.reset();
        button.performClick();
        // The second installer intent. The first one was already taken by the earlier wait.
        waitForInstaller();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** 连接WiFi后下载 on a mobile network: the button waits, and the download starts when the device moves to WiFi. */
    @Test
    public void waitingForWifiDownloadsOnceTheNetworkTurnsToWifi() throws Exception {
        // A file separate from the first test's, so its existence can only come from this test's
        // download.
        String fileUrl = AppTestSupport.SERVER + "img/6.png";
        DownloadLayout button = adButton(new Gson().fromJson("{\"i\":\"ad2\",\"flag\":2,\"an\":\"看世界\","
                + "\"pn\":\"com.example.lookworld\",\"du\":\"" + fileUrl + "\",\"ds\":[],\"dc\":[],\"is\":[]}",
                InfoStreamNewsBean.class));
        button.performClick();
        AppTestSupport.waitForText(waitForQuestion().getWindow().getDecorView(), "连接WiFi后下载").performClick();
        // Nothing is downloaded yet; the button only shows it is waiting.
        assertEquals("等待WiFi", buttonText(button));

        // The receiver was registered on the first test's Application: this test's device gets its own.
        Field registered = NetworkChangeManager.class.getDeclaredField("mIsRegistered");
        // With mIsRegistered cleared, registerNetworkReceiver registers again, now on this test's
        // Application.
        registered.setAccessible(true);
        registered.set(NetworkChangeManager.getInstance(), false);
        NetworkChangeManager.getInstance().registerNetworkReceiver(RuntimeEnvironment.getApplication());
        // WiFi becomes the active network before the broadcast, so the receiver sees WiFi when it
        // checks.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        final File file = new File(AppDownloadConstant.getDownloadAppCache(), StoreManager.constructValidFileNameByUrl(fileUrl));
        // The download started by the connectivity change ends with the file in the cache. Polling
        // continues while it is missing.
        AppTestSupport.waitFor("the downloaded file", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file.exists() ? true : null;
            }
        });
    }

    /** The ad's download button, shown in an activity and given its controller. */
    private static DownloadLayout adButton(InfoStreamNewsBean ad) {
        // Each button gets an activity of its own, set as that activity's whole content.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadLayout button = new DownloadLayout(activity);
        activity.setContentView(button);
        // Binds the ad's controller to the button for POS_ID, so a tap on the button drives the
        // download.
        AppDownloadControlManager.getInstance(activity).buildController(ad, AppTestSupport.POS_ID, button);
        return button;
    }

    private static Dialog waitForQuestion() throws Exception {
        return AppTestSupport.waitFor("the download question", new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() ? dialog : null;
            }
        });
    }

    private static Intent waitForInstaller() throws Exception {
        return AppTestSupport.waitFor("the package installer", new Callable<Intent>() {
            @Override
            public Intent call() {
                // getNextStartedActivity returns null until something starts. Each call takes the
                // next started intent.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
    }

    private static String buttonText(DownloadLayout button) {
        // Reads child 2 of the layout as its label, as the assertions on "下载" and "等待WiFi" expect.
        return ((TextView) button.getChildAt(2)).getText().toString();
    }
}
