/*
 * Drives the main screen's local-videos tab under Robolectric. Each test starts with consent
 * given, the replacement server running and all-files access denied. It then flips that app-op and
 * adds rows to the media store, which moves the tab from asking for storage, to an empty list, to
 * a two-column list and a playback intent. The two helpers play the part of the user's answer on
 * the system settings page and of the media scanner. What the tab shows and what it starts are
 * read through the activity's shadow and the view tree.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.findText;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.tap;
import static com.smart.app.jijia.LookWorldShortVideo.ShellTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivityTest;
import com.smart.app.jijia.LookWorldShortVideo.activity.VideoPlayerActivity;
import com.smart.app.jijia.market.video.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** The local-videos tab. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ReplacementServer.start(ReplacementServer.DEFAULT_PORT);
        ShellTests.authorize();
        // Each test starts without all-files access, so the tab opens on its request for storage;
        // the test grants it later.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
    }

    @After
    public void tearDown() throws InterruptedException {
        MainActivityTest.settle();
        ReplacementServer.stop();
    }

    /**
     * Without storage access a tap asks for it (tips and the system's all-files page); once granted the device's
     * videos show in two columns (read again when the tab comes back); a tap plays the file.
     */
    @Test
    public void asksForStorageThenListsTheDevicesVideosAndPlaysOne() throws Exception {
        MainActivity main = ShellTests.launchMain(ShellTests.mainIntent(null)).get();
        final ViewGroup bar = main.findViewById(R.id.navgationBar);
        // The bottom bar is filled after launch, so a tab can be tapped only once the bar has
        // children.
        waitUntil("the bottom tabs", () -> bar.getChildCount() > 0);
        tap(bar, "本地视频");
        final View screen = main.getWindow().getDecorView();

        tap(screen, "点击获取读取存储器权限");
        assertNotNull(findText(screen, "手机存储权限使用说明"));
        // The tab starts the system page for a result; the intent is kept so it can be answered
        // below with receiveResult.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // That page lists only the apps that declare the permission.
        assertTrue(Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE));

        // The app-op is set to allowed before the result is delivered, so any check the tab runs
        // on return already sees access granted.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        // With access granted and an empty media store, the tab shows its no-videos text, and the
        // explanation tip is gone.
        waitUntil("the empty device", () -> findText(screen, "没有视频文件哦") != null);
        assertNull(findText(screen, "手机存储权限使用说明"));

        // The second video's modified time is 86400 s (one day) later, so it is the newest and
        // lists first; durations are given in milliseconds.
        addVideo("party.mp4", "生日聚会", 3725000L, 1700000000L);
        String sunset = addVideo("sunset.mp4", "海边日落", 65000L, 1700086400L);
        // Leaving the tab and coming back makes it read the media store again and pick up the two
        // new rows.
        tap(bar, "我的");
        tap(bar, "本地视频");
        final RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitUntil("the videos", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Laying out the screen creates the grid's child views, which the lookups below index by
        // position.
        ShellTests.layout(screen);
        assertNotNull(findText(grid.getChildAt(0), "海边日落")); // the newest first
        // 65000 ms is 65 s, shown as 01:05, while 3725000 ms is 3725 s = 1 h 2 min 5 s, which
        // gains an hour field as 1:02:05.
        assertNotNull(findText(grid.getChildAt(0), "01:05"));
        assertNotNull(findText(grid.getChildAt(1), "1:02:05"));

        tap(grid, "海边日落");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the path the media store recorded for the row, as a file URI, not the
        // row's content URI.
        assertEquals(Uri.parse("file://" + sunset), play.getData());
        assertEquals("video/*", play.getType());
        assertEquals("海边日落", play.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(play.getBooleanExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, false));
    }

    /** A video on the device, as the media scanner records it; gives its path. */
    private static String addVideo(String fileName, String title, long durationMs, long modifiedSeconds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, modifiedSeconds);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri video = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Reads back the DATA column that the provider filled for the new row, since that path is
        // what the play intent must carry. If no row comes back, getString on the unpositioned
        // cursor throws.
        try (Cursor cursor = resolver.query(video, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** The user's answer on the system's all-files-access page. */
    private static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the mode in the shadow AppOpsManager for this app's uid and package; MODE_ERRORED
        // acts as a refusal and MODE_ALLOWED as a grant.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }
}
