package com.smart.jijia.android.LookWorldShortVideo.infostream.listimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表图片加载：通过 Glide 把图片按视图的固定大小解码后交给 BitmapDisplayView 显示。
 * Glide's own memory and disk caches hold the images; the cache folder and the memory share given
 * to the constructor are only logged, and diskCache turns Glide's disk cache for these requests on
 * or off. Each view holds at most one shown and one pending request: the bitmap on screen stays
 * held until the view gets another one or release() is called. Main thread only.
 */
public class BitmapDisplayManager {
    private static final String TAG = "BitmapDisplayManager";

    private final RequestManager mRequestManager;
    private final boolean mDiskCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 正在加载的请求
     */
    private final Map<BitmapDisplayView, DisplayTarget> mLoadingTargets = new HashMap<>();
    /**
     * 图片正在显示的请求
     */
    private final Map<BitmapDisplayView, DisplayTarget> mShownTargets = new HashMap<>();

    public BitmapDisplayManager(Context context, String cacheDir, float memCacheSizePercent, boolean diskCache) {
        mRequestManager = Glide.with(context.getApplicationContext());
        mDiskCache = diskCache;
        DebugLogUtil.d(TAG, "BitmapDisplayManager cacheDir:" + cacheDir + ", memCacheSizePercent:"
                + memCacheSizePercent + ", diskCache:" + diskCache);
    }

    /**
     * 加载并显示 path 的图片
     *
     * @param resize true 时按 width x height 居中裁剪解码（宽高为 0 时按原图）
     */
    public void displayBitmap(BitmapDisplayView view, String path, boolean resize, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            cancelLoading(view);
            view.displayFailBitmap();
            return;
        }

        // Already on screen: hand the same bitmap back.
        DisplayTarget shown = mShownTargets.get(view);
        if (shown != null && path.equals(shown.mPath) && shown.mBitmap != null) {
            cancelLoading(view);
            view.displayCorrectBitmap(shown.mBitmap);
            view.loadImgComplete(path);
            return;
        }

        DisplayTarget loading = mLoadingTargets.get(view);
        if (loading != null) {
            if (path.equals(loading.mPath)) {
                return;
            }
            cancelLoading(view);
        }

        view.displayDefaultBitmap();
        RequestBuilder<Bitmap> builder = mRequestManager.asBitmap().load(path)
                .diskCacheStrategy(mDiskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (resize && width > 0 && height > 0) {
            builder = builder.override(width, height).centerCrop();
        }
        DisplayTarget target = new DisplayTarget(view, path);
        mLoadingTargets.put(view, target);
        builder.into(target);
    }

    /**
     * 取消所有请求并释放持有的图片
     */
    public void release() {
        List<DisplayTarget> targets = new ArrayList<>(mLoadingTargets.values());
        targets.addAll(mShownTargets.values());
        mLoadingTargets.clear();
        mShownTargets.clear();
        for (DisplayTarget target : targets) {
            mRequestManager.clear(target);
        }
    }

    private void cancelLoading(BitmapDisplayView view) {
        DisplayTarget loading = mLoadingTargets.remove(view);
        if (loading != null) {
            mRequestManager.clear(loading);
        }
    }

    /**
     * Glide does not allow clearing a request from inside its own callback, so it is posted.
     */
    private void clearLater(final DisplayTarget target) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mRequestManager.clear(target);
            }
        });
    }

    private class DisplayTarget extends CustomTarget<Bitmap> {
        final BitmapDisplayView mView;
        final String mPath;
        Bitmap mBitmap;

        DisplayTarget(BitmapDisplayView view, String path) {
            mView = view;
            mPath = path;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            mBitmap = resource;
            if (mLoadingTargets.get(mView) != this) {
                // Replaced or released meanwhile.
                clearLater(this);
                return;
            }
            mLoadingTargets.remove(mView);
            if (!mPath.equals(mView.getImagePath())) {
                clearLater(this);
                return;
            }
            mView.displayCorrectBitmap(resource);
            mView.loadImgComplete(mPath);
            DisplayTarget old = mShownTargets.put(mView, this);
            if (old != null && old != this) {
                clearLater(old);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (mLoadingTargets.get(mView) != this) {
                return;
            }
            mLoadingTargets.remove(mView);
            DebugLogUtil.d(TAG, "load failed: " + mPath);
            if (mPath.equals(mView.getImagePath())) {
                mView.displayFailBitmap();
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            mBitmap = null;
        }
    }
}
