package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.jijia.market.video.R;

import java.util.Objects;

/**
 * Holds typed references to the views of float_ball_weather_view, a merge layout inflated into the
 * weather ball (the weather icon and the close button).
 */
public final class FloatBallWeatherViewBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView weatherIcon;

    private FloatBallWeatherViewBinding(@NonNull ViewGroup rootView, @NonNull ImageView btnClose,
            @NonNull ImageView weatherIcon) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.weatherIcon = weatherIcon;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * The layout is a merge: its views are added to parent, which becomes the binding root.
     */
    @NonNull
    public static FloatBallWeatherViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.float_ball_weather_view, parent);
        return bind(parent);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static FloatBallWeatherViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = (ImageView) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.weather_icon;
            ImageView weatherIcon = (ImageView) rootView.findViewById(id);
            if (weatherIcon == null) {
                break missingId;
            }

            return new FloatBallWeatherViewBinding((ViewGroup) rootView, btnClose, weatherIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
