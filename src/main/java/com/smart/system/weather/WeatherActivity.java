/*
 * Builds the weather screen in code as a centered vertical column: city text, icon, weather text
 * and a tip line. It then requests the current weather. loadWeather marks a request as in flight,
 * shows the loading tip and asks WeatherSdk. The callback arrives on the main thread and hands the
 * result to showWeather, which fills the views or shows a retry tip on a null result or one
 * without current data. Tapping the tip calls loadWeather again, and the in-flight flag drops taps
 * made while a request is pending.
 */
package com.smart.system.weather;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ResultCallback;
import com.smart.system.weather.bean.WeatherBean;

/**
 * 天气页 (WeatherSdk.startActivity)：城市、天气图标、天气现象和气温；取不到时点一下重试。
 */
public class WeatherActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra key set by WeatherSdk.startActivity; here it is only logged.
     */
    static final String EXTRA_FROM = "from";
    private static final String TAG = "WeatherActivity";

    private ImageView mIconView;
    private TextView mCityView;
    private TextView mWeatherView;
    private TextView mTipView;
    /**
     * Set while a WeatherSdk request is pending. It is cleared in the callback before the
     * finishing check, so a later retry is allowed whatever happens next.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate from:" + getIntent().getStringExtra(EXTRA_FROM));
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF3D8AE6);

        mCityView = createText(22);
        root.addView(mCityView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mIconView = new ImageView(this);
        // 96 dp converted to px by the screen density, e.g. 288 px at density 3.0.
        int iconSize = (int) (96 * density);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.topMargin = iconLp.bottomMargin = (int) (16 * density);
        root.addView(mIconView, iconLp);

        mWeatherView = createText(18);
        root.addView(mWeatherView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTipView = createText(14);
        mTipView.setOnClickListener(this);
        root.addView(mTipView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        loadWeather();
    }

    /**
     * The size is in sp, so text follows the user's font scale setting.
     */
    private TextView createText(int sizeSp) {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void loadWeather() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mTipView.setText("正在获取天气…");
        mTipView.setVisibility(View.VISIBLE);
        WeatherSdk.getCurrentWeather(new ResultCallback<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                mLoading = false;
                // The result can arrive after the activity has started finishing; in that case the
                // views are left untouched.
                if (isFinishing()) {
                    return;
                }
                showWeather(weather);
            }
        });
    }

    private void showWeather(WeatherBean weather) {
        // The icon is set first for every outcome. getIconResId accepts null and returns the
        // unknown icon, so a failed load also replaces a previous icon.
        mIconView.setImageResource(WeatherIconUtils.getIconResId(weather));
        if (weather == null || weather.getCurrent() == null) {
            // If the service answered without current data, the city is still shown; on a null
            // bean the city text is cleared.
            mCityView.setText(weather != null ? weather.getCity() : null);
            mWeatherView.setText(null);
            mTipView.setText("获取天气失败，点击重试");
            mTipView.setVisibility(View.VISIBLE);
            return;
        }
        mCityView.setText(weather.getCity());
        // Example: weather "多云" with temperature 23 gives "多云  23℃".
        mWeatherView.setText(weather.getCurrent().getWeather() + "  " + weather.getCurrent().getTemperature() + "℃");
        mTipView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mTipView) {
            loadWeather();
        }
    }
}
