/*
 * Keeps the set of subscribed channel ids in the info-stream preferences and offers a one-time
 * multi-choice dialog. getChannels() builds the offer from the current channel response, skipping
 * nameless channels and repeated ids. showDialogIfNeed() checks the shown flag and the saved set,
 * marks the flag before showing, and the positive button writes the ticked ids through
 * setSubscribedChannelIds().
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.module.subscribe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 频道订阅：用户订阅的频道id保存在信息流的 preference 中。
 * 首次（还没有订阅且没有弹过框时）弹框让用户选择要订阅的频道，之后在 SubscriptionsActivity 中管理。
 */
@Keep
public class SubscriptionManager {
    private static final String TAG = "SubscriptionManager";
    private static final String PREF_KEY_SUBSCRIBED_CHANNELS = "subscribed_channels";
    private static final String PREF_KEY_SUBSCRIBE_DIALOG_SHOWN = "subscribe_dialog_shown";

    /**
     * volatile so that the double-checked getInstance() sees a fully built instance when called
     * from another thread.
     */
    private static volatile SubscriptionManager sInstance;

    private SubscriptionManager() {
    }

    /**
     * The lock is taken only while no instance exists yet; the second check stops two racing
     * threads from each building one.
     */
    public static SubscriptionManager getInstance() {
        if (sInstance == null) {
            synchronized (SubscriptionManager.class) {
                if (sInstance == null) {
                    sInstance = new SubscriptionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 可订阅的频道：频道列表中有名称的频道，按id去重，顺序与频道列表相同
     */
    @NonNull
    List<MultiChannel> getChannels() {
        List<MultiChannel> channels = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (MultiChannel channel : InfoStreamManager.getInstance().getChannelResponse().getAllChannels()) {
            // The name check runs first, so a nameless channel is skipped before its id is
            // recorded and a later named channel with that id still counts; after that, ids.add
            // returns false for a repeat, so the first named channel with an id wins.
            if (!TextUtils.isEmpty(channel.getName()) && ids.add(channel.getId())) {
                channels.add(channel);
            }
        }
        return channels;
    }

    @NonNull
    Set<String> getSubscribedChannelIds(Context context) {
        // A missing key gives null, which becomes an empty set, so callers never receive null.
        Set<String> ids = InfoStreamPreferences.getInstance(context.getApplicationContext())
                .getStringSetPreferences(PREF_KEY_SUBSCRIBED_CHANNELS, null);
        // A copy, because the set returned by SharedPreferences must not be modified.
        return ids != null ? new HashSet<>(ids) : new HashSet<String>();
    }

    void setSubscribedChannelIds(Context context, Set<String> ids) {
        DebugLogUtil.d(TAG, "setSubscribedChannelIds " + ids);
        // Stores a copy, so later changes to the caller's set do not reach the saved value.
        InfoStreamPreferences.getInstance(context.getApplicationContext())
                .setStringSetPreferences(PREF_KEY_SUBSCRIBED_CHANNELS, new HashSet<>(ids));
    }

    /**
     * 还没有订阅任何频道、也没有弹过订阅框时，弹框让用户选择订阅的频道。只弹一次
     */
    public void showDialogIfNeed(Activity activity) {
        final Context appCtx = activity.getApplicationContext();
        InfoStreamPreferences prefs = InfoStreamPreferences.getInstance(appCtx);
        // Either the saved shown flag or any saved subscription stops the dialog here.
        if (prefs.getBooleanPreferences(PREF_KEY_SUBSCRIBE_DIALOG_SHOWN, false)
                || !getSubscribedChannelIds(appCtx).isEmpty()) {
            return;
        }
        final List<MultiChannel> channels = getChannels();
        DebugLogUtil.d(TAG, "showDialogIfNeed channels:" + CommonUtils.getListSize(channels));
        // Without a channel list yet there is nothing to offer; the dialog waits for a later call.
        if (channels.isEmpty() || CommonUtils.activityIsDestroyed(activity)) {
            return;
        }
        // Written before show() and before any choice, so closing with the negative button or back
        // still counts as shown; the two early returns above leave it unset.
        prefs.setBooleanPreferences(PREF_KEY_SUBSCRIBE_DIALOG_SHOWN, true);

        String[] names = new String[channels.size()];
        // Starts all false and is kept in step by the listener, index for index with channels and
        // names.
        final boolean[] checked = new boolean[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            names[i] = channels.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("订阅感兴趣的频道")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("订阅", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only ticked rows are added; with none ticked an empty set is saved, and
                        // the flag set earlier still keeps the dialog from returning.
                        Set<String> ids = new HashSet<>();
                        for (int i = 0; i < channels.size(); i++) {
                            if (checked[i]) {
                                ids.add(channels.get(i).getId());
                            }
                        }
                        setSubscribedChannelIds(appCtx, ids);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
