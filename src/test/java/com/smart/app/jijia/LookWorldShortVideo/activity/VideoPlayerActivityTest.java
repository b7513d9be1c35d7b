package com.smart.app.jijia.LookWorldShortVideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.smart.app.jijia.LookWorldShortVideo.ShellTests;
import com.smart.app.jijia.market.video.R;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The full-screen player of a local video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        ShellTests.freshProcess();
        ShellTests.authorize();
        // every file is a 10 s video that is ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /**
     * Plays the file once the storage request is answered (whatever the answer), goes on from the same point when
     * the page is made anew, and closes when the video ends.
     */
    @Test
    public void playsResumesAtTheSavedPositionAndFinishesOnCompletion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .setDataAndType(Uri.parse("file:///sdcard/Movies/sunset.mp4"), "video/*")
                .putExtra(Intent.EXTRA_TITLE, "海边日落")
                .putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        answerStorageRequest(controller.get());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        long played = player(controller.get()).getCurrentPositionWhenPlaying();
        assertTrue("played " + played, played >= 3000);

        controller.recreate();
        answerStorageRequest(controller.get());
        ShadowLooper.idleMainLooper();
        long resumed = player(controller.get()).getCurrentPositionWhenPlaying();
        assertTrue("resumed at " + resumed, resumed >= played && resumed < played + 1000);

        ShadowLooper.idleMainLooper(10000 - played - 500, TimeUnit.MILLISECONDS);
        assertFalse(controller.get().isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
    }

    /** The app asked for storage; the user turns it down, and the page goes on all the same. */
    private static void answerStorageRequest(VideoPlayerActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    private static SmartVideoView player(VideoPlayerActivity activity) {
        return activity.findViewById(R.id.full_player);
    }
}
