package com.smart.app.jijia.LookWorldShortVideo.entity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One bottom tab of the main screen, read from the config's "tabPos" entry and the crystal balls
 * it names. The main screen picks the ball the tab shows (setBall) and what it opens (addTarget):
 * a TabRoute for a page of its own, or an Intent for an outside page.
 */
public class TabConfig {
    /**
     * The tab's typeId, e.g. "info".
     */
    public String type;
    /**
     * The tab's typeName.
     */
    public String name;
    /**
     * URL of the icon, not selected.
     */
    public String iconUrl;
    /**
     * Name of the built-in icon, e.g. "tab_info".
     */
    public String iconDef;
    /**
     * The icon once loaded.
     */
    public BitmapDrawable icon;

    private String iconSelected;
    private boolean defaultTab;
    private final List<CrystalBall> crystalBalls = new ArrayList<>();
    private CrystalBall ball;
    private String ballName;
    private Object target;

    /**
     * The tabs in the config's order. A tab whose crystal balls are all missing from the
     * "crystalBall" list is left out. Empty when the config has no tabs.
     */
    @NonNull
    public static List<TabConfig> parseList(@Nullable CfgGetResponse response) {
        List<TabConfig> tabs = new ArrayList<>();
        if (response == null || response.getCfg().tabItemList == null) {
            return tabs;
        }
        Map<String, CrystalBall> balls = new HashMap<>();
        if (response.crystalBallList != null) {
            for (CrystalBall ball : response.crystalBallList) {
                if (ball != null && ball.id != null) {
                    balls.put(ball.id, ball);
                }
            }
        }
        for (CfgGetResponse.CrystalBallPos pos : response.getCfg().tabItemList) {
            if (pos == null || pos.crystalBallIds == null) {
                continue;
            }
            TabConfig tab = new TabConfig();
            tab.type = pos.typeId;
            tab.name = pos.typeName;
            tab.defaultTab = pos.selected == CfgGetResponse.CrystalBallPos.TAB_SELECTED;
            for (String id : pos.crystalBallIds) {
                CrystalBall ball = balls.get(id);
                if (ball != null) {
                    tab.crystalBalls.add(ball);
                }
            }
            if (!tab.crystalBalls.isEmpty()) {
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /**
     * The chosen ball's name, or the tab's own name.
     */
    public String getName() {
        return !TextUtils.isEmpty(ballName) ? ballName : name;
    }

    /**
     * The crystal ball the tab shows; its id is reported as the tab's "cid". Null until chosen.
     */
    @Nullable
    public CrystalBall getCategory() {
        return ball;
    }

    /**
     * A TabRoute or an Intent; null when none of the tab's balls could be opened.
     */
    @Nullable
    public Object getTarget() {
        return target;
    }

    /**
     * The first target stays: it comes from the first ball that could be opened.
     */
    public void addTarget(Object target) {
        if (this.target == null) {
            this.target = target;
        }
    }

    /**
     * True when the tab shows a page of the main screen, false when it opens an outside page.
     */
    public boolean isPaperTab() {
        return target instanceof TabRoute;
    }

    /**
     * The tab the config marks as selected at start.
     */
    public boolean isDefaultTab() {
        return defaultTab;
    }

    @NonNull
    public List<CrystalBall> getCrystalBalls() {
        return crystalBalls;
    }

    public String getSourceTag() {
        return type;
    }

    public void setBall(CrystalBall ball) {
        this.ball = ball;
    }

    public void setBallName(String ballName) {
        this.ballName = ballName;
    }

    public void setIconNormal(String iconNormal) {
        this.iconUrl = iconNormal;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setIconDef(String iconDef) {
        this.iconDef = iconDef;
    }

    @Override
    public String toString() {
        return "TabConfig{" +
                "type='" + type + '\'' +
                ", name='" + getName() + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconSelected='" + iconSelected + '\'' +
                ", iconDef='" + iconDef + '\'' +
                ", defaultTab=" + defaultTab +
                ", target=" + target +
                '}';
    }
}
