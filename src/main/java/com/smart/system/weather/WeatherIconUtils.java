/*
 * Picks a weather icon drawable from the current condition text. It tests for key characters one
 * after another and returns the icon of the first match.
 */
package com.smart.system.weather;

import android.text.TextUtils;

import com.smart.app.jijia.LookWorldShortVideo.R;
import com.smart.system.weather.bean.WeatherBean;

public class WeatherIconUtils {

    /**
     * 按实况天气现象选图标；没有天气 (null) 或认不出的现象用 smart_weather_ic_unknown。
     */
    public static int getIconResId(WeatherBean bean) {
        String weather = bean != null && bean.getCurrent() != null ? bean.getCurrent().getWeather() : null;
        if (TextUtils.isEmpty(weather)) {
            return R.drawable.smart_weather_ic_unknown;
        }
        // The test order decides mixed descriptions. "雷阵雨" contains both 雷 and 雨 and gets the
        // thunder icon. "雨夹雪" gets snow because 雪 is tested before 雨. "多云" falls through to
        // cloudy.
        if (weather.contains("雷")) {
            return R.drawable.smart_weather_ic_thunder;
        } else if (weather.contains("雪")) {
            return R.drawable.smart_weather_ic_snow;
        } else if (weather.contains("雨")) {
            return R.drawable.smart_weather_ic_rain;
        } else if (weather.contains("雾") || weather.contains("霾") || weather.contains("沙") || weather.contains("尘")) {
            return R.drawable.smart_weather_ic_fog;
        } else if (weather.contains("阴")) {
            return R.drawable.smart_weather_ic_overcast;
        } else if (weather.contains("云")) {
            return R.drawable.smart_weather_ic_cloudy;
        } else if (weather.contains("晴")) {
            return R.drawable.smart_weather_ic_sunny;
        }
        // Reached by non-empty text that has none of the tested characters, e.g. "冰雹".
        return R.drawable.smart_weather_ic_unknown;
    }
}
