/*
 * Holds the weather service's answer as Gson fills it by field name: a city and an optional nested
 * current block with a description and a temperature. There are no setters.
 */
package com.smart.system.weather.bean;

/**
 * 天气服务的应答，如 {"city":"北京","current":{"weather":"多云","temperature":23}}。
 */
public class WeatherBean {
    private String city;
    private Current current;

    public String getCity() {
        return city;
    }

    /**
     * 实况天气，服务没有给出时为 null。
     */
    public Current getCurrent() {
        return current;
    }

    @Override
    public String toString() {
        return "WeatherBean{city=" + city + ", current=" + current + "}";
    }

    /**
     * If the JSON has no temperature, the int stays at 0, which cannot be told apart from a real 0
     * ℃.
     */
    public static class Current {
        // 天气现象，如 "晴"、"多云"、"小雨"
        private String weather;
        // 气温，摄氏度
        private int temperature;

        public String getWeather() {
            return weather;
        }

        public int getTemperature() {
            return temperature;
        }

        @Override
        public String toString() {
            return "Current{weather=" + weather + ", temperature=" + temperature + "}";
        }
    }
}
