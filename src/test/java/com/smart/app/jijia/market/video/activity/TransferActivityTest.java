/*
 * Checks the transfer activity end to end. The static starter launches it as a new task with three
 * links, and during create it starts one intent per link and finishes. The started intents are
 * taken off the activity's shadow and reversed, so the list follows start order, which must match
 * the order of the arguments.
 */
package com.smart.app.jijia.market.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transfer page opens its deeplinks one after the other and closes. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    @Test
    public void opensEachDeeplinkInOrderAndFinishes() {
        TransferActivity.startActivity("smartapp://lookworldshortvideo/home/mine",
                "intent://lookworldshortvideo/home/info#Intent;scheme=smartapp;S.from=transfer;end",
                "http://127.0.0.1:8790/news/n01.html");
        Application app = RuntimeEnvironment.getApplication();
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertTrue((transfer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Only create is run: the activity starts its links and finishes within it.
        Activity page = Robolectric.buildActivity(TransferActivity.class, transfer).create().get();
        assertTrue(page.isFinishing());
        List<Intent> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
            opened.add(0, next); // the last started comes first
        }
        assertEquals(3, opened.size());
        assertEquals(Uri.parse("smartapp://lookworldshortvideo/home/mine"), opened.get(0).getData());
        assertEquals(Uri.parse("smartapp://lookworldshortvideo/home/info"), opened.get(1).getData());
        assertEquals("transfer", opened.get(1).getStringExtra("from"));
        assertEquals(Uri.parse("http://127.0.0.1:8790/news/n01.html"), opened.get(2).getData());
    }
}
