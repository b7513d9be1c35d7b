/*
 * Lets the user pick one of four font-scale levels for the info stream and reads the choice back.
 * Three parallel arrays share one index: FONT_SIZES holds the config constant stored in the info
 * stream preferences, FONT_SCALES the factor and FONT_SCALE_DES the label. getIndex turns the
 * stored constant back into that index, so getFontScale and the dialog's checked item both go
 * through it. A pick in showDialog stores the constant, applies the factor to SmartInfoStream and
 * then tells the listener.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Keep;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

/**
 * 字号设置：小、标准、大、特大四档，选择结果保存在信息流的 preference 中，
 * 并通过 SmartInfoStream.setFontScale 应用到信息流页面。
 */
@Keep
public class FontScaleSetting {
    private static final String TAG = "FontScaleSetting";
    private static final String PREF_KEY_FONT_SIZE = "font_size";

    /** 下标与 SmartInfoConfig.FONT_TYPE_SMALL .. FONT_TYPE_LARGE_1 依次对应 */
    private static final int[] FONT_SIZES = {SmartInfoConfig.FONT_TYPE_SMALL, SmartInfoConfig.FONT_TYPE_NORMAL,
            SmartInfoConfig.FONT_TYPE_LARGE, SmartInfoConfig.FONT_TYPE_LARGE_1};
    private static final float[] FONT_SCALES = {0.85f, 1.0f, 1.15f, 1.3f};
    private static final String[] FONT_SCALE_DES = {"小", "标准", "大", "特大"};

    /**
     * Volatile so the double-checked getInstance sees a fully built instance from any thread.
     */
    private static volatile FontScaleSetting sInstance;

    @Keep
    public interface FontScaleListener {
        void onFontScaleChanged(float fontScale);
    }

    private FontScaleSetting() {
    }

    public static FontScaleSetting getInstance() {
        if (sInstance == null) {
            synchronized (FontScaleSetting.class) {
                if (sInstance == null) {
                    sInstance = new FontScaleSetting();
                }
            }
        }
        return sInstance;
    }

    /**
     * 当前选择的字号缩放比例，未设置过为 1.0
     */
    public float getFontScale(Context context) {
        return FONT_SCALES[getIndex(context)];
    }

    /**
     * 缩放比例对应的档位名称；不在四档之中的取最接近的一档
     */
    public String getFontScaleDes(float fontScale) {
        return FONT_SCALE_DES[findNearestIndex(fontScale)];
    }

    /**
     * 弹出字号选择框，选择后保存、应用到信息流，并回调 listener
     *
     * @param scene 打开的场景，例如 "setting"
     */
    public void showDialog(final Activity activity, final String scene, final FontScaleListener listener) {
        // Preferences are read and written through the application context, both here and in the
        // click handler.
        final Context appCtx = activity.getApplicationContext();
        int checked = getIndex(appCtx);
        DebugLogUtil.d(TAG, "showDialog scene:" + scene + ", checked:" + checked);
        new AlertDialog.Builder(activity)
                .setTitle("字号设置")
                .setSingleChoiceItems(FONT_SCALE_DES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The config constant is stored, not the factor, because getIndex matches
                        // the stored value against FONT_SIZES; picking 大 (which 2) stores
                        // FONT_TYPE_LARGE and later reads back as 1.15.
                        InfoStreamPreferences.getInstance(appCtx).setIntPreferences(PREF_KEY_FONT_SIZE, FONT_SIZES[which]);
                        float fontScale = FONT_SCALES[which];
                        DebugLogUtil.d(TAG, "showDialog scene:" + scene + ", fontScale:" + fontScale);
                        SmartInfoStream.getInstance().setFontScale(fontScale);
                        if (listener != null) {
                            listener.onFontScaleChanged(fontScale);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private int getIndex(Context context) {
        int fontSize = InfoStreamPreferences.getInstance(context.getApplicationContext())
                .getIntPreferences(PREF_KEY_FONT_SIZE, SmartInfoConfig.FONT_TYPE_NORMAL);
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == fontSize) {
                return i;
            }
        }
        // An unknown stored value falls back to index 1, the standard 1.0 level.
        return 1;
    }

    private static int findNearestIndex(float fontScale) {
        int index = 0;
        for (int i = 1; i < FONT_SCALES.length; i++) {
            // Strict less-than keeps the earlier level on a tie; e.g. 1.2 is 0.35, 0.2, 0.05 and
            // 0.1 away from the four factors, so index 2 (大) wins.
            if (Math.abs(FONT_SCALES[i] - fontScale) < Math.abs(FONT_SCALES[index] - fontScale)) {
                index = i;
            }
        }
        return index;
    }
}
