/*
 * Binds the views that float_ball_view adds to an existing ViewGroup: a Lottie animation view, an
 * image view and a close button. The layout is a merge, so inflate must be given the parent; it
 * adds the views to that parent and binds over it. The binding's root is therefore the caller's
 * own ViewGroup, not a view the layout creates.
 */
package com.smart.app.jijia.market.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.app.jijia.market.video.R;

import java.util.Objects;

/**
 * Holds typed references to the views of float_ball_view, a merge layout inflated into a floating
 * ball (its animation or image, and its close button).
 */
public final class FloatBallViewBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView imageView;

    private FloatBallViewBinding(@NonNull ViewGroup rootView,
            @NonNull LottieAnimationView animationView, @NonNull ImageView btnClose,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.btnClose = btnClose;
        this.imageView = imageView;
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
    public static FloatBallViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a message naming parent; a merge layout cannot be inflated
        // without a parent to attach to.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent, which a merge layout needs; its return
        // value is parent itself, so it is not kept.
        inflater.inflate(R.layout.float_ball_view, parent);
        return bind(parent);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    @NonNull
    public static FloatBallViewBinding bind(@NonNull View rootView) {
        // The lookups search the whole subtree of rootView, so a view with the same id already
        // inside parent could be found instead of the one just added.
        int id;
        missingId: {
            id = R.id.animation_view;
            LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = (ImageView) rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            return new FloatBallViewBinding((ViewGroup) rootView, animationView, btnClose,
                    imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
