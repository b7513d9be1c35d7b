/*
 * Hosts an info-stream widget built by SmartInfoStream and, when the showSearchBox argument is
 * set, a search box whose visibility follows the app config. onCreate reads the arguments, and
 * onCreateView inflates the binding and the widget once. onViewCreated then registers a
 * ConfigRepository listener that calls applySearchConfig, and onDestroyView removes it, so each
 * created view holds one registration. Lifecycle events, back presses and permission results are
 * passed to the widget, with pause and resume passed only while the fragment is the user-visible
 * page. The search box is revealed after a delay on mainHandler, and that pending reveal is
 * cancelled if the config turns search off.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.market.video.databinding.AppFragmentInfoBinding;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.commonlib.base.BaseFragment;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoWidget;
import com.smart.system.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoTabStyle;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;

public class SmartInfoFragment extends BaseFragment {
    /**
     * Kept after onDestroyView and reused by onCreateView, so the widget view and search views
     * survive view recreation within one fragment instance.
     */
    private AppFragmentInfoBinding binding;

    private String posId;

    private ISmartInfoWidget infoWidget;

    // 是否展示搜索框（总开关，默认不打开）
    private boolean showSearchBox = false;
    // 是否开启搜索框
    private boolean searchEnabled = false;
    /**
     * Set only when showSearchBox is true; null means nothing is currently registered with
     * ConfigRepository.
     */
    private ConfigRepository.ConfigListener cfgListener;

    // 搜索框曝光事件只上报一次
    private static boolean sIsSearchBoxExposed;
    /**
     * Also used to cancel the pending reveal: removeCallbacksAndMessages(null) clears every
     * callback on this handler, and the delayed reveal is the only one posted to it here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Reads the search settings from ConfigRepository.getAppCfg() and acts only on a change. The
     * field searchEnabled holds the last applied value, so repeated callbacks with the same flag
     * neither re-post the reveal nor hide the box. Example: a change from false to true posts a
     * reveal 4 s later, and a change from true to false drops that pending reveal and hides the
     * container at once.
     */
    private void applySearchConfig(CfgGetResponse config) {
        CfgGetResponse.Cfg appCfg = ConfigRepository.getAppCfg();
        CfgGetResponse.Cfg.SearchDTO search = appCfg.getSearch();
        // This local shadows the field; the field is written through SmartInfoFragment.this only
        // when the two differ.
        boolean searchEnabled = search.getEnable();
        if (SmartInfoFragment.this.searchEnabled != searchEnabled) {
            SmartInfoFragment.this.searchEnabled = searchEnabled;
            if (searchEnabled) {
                // 延迟4秒显示搜索框
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.searchContainer.setVisibility(View.VISIBLE);
                        // 搜索框曝光事件只上报一次
                        if (!sIsSearchBoxExposed) {
                            // The flag is static, so it is shared by every instance in the
                            // process, and the exposure event fires at most once per process.
                            sIsSearchBoxExposed = true;
                            AnalyticsAgent.onEvent(MyApplication.getInstance(), "search_box_exp");
                        }
                    }
                }, 4 * 1000L);
            } else {
              mainHandler.removeCallbacksAndMessages(null);
              binding.searchContainer.setVisibility(View.GONE);

            }
        }
        // The hot-list flag is reapplied on every callback while search stays enabled, so it can
        // change without the box being toggled.
        if (SmartInfoFragment.this.searchEnabled) {
          binding.searchView.setHotListEnabled(search.isHotListEnable());
        }
    }

    private void setupInfoStream(Activity activity) {
        AppLogger.info(logTag,"onCreateView: SmartInfoMainFragment mPosId : " + posId);
        // The text size is given in pixels read from a dimension resource; with a select scale of
        // 1.0 the selected tab differs only by colour and bold text.
        SmartInfoTabStyle style = SmartInfoTabStyle.obtain()
                .setTabBackgroundDrawable(new ColorDrawable(Color.WHITE))
                .setTabTxtColor(0xff777777)
                .setTabTxtSelectColor(0xffEF3737)
                .setTabTxtBold(false)
                .setTabTxtSelectBold(true)
                .setTabGravity(Gravity.TOP)
                .setTabFixed(false)
                .setIndicatorEnable(true)
                .setTabTxtSelectScale(1.0f)
                .setTabTxtSize(0, (float) getResources().getDimensionPixelSize(R.dimen.smart_info_standard_textSize_19sp))
                .setSupportBtnSetting(false);

        infoWidget = SmartInfoStream.getInstance().inflateView(getActivity(), SmartInfoWidgetParams.obtain()
                .setDarkStyle(false)
                .setPosId(posId)
                .setSupportAdPadding(false)
                .setImageCornerRadius(4)
                .setDividerStyle(1)
                .setTabStyle(style))
                .create();
        // Index 0 makes the stream the first child, so children declared in the layout, such as
        // the search container, are drawn over it.
        binding.getRoot().addView(infoWidget.getView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * These argument keys must match the ones read back in onCreate.
     */
    public static SmartInfoFragment newInstance(String posId, boolean showSearchBox) {
        SmartInfoFragment fragment = new SmartInfoFragment();
        Bundle args = new Bundle();
        args.putString("pos_id", posId);
        args.putBoolean("showSearchBoxEnabled", showSearchBox);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // The widget gets the first claim on a back press; the base fragment handles it only when
        // the widget does not consume it.
        if (infoWidget != null && infoWidget.onBackPressed(false)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            posId = getArguments().getString("pos_id");
            showSearchBox = getArguments().getBoolean("showSearchBoxEnabled", false);
        }
        // The hash code and posId make the log tag unique per instance; it is assigned before
        // super.onCreate runs.
        logTag = "SmartInfoFragment-" + Integer.toHexString(hashCode()) + "-" + posId;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.info(logTag,"onCreateView: ");

        if (binding == null) {
            binding = AppFragmentInfoBinding.inflate(inflater, container, false);
            setupInfoStream(getActivity());
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info(logTag,"onDestroy:");
        if (infoWidget != null) {
            // The widget is destroyed here rather than in onDestroyView because, like the cached
            // binding, it lives as long as the fragment instance.
            infoWidget.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cfgListener != null) {
            ConfigRepository.getInstance().removeListener(cfgListener);
            cfgListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.info(logTag,"onPause:");
        // Only the user-visible page pauses its widget; onResume uses the same check, so pause and
        // resume stay paired while the hint is unchanged.
        if (infoWidget != null && getUserVisibleHint()) {
            infoWidget.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The widget's cards asked for these (the local channel's location), so they get the answer.
        if (infoWidget != null) {
            infoWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (infoWidget != null && getUserVisibleHint()) {
            infoWidget.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.info(logTag,"onStop:");
        if (infoWidget != null) {
            // Unlike pause, stop is passed on whether or not the page is visible.
            infoWidget.stop();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showSearchBox) {
            //监听配置数据
            cfgListener = new ConfigRepository.ConfigListener() {
                @Override
                public void onChanged(CfgGetResponse config) {
                    applySearchConfig(config);
                }
            };
            // Registered again on each view creation, which pairs with the removal in
            // onDestroyView.
            ConfigRepository.getInstance().addListener(true, cfgListener);
            binding.searchContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppLogger.info(logTag,"onTouch");
                    // Any press inside the container collapses an expanded search view, and
                    // setting the width back to WRAP_CONTENT shrinks the layout to its collapsed
                    // size.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && searchEnabled && binding.searchView.isExpended()) {
                        binding.searchView.startCollapseAnimator();
                        ViewGroup.LayoutParams layoutParams = binding.searchLayout.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        binding.searchLayout.setLayoutParams(layoutParams);
                    }
                    // Returning false leaves the event unconsumed, so the touch still goes on to
                    // the views under it.
                    return false;
                }
            });
        }

    }
}
