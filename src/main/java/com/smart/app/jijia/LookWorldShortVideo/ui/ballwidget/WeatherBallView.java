/*
 * Ball that displays an icon chosen from the weather SDK's current weather. A load starts in the
 * constructor and is tried again from setUserVisible whenever the ball turns visible. loadWeather
 * does nothing while a request is pending or once held data has a current part. Close-button taps
 * go to the listener held by the base class.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.databinding.FloatBallWeatherViewBinding;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.weather.WeatherIconUtils;
import com.smart.system.weather.WeatherSdk;
import com.smart.system.weather.bean.WeatherBean;

/**
 * Ball showing the current weather icon. It asks for the weather again each time it becomes
 * user-visible, until a result with current data has arrived.
 */
public class WeatherBallView extends BaseBallView implements View.OnClickListener {
    private FloatBallWeatherViewBinding binding;
    // 是否正在加载天气信息
    private boolean loading = false;
    private WeatherBean currentWeather;

    public WeatherBallView(@NonNull Context context, BallBean ballBean) {
        super(context, ballBean);
        FloatBallWeatherViewBinding binding = FloatBallWeatherViewBinding.inflate(LayoutInflater.from(context), this);
        this.binding = binding;

        binding.btnClose.setOnClickListener(this);

        // Starts at construction, before the view is attached or visible.
        loadWeather();
    }

    private void loadWeather() {
        if (currentWeather != null && currentWeather.getCurrent() != null) {
            return;
        }

        if (loading) {
            return;
        }
        loading = true;

        WeatherSdk.getCurrentWeather(new ResultCallback<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                loading = false;
                // Stored even when the result lacks current data, and the icon is set from it
                // regardless; loadWeather's first check then decides whether a later visibility
                // change asks again.
                currentWeather = weather;
                AppLogger.infoFormat(logTag, "getCurrentWeatherData %s", weather);
                binding.weatherIcon.setImageResource(WeatherIconUtils.getIconResId(weather));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnClose) {
            if (ballViewListener != null) {
                ballViewListener.onBallClicked();
            }
        }
    }

    @Override
    public void setBtnCloseVisible(boolean visible) {
        binding.btnClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisible(boolean userVisible) {
        super.setUserVisible(userVisible);
        if (userVisible) {
            loadWeather();
        }
    }
}
