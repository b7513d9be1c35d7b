/*
 * Wraps the ScrollView root of lwv_fragment_mine and fifteen views beneath it: the title, the
 * mineContainer LinearLayout and thirteen rows, three of which are on/off switches. inflate
 * creates the tree and may attach it to a parent. bind finds every view by id in a fixed order and
 * throws on the first one missing, so a binding always has all fifteen.
 */
package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.app.jijia.market.video.R;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

/**
 * Typed references to the views of lwv_fragment_mine: the "mine" tab's title and its rows, all
 * inside mineContainer, to which more rows can be added.
 */
public final class LwvFragmentMineBinding implements ViewBinding {
    /**
     * bind casts the layout's root to ScrollView, so a root of any other type makes bind throw
     * ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SettingItem mineAbout;

    /**
     * Looked up like the rows but typed as LinearLayout; a layout that changes it to another
     * ViewGroup type breaks the cast in bind.
     */
    @NonNull
    public final LinearLayout mineContainer;

    @NonNull
    public final SettingItem mineEntry;

    @NonNull
    public final SettingItem mineFeedback;

    @NonNull
    public final SettingItem mineHistory;

    @NonNull
    public final SettingItem mineItemSubscription;

    @NonNull
    public final SettingItem mineMinors;

    /**
     * The three switch rows are SettingItemSwitch and the other rows are SettingItem; the field
     * types follow the casts in bind, so a layout row of the wrong class fails there.
     */
    @NonNull
    public final SettingItemSwitch minePersonalRecommend;

    @NonNull
    public final SettingItemSwitch minePushNews;

    @NonNull
    public final SettingItemSwitch minePushWeather;

    @NonNull
    public final SettingItem mineQq;

    @NonNull
    public final SettingItem mineSettings;

    @NonNull
    public final TextView mineTitle;

    @NonNull
    public final SettingItem mineUser;

    @NonNull
    public final SettingItem mineWx;

    private LwvFragmentMineBinding(@NonNull ScrollView rootView,
            @NonNull SettingItem mineAbout, @NonNull LinearLayout mineContainer,
            @NonNull SettingItem mineEntry, @NonNull SettingItem mineFeedback,
            @NonNull SettingItem mineHistory, @NonNull SettingItem mineItemSubscription,
            @NonNull SettingItem mineMinors, @NonNull SettingItemSwitch minePersonalRecommend,
            @NonNull SettingItemSwitch minePushNews, @NonNull SettingItemSwitch minePushWeather,
            @NonNull SettingItem mineQq, @NonNull SettingItem mineSettings,
            @NonNull TextView mineTitle, @NonNull SettingItem mineUser,
            @NonNull SettingItem mineWx) {
        this.rootView = rootView;
        this.mineAbout = mineAbout;
        this.mineContainer = mineContainer;
        this.mineEntry = mineEntry;
        this.mineFeedback = mineFeedback;
        this.mineHistory = mineHistory;
        this.mineItemSubscription = mineItemSubscription;
        this.mineMinors = mineMinors;
        this.minePersonalRecommend = minePersonalRecommend;
        this.minePushNews = minePushNews;
        this.minePushWeather = minePushWeather;
        this.mineQq = mineQq;
        this.mineSettings = mineSettings;
        this.mineTitle = mineTitle;
        this.mineUser = mineUser;
        this.mineWx = mineWx;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The root is inflated against parent without attaching, so it gets layout params suited to
     * parent's type. It is added to parent only when attachToParent is true, which then requires a
     * non-null parent.
     */
    @NonNull
    public static LwvFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, inflate would return parent rather than the ScrollView that bind
        // needs as its root; attaching by hand keeps the return value as the layout's own root.
        View root = inflater.inflate(R.layout.lwv_fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LwvFragmentMineBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id, searches, and leaves the block on null. The ids are taken in
        // alphabetical order, mine_about first and mine_wx last.
        missingId: {
            id = R.id.mine_about;
            SettingItem mineAbout = (SettingItem) rootView.findViewById(id);
            if (mineAbout == null) {
                break missingId;
            }

            id = R.id.mine_container;
            LinearLayout mineContainer = (LinearLayout) rootView.findViewById(id);
            if (mineContainer == null) {
                break missingId;
            }

            id = R.id.mine_entry;
            SettingItem mineEntry = (SettingItem) rootView.findViewById(id);
            if (mineEntry == null) {
                break missingId;
            }

            id = R.id.mine_feedback;
            SettingItem mineFeedback = (SettingItem) rootView.findViewById(id);
            if (mineFeedback == null) {
                break missingId;
            }

            id = R.id.mine_history;
            SettingItem mineHistory = (SettingItem) rootView.findViewById(id);
            if (mineHistory == null) {
                break missingId;
            }

            id = R.id.mine_item_subscription;
            SettingItem mineItemSubscription = (SettingItem) rootView.findViewById(id);
            if (mineItemSubscription == null) {
                break missingId;
            }

            id = R.id.mine_minors;
            SettingItem mineMinors = (SettingItem) rootView.findViewById(id);
            if (mineMinors == null) {
                break missingId;
            }

            // A view at this id that is not a SettingItemSwitch throws ClassCastException here
            // rather than the missing-view error.
            id = R.id.mine_personal_recommend;
            SettingItemSwitch minePersonalRecommend = (SettingItemSwitch) rootView.findViewById(id);
            if (minePersonalRecommend == null) {
                break missingId;
            }

            id = R.id.mine_push_news;
            SettingItemSwitch minePushNews = (SettingItemSwitch) rootView.findViewById(id);
            if (minePushNews == null) {
                break missingId;
            }

            id = R.id.mine_push_weather;
            SettingItemSwitch minePushWeather = (SettingItemSwitch) rootView.findViewById(id);
            if (minePushWeather == null) {
                break missingId;
            }

            // If both mine_qq and mine_wx are absent, the block is left here and the message names
            // mine_qq; mine_wx is never searched.
            id = R.id.mine_qq;
            SettingItem mineQq = (SettingItem) rootView.findViewById(id);
            if (mineQq == null) {
                break missingId;
            }

            id = R.id.mine_settings;
            SettingItem mineSettings = (SettingItem) rootView.findViewById(id);
            if (mineSettings == null) {
                break missingId;
            }

            id = R.id.mine_title;
            TextView mineTitle = (TextView) rootView.findViewById(id);
            if (mineTitle == null) {
                break missingId;
            }

            id = R.id.mine_user;
            SettingItem mineUser = (SettingItem) rootView.findViewById(id);
            if (mineUser == null) {
                break missingId;
            }

            id = R.id.mine_wx;
            SettingItem mineWx = (SettingItem) rootView.findViewById(id);
            if (mineWx == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed; the arguments follow the
            // constructor's order, which matches the lookup order.
            return new LwvFragmentMineBinding((ScrollView) rootView,
                    mineAbout, mineContainer, mineEntry, mineFeedback, mineHistory,
                    mineItemSubscription, mineMinors, minePersonalRecommend, minePushNews,
                    minePushWeather, mineQq, mineSettings, mineTitle, mineUser, mineWx);
        }
        // id holds the last id assigned, the one whose search failed, so getResourceName yields
        // its full name, for example one ending in id/mine_wx.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
