/*
 * Builds the "mine" settings screen: each row is shown or hidden according to audit mode, the
 * remote app config and the install channel, and each row opens a feature page or saves a
 * preference. Row clicks go through one shared click handler. The personal-recommendation,
 * news-push, weather-push and floating-ball switches save their state to PrefsUtil, and the push
 * switches also save to PushSettings. When a push switch is turned on without notification
 * permission, a deferred action is queued, and onResume runs it after the permission request
 * returns. Every labelled TextView is recorded with a font-scale-free base size, so the font-size
 * dialog can rescale them all at once.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.FontSizeUtils;
import com.smart.app.jijia.LookWorldShortVideo.MarketCommentHelper;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.activity.AboutActivity;
import com.smart.app.jijia.LookWorldShortVideo.analysis.AnalyticsEvents;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DataMap;
import com.smart.app.jijia.LookWorldShortVideo.minors.MinorsModeDialog;
import com.smart.app.jijia.LookWorldShortVideo.minors.ReadMeActivity;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.BallBean;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.BallUtils;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.FloatBallsUiHelper;
import com.smart.app.jijia.LookWorldShortVideo.ui.WeChatDialogHelper;
import com.smart.app.jijia.LookWorldShortVideo.utils.AliveDaysUtil;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.databinding.LwvFragmentMineBinding;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.commonlib.base.BaseFragment;
import com.smart.system.commonlib.bean.LoginInfoBean;
import com.smart.app.jijia.market.video.activity.BrowserActivity;
import com.smart.system.commonlib.browser.BrowserActivityParams;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.commonlib.data.LoginManager;
import com.smart.system.commonlib.push.NotificationPermission;
import com.smart.system.commonlib.push.PushManager;
import com.smart.system.commonlib.push.PushSettings;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.commonlib.util.AppInfoUtils;
import com.smart.system.commonlib.DimensionUtils;
import com.smart.system.fontscale.PermissionRequester;
import com.smart.jijia.android.LookWorldShortVideo.infostream.FontScaleSetting;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.LookWorldShortVideo.infostream.module.subscribe.SubscriptionsActivity;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @Nullable
    private MarketCommentHelper.MarketHandler entryProvider;
    // ui
    private LwvFragmentMineBinding binding;

    /**
     * Every TextView that follows the font-scale setting, in the same order as originalTextSizes;
     * both are rebuilt on each onCreateView.
     */
    private List<TextView> textViews = null;
    /**
     * Base sizes with the current scale divided out, e.g. 18px at scale 1.2 is stored as 15, so a
     * later scale multiplies from the same base.
     */
    private float[] originalTextSizes = null;

    /**
     * Actions queued just before a permission request; onResume runs each once and then clears the
     * list.
     */
    private final List<Runnable> pendingActions = new ArrayList<>();
    /**
     * Last posted push-settings sync, kept so refreshPushSettings can cancel it before posting a
     * new one.
     */
    private Runnable refreshTask;
    /**
     * Ball switch, divider and ball rows added to the container, removed before they are built again.
     */
    private final List<View> ballViews = new ArrayList<>();

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing an existing binding keeps listeners and added views from earlier passes, which
        // is why ball rows are cleared further down.
        if (binding == null) {
            binding = LwvFragmentMineBinding.inflate(inflater, container, false);
        }

        binding.mineUser.setOnClickListener(this);
        binding.mineHistory.setOnClickListener(this);
        binding.mineSettings.setOnClickListener(this);
        binding.mineMinors.setOnClickListener(this);
        binding.mineAbout.setOnClickListener(this);
        binding.mineQq.setOnClickListener(this);
        binding.mineFeedback.setOnClickListener(this);
        binding.mineWx.setOnClickListener(this);
        binding.mineEntry.setOnClickListener(this);
        binding.minePushNews.setOnClickListener(this);
        binding.minePushWeather.setOnClickListener(this);
        binding.mineItemSubscription.setOnClickListener(this);

        // Rebuilt here on every pass; floating-ball titles are appended later, before
        // originalTextSizes is sized from this list.
        textViews = AppUtils.asArrayList(binding.mineTitle,
                binding.mineUser.getTitleTextView(),
                binding.mineHistory.getTitleTextView(),
                binding.mineSettings.getTitleTextView(),
                binding.mineSettings.getValueTextView(),
                binding.minePersonalRecommend.getTitleTextView(),
                binding.mineMinors.getTitleTextView(),
                binding.mineAbout.getTitleTextView(),
                binding.mineQq.getTitleTextView(),
                binding.mineWx.getTitleTextView(),
                binding.mineEntry.getTitleTextView(),
                binding.minePushNews.getTitleTextView(),
                binding.minePushWeather.getTitleTextView(),
                binding.mineFeedback.getTitleTextView(),
                binding.mineItemSubscription.getValueTextView(),
                binding.mineItemSubscription.getTitleTextView()
        );

        // The same scale is used for the settings value label and, at the end of this method, to
        // derive the base text sizes.
        float fontScale = FontScaleSetting.getInstance().getFontScale(getContext());
        binding.mineSettings.setValueText(FontScaleSetting.getInstance().getFontScaleDes(fontScale));

        // app是否为审核模式
        if (SmartInfoStream.isAppMarketAuditMode(false)) {
            binding.mineUser.setVisibility(View.GONE);
            binding.mineHistory.setVisibility(View.GONE);
        } else {
            binding.mineUser.setVisibility(View.VISIBLE);
            binding.mineHistory.setVisibility(View.VISIBLE);
        }

        // 审核模式下隐藏推送开关
        if (ConfigRepository.isAuditMode(false)) {
            binding.minePushNews.setVisibility(View.GONE);
            binding.minePushWeather.setVisibility(View.GONE);
        } else {
            binding.minePushNews.setVisibility(View.VISIBLE);
            binding.minePushWeather.setVisibility(View.VISIBLE);
        }

        // Must be set before shouldShowEntry, which reads it.
        entryProvider = MarketCommentHelper.getMarketHandler(MyApplication.getChannel());
        boolean entryVisible = shouldShowEntry();
        CfgGetResponse.Cfg appCfg = ConfigRepository.getAppCfg();
        // Each contact row needs all of its config fields to be non-empty; for example, a corp id
        // without a service URL hides the row.
        boolean wxVisible = !TextUtils.isEmpty(appCfg.getWxCorpId()) && !TextUtils.isEmpty(appCfg.getWxCustomerServiceUrl());
        boolean qqVisible = !TextUtils.isEmpty(appCfg.getQq()) && !TextUtils.isEmpty(appCfg.getQqKey());
        boolean feedbackVisible = !TextUtils.isEmpty(appCfg.getFeedbackUrl());
        if(entryVisible){
            binding.mineEntry.setVisibility(View.VISIBLE);
        }else{
            binding.mineEntry.setVisibility(View.GONE);
        }

        // 是否显示微信入口
        if (wxVisible) {
            binding.mineWx.setVisibility(View.VISIBLE);
        } else {
            binding.mineWx.setVisibility(View.GONE);
        }

        // 是否显示QQ入口
        if (qqVisible) {
            binding.mineQq.setVisibility(View.VISIBLE);
            binding.mineQq.setValueText("QQ:" + appCfg.getQq());
        } else {
            binding.mineQq.setVisibility(View.GONE);
        }

        if (feedbackVisible) {
            binding.mineFeedback.setVisibility(View.VISIBLE);
        } else {
            binding.mineFeedback.setVisibility(View.GONE);
        }

        {
            // Defaults to on when no value has ever been saved.
            binding.minePersonalRecommend.getSwitch().setChecked(PrefsUtil.getBoolean("personalized_recommendation", true));
            binding.minePersonalRecommend.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsUtil.putBoolean("personalized_recommendation", isChecked);
                    SmartInfoStream.setPersonalRecommend(isChecked);
                }
            });
        }

        PushSettings pushSettings = PushManager.getInstance().getSettings();

        {
            // The switch shows on if either store says on; both default to true, so a fresh
            // install shows it enabled.
            boolean newsEnabled = PrefsUtil.getBoolean("setting_push_news", true) || pushSettings.getBoolean("newsEnabled", true);
            binding.minePushNews.getSwitch().setChecked(newsEnabled);

            binding.minePushNews.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs on every change, including the programmatic uncheck made by the pending
                    // action below.
                    PushManager.getInstance().setPushEnabled(isChecked);

                    // A tag of false marks an uncheck made in code after permission was denied. It
                    // is read and cleared here, so only that one callback is skipped and the next
                    // user toggle runs normally.
                    Boolean result = (Boolean) buttonView.getTag(R.id.lwv_setting_item_switch);
                    buttonView.setTag(R.id.lwv_setting_item_switch, null);
                    if (result != null && !result) {
                        return;
                    }

                    // Example: the user turns the switch on with no permission. An action is
                    // queued and the request shown; in onResume, if permission is still missing,
                    // the tag is set to false and the switch unchecked, and the resulting callback
                    // returns early without saving.
                    if (isChecked && !NotificationPermission.isGranted(MyApplication.getInstance())) {  // 打开开关,但没有系统权限时,申请系统权限
                        // 记录要执行的动作
                        pendingActions.add(new Runnable() {
                            @Override
                            public void run() {
                                if (NotificationPermission.isGranted(MyApplication.getInstance())) {  // 打开开关,且有系统权限
                                    pushSettings.putBoolean("newsEnabled", isChecked);
                                    PrefsUtil.putBoolean("setting_push_news", isChecked);
                                    refreshPushSettings();
                                } else {  // 打开开关,但没有系统权限
                                    buttonView.setTag(R.id.lwv_setting_item_switch, false);
                                    buttonView.setChecked(false);
                                }
                            }
                        });
                        PermissionRequester.request(getActivity(), 1101);
                    } else {
                        // Turning off, or turning on with permission already granted, saves to
                        // both stores at once and schedules a sync.
                        pushSettings.putBoolean("newsEnabled", isChecked);
                        PrefsUtil.putBoolean("setting_push_news", isChecked);
                        refreshPushSettings();
                    }
                }
            });
        }

        {
            // Same rule as the news switch: on if either store says on, defaulting to true.
            boolean weatherPush = PrefsUtil.getBoolean("setting_push_weather", true) || pushSettings.getBoolean("weatherEnabled", true);
            binding.minePushWeather.getSwitch().setChecked(weatherPush);

            binding.minePushWeather.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same tag handshake as the news switch, so a denied permission reverts the
                    // switch without saving anything.
                    Boolean result = (Boolean) buttonView.getTag(R.id.lwv_setting_item_switch);
                    buttonView.setTag(R.id.lwv_setting_item_switch, null);
                    if (result != null && !result) {
                        return;
                    }

                    if (isChecked && !NotificationPermission.isGranted(MyApplication.getInstance())) {  // 打开开关,但没有系统权限时,申请系统权限
                        // 记录要执行的动作
                        pendingActions.add(new Runnable() {
                            @Override
                            public void run() {
                                if (NotificationPermission.isGranted(MyApplication.getInstance())) {  // 打开开关,且有系统权限
                                    pushSettings.putBoolean("weatherEnabled", isChecked);
                                    PrefsUtil.putBoolean("setting_push_weather", isChecked);
                                    refreshPushSettings();
                                } else {  // 打开开关,但没有系统权限
                                    buttonView.setTag(R.id.lwv_setting_item_switch, false);
                                    buttonView.setChecked(false);
                                }
                            }
                        });
                        PermissionRequester.request(getActivity(), 1101);
                    } else {
                        pushSettings.putBoolean("weatherEnabled", isChecked);
                        PrefsUtil.putBoolean("setting_push_weather", isChecked);
                        refreshPushSettings();
                    }
                }
            });
        }


        // balls
        for (View ballView : ballViews) {
            binding.mineContainer.removeView(ballView);
        }
        ballViews.clear();
        List<BallBean> balls = ConfigRepository.getAppCfg().getBalls();
        // Validity is refreshed first so that isBallDisplayable below reads current state.
        BallUtils.refreshBallsValidity(getContext(), balls);

        if (!AppUtils.isEmpty(balls)) {
            // All three paddings are 12dp, applied as left, top, right and bottom below.
            int padding = DimensionUtils.dp2px(getContext(), 12);
            int paddingHorizon = DimensionUtils.dp2px(getContext(), 12);
            int paddingEnd = DimensionUtils.dp2px(getContext(), 12);


            // The master switch row is added whenever the list is non-empty, even if no single
            // ball turns out to be displayable.
            SettingItemSwitch itemSwitch = new SettingItemSwitch(getContext(), null);
            itemSwitch.setMinimumHeight(DimensionUtils.dp2px(getContext(), 50));
            itemSwitch.setPadding(padding, paddingEnd, paddingHorizon, paddingEnd);
            itemSwitch.setBackgroundResource(R.drawable.lwv_ripple_setting_item_default);
            itemSwitch.setTitle("在首页显示悬浮球");
            itemSwitch.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.lwv_settings_list_item_title_size));
            itemSwitch.setChecked(PrefsUtil.getBoolean("ball_widget_enable", true));

            itemSwitch.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsUtil.putBoolean("ball_widget_enable", isChecked);
                    AnalyticsEvents.reportWidgetSwitch(isChecked);

                    // Applies the choice to the floating balls straight away, besides saving it.
                    FloatBallsUiHelper.getInstance().setVisibleForReason("onCheckedChanged", isChecked);
                }
            });
            binding.mineContainer.addView(itemSwitch, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ballViews.add(itemSwitch);
            // Added to textViews so this title follows font scaling like the layout's rows.
            textViews.add(itemSwitch.getTitleTextView());


            for (int i = 0; i < balls.size(); i++) {
                final BallBean ball = balls.get(i);
                // Each displayable ball gets a one-pixel divider and then its own clickable row,
                // and all of them are tracked in ballViews for removal.
                if (BallUtils.isBallDisplayable(ball)) {
                    View divider = new View(getContext());
                    divider.setBackgroundColor(0xfff0f0f0);
                    binding.mineContainer.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    ballViews.add(divider);

                    final SettingItem itemView = new SettingItem(getContext(), null);
                    itemView.setTitleText(ball.getName());
                    itemView.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.lwv_settings_list_item_title_size));
                    itemView.setMinimumHeight(DimensionUtils.dp2px(getContext(), 50));
                    itemView.setPadding(padding, paddingEnd, paddingHorizon, paddingEnd);
                    itemView.setBackgroundResource(R.drawable.lwv_ripple_setting_item_default);

                    // The switch is read at click time, so the report carries the current on/off
                    // state.
                    itemView.setOnClickListener(v -> {
                        onBallItemClicked(ball, itemSwitch, v);
                    });

                    binding.mineContainer.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ballViews.add(itemView);
                    textViews.add(itemView.getTitleTextView());
                }
            }
        }

        // Shown only in audit mode; in other modes its visibility is left as the layout sets it.
        if (MyApplication.isAuditMode()) {
            binding.mineItemSubscription.setVisibility(View.VISIBLE);
        }

        // Sized after the ball titles are appended, so the indexes line up one-to-one with
        // textViews.
        originalTextSizes = new float[textViews.size()];
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            AppLogger.info(TAG, "tv:" + textView.getText() + " -> " + textView.getTextSize());
            // Dividing by the current scale stores a base size that showFontScaleDialog multiplies
            // by the new scale.
            originalTextSizes[i] = textView.getTextSize() / fontScale;
        }

        return binding.getRoot();
    }

    /**
     * Runs the ball's configured action, then reports the click with the scene "setting" and the
     * master switch's state.
     */
    private void onBallItemClicked(BallBean bean, SettingItemSwitch itemSwitch, View v) {
        BallUtils.handleBallAction(getActivity(), bean);
        AnalyticsEvents.reportWidgetClick(bean, null, "setting", null, itemSwitch.getSwitch().isChecked());
    }

    /**
     * Re-applies the audit-mode rule on resume, so a mode change made while the screen was away
     * shows up; returns early when no view exists yet.
     */
    private void updateAuditModeVisibility() {
        if (binding == null) {
            return;
        }

        if (SmartInfoStream.isAppMarketAuditMode(false)) {
            binding.mineUser.setVisibility(View.GONE);
            binding.mineHistory.setVisibility(View.GONE);
        } else {
            binding.mineUser.setVisibility(View.VISIBLE);
            binding.mineHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAuditModeVisibility();

        // Runs each action queued before a permission request; the list is cleared afterwards, so
        // an action never runs twice.
        for (int i = 0; i < pendingActions.size(); i++) {
            pendingActions.get(i).run();
        }
        pendingActions.clear();
    }

    /**
     * The entry shows only with a provider, at least 10 alive days or debug logging, and the
     * provider's app installed; the null check comes first so the install check never runs on
     * null.
     */
    private boolean shouldShowEntry() {
        return entryProvider != null
                && (AliveDaysUtil.getAliveDays() >= 10 || AppLogger.isDebugEnabled())
                && entryProvider.isInstalled(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked row's id; unknown ids fall through to the default case and do
        // nothing.
        switch (v.getId()) {
            case R.id.mine_feedback:  // 意见反馈
                openFeedback();
                break;
            case R.id.mine_settings: {// 字号调整
                showFontScaleDialog(v);
            }
            break;
            case R.id.mine_wx: {  // 微信客服
                openWxCustomerService(v);
            }
            break;
            case R.id.mine_qq: {  // QQ客服
                openQqCustomerService(v);
            }
            break;
            case R.id.mine_item_subscription: {// 我的订阅
                SubscriptionsActivity.start(getActivity());
                break;
            }
            case R.id.mine_user: {// 我的收藏
                SmartInfoStream.getInstance().startFavoriteActivity(getActivity(), "setting");
            }
            break;
            case R.id.mine_history:
                SmartInfoStream.getInstance().startHistoryActivity(getActivity(), "setting");
                break;
            case R.id.mine_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.mine_entry: {  // 评论
                openEntry(v);
            }
            break;
            case R.id.mine_minors: {
                // Opens the minors-mode dialog inside the activity's root layout and passes the
                // choice to onMinorsModeSelected.
                MinorsModeDialog.showMinorsDialog(getActivity(), false, selected -> onMinorsModeSelected(selected), (ViewGroup) getActivity().findViewById(R.id.my_root_layout), false);
            }
            break;
            default:
                break;
        }
    }

    private void onMinorsModeSelected(int selected) {
        // A choice of 1 also opens the read-me page; every choice is reported.
        if (selected == 1) {
            ReadMeActivity.start(getActivity());
        }

        AnalyticsEvents.reportMinorsDialog("setting", selected);
    }

    private void openEntry(View v) {
        if (entryProvider != null) {
            entryProvider.openCommentPage(getActivity());
        }
    }

    private void openFeedback() {
        // The URL is read from getCfg2, while the row's visibility was decided from getAppCfg.
        String url = ConfigRepository.getInstance().getCfg2().getFeedbackUrl();

        String openId = CpuNativeDataLoader.getUserId(getActivity());
        // Keeps at most six characters, e.g. "abcdefgh" becomes "abcdef", giving the nickname
        // prefix followed by "abcdef".
        if (openId.length() > 6) {
            openId = openId.substring(0, 6);
        }

        String nickname = "热心用户_" + openId;
        AppLogger.info(TAG, "openId:" + openId);

        LoginInfoBean infoBean = LoginManager.getInstance().getLoginInfo();


        String userId = null;
        if (infoBean != null) {
            userId = infoBean.getUserId();
        }

        // Form-style body posted to the feedback page; uid is an empty value when no login info
        // exists.
        String format = "nickname=" + nickname + "&avatar=" + "https://txc.qq.com/static/desktop/img/products/def-product-logo.png" + "&openid=" + openId + "&uid=" + (userId != null ? userId : "");

        BrowserActivityParams params = BrowserActivityParams.create();
        params.setUrl(url);
        params.setTitle(AppInfoUtils.getAppName(getContext()));
        params.setPostData(format);
        BrowserActivity.start(getActivity(), params);

        // Reports the feedback click with the scene "setting" after the page is launched.
        Context context = getContext();
        DataMap dataMap = DataMap.create();
        dataMap.putString("scene", "setting");
        AnalyticsAgent.onEvent(context, "click_feedback", dataMap);
    }

    /**
     * The callback rescales every tracked TextView: base size times the chosen scale, then
     * adjusted by FontSizeUtils. For example, base 15 at scale 1.2 gives 18 before that
     * adjustment.
     */
    private void showFontScaleDialog(View v) {
        FontScaleSetting.getInstance().showDialog(getActivity(), "setting", fontScale -> {
            for (int i = 0; i < textViews.size(); i++) {
                TextView textView = textViews.get(i);
                float newSize = originalTextSizes[i] * fontScale;
                newSize = FontSizeUtils.scaleTextSize(getContext(), newSize);
                textView.setTextSize(newSize);
            }

            binding.mineSettings.setValueText(FontScaleSetting.getInstance().getFontScaleDes(fontScale));
        });
    }

    private void openQqCustomerService(View v) {
        String qqKey = ConfigRepository.getAppCfg().getQqKey();
        // A false result from the launch shows a toast asking the user to install the client.
        if (!openQqClient(qqKey)) {
            Toast.makeText(getContext(), "请先安装手Q客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the config key to a fixed deep link and returns false when startActivity throws,
     * such as when no app handles the link.
     */
    public boolean openQqClient(String qqKey) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm" +
                ".qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from" +
                "%3Dwebapi%26k%3D" + qqKey));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void openWxCustomerService(View v) {
        // The chat opens only through the dialog's callback, and the config is read then rather
        // than when the dialog is shown.
        WeChatDialogHelper.showWeChatDialog(getActivity(), new ResultCallback<Void>() {
            @Override
            public void call(Void result) {
                CfgGetResponse.Cfg cfg = ConfigRepository.getAppCfg();
                CommonUtils.openWxChat(getActivity(), "YOUR_WX_APP_ID", cfg.getWxCorpId(), cfg.getWxCustomerServiceUrl());
            }
        });
    }

    /**
     * Debounces sync: each call cancels the pending task and posts a new one 3 seconds later, so
     * rapid toggles lead to one sync.
     */
    private void refreshPushSettings() {
        AppUtils.removeCallbacks(ThreadUtils.getHandler(), refreshTask);
        ThreadUtils.getHandler().postDelayed(refreshTask = new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance().getSettings().sync("setting");
            }
        }, 3000);
    }
}
