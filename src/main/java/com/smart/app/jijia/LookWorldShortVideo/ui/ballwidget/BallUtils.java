/*
 * Decides which floating balls may be shown and what tapping one does. checkBalls runs
 * checkBallPeriod on each ball, which stores results on the bean: the first of its periods that
 * covers the current time and, for type 1, whether some activity can handle its deeplink.
 * isBallAvailable later reads those stored results, so checkBalls must run first or it sees stale
 * values. Type 3 balls need a WeChat corp id and customer-service url, taken from the bean first
 * and from ConfigRepository second. openBall dispatches on type: 3 shows a WeChat dialog, 2 opens
 * the weather SDK and 1 opens the deeplink.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.app.jijia.LookWorldShortVideo.ui.WeChatDialogHelper;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.util.IntentUtils;
import com.smart.system.weather.WeatherSdk;

import java.util.Calendar;
import java.util.List;

public class BallUtils {
    /**
     * Results are written into the bean rather than returned, for isBallAvailable to read later.
     */
    public static void checkBallPeriod(Context context, BallBean ballBean) {
        List<BallPeriod> periods = ballBean.getPeriods();
        // With no periods, the stored valid period is left as it was; isBallAvailable only checks
        // it when periods are non-empty.
        if (!AppUtils.isEmpty(periods)) {
            Calendar calendar = Calendar.getInstance();
            // Cleared first so that a period which no longer covers the current time does not stay
            // set; if none matches, the bean ends with null.
            ballBean.setVailPeriod(null);

            // Periods are tried in list order and the first match wins. For example, if two
            // overlapping periods both cover now, the one earlier in the list is kept.
            for (int j = 0; j < periods.size(); j++) {
                BallPeriod period = periods.get(j);
                if (period.isVailRange(calendar)) {
                    AppLogger.infoFormat("Utils", "checkBallPeriod 有效时间段 %s", period);
                    ballBean.setVailPeriod(period);
                    break;
                }
                AppLogger.infoFormat("Utils", "checkBallPeriod 无效时间段 %s", period);
            }
        }

        // Only type 1 gets its deeplink probed; because of the short-circuit, an empty deeplink
        // gives false without calling hasActivity.
        if (ballBean.getType() == 1) {
            boolean queryIntentActivities = !TextUtils.isEmpty(ballBean.getDeeplink()) && AppUtils.hasActivity(context, AppUtils.createIntent(ballBean.getDeeplink()));
            AppLogger.infoFormat("Utils", "checkBallPeriod %s queryIntentActivities[%s]", ballBean, queryIntentActivities);
            ballBean.setDeeplinkEnable(queryIntentActivities);
        }
    }

    public static void checkBalls(Context context, List<BallBean> balls) {
        if (!AppUtils.isEmpty(balls)) {
            for (BallBean bean : balls) {
                checkBallPeriod(context, bean);
            }
        }
    }

    /**
     * The bean's value wins over the app-wide config. When both are empty it returns null rather
     * than an empty string, which is what isBallAvailable and isTypeAvailable test for.
     */
    public static String getWxCorpId(BallBean ballBean) {
        if (!TextUtils.isEmpty(ballBean.getWxCorpId())) {
            return ballBean.getWxCorpId();
        }
        String configCorpId = ConfigRepository.getInstance().getWxCorpId();
        if (!TextUtils.isEmpty(configCorpId)) {
            return configCorpId;
        }
        return null;
    }

    /**
     * Same fallback order as getWxCorpId, applied to the customer-service url.
     */
    public static String getWxCustomerServiceUrl(BallBean ballBean) {
        if (!TextUtils.isEmpty(ballBean.getWxCustomerServiceUrl())) {
            return ballBean.getWxCustomerServiceUrl();
        }
        String configUrl = ConfigRepository.getInstance().getWxCustomerServiceUrl();
        if (!TextUtils.isEmpty(configUrl)) {
            return configUrl;
        }
        return null;
    }

    /**
     * Types other than 1, 2 and 3 do nothing here.
     */
    public static void openBall(final Activity activity, final BallBean bean) {
        if (bean.getType() == 3) {
            // 可能走配置
            WeChatDialogHelper.showWeChatDialog(activity, new ResultCallback<Void>() {
                @Override
                public void call(Void v) {
                    // Runs only when the dialog's callback fires, and the corp id and url are
                    // looked up at that moment, not when the ball was checked.
                    CommonUtils.openWxCustomerService(activity, "YOUR_WX_APP_ID",
                            getWxCorpId(bean), getWxCustomerServiceUrl(bean));
                }
            });

        } else if (bean.getType() == 2) {
            WeatherSdk.startActivity(activity, "ballWidget");
        } else if (bean.getType() == 1) {
            IntentUtils.openDeeplink(activity, bean.getDeeplink());
        }
    }



    // 优先判定 type 是否可用
    public static boolean isBallAvailable(BallBean b) {
        // Three gates in order: the type check, then the period, then a per-type re-check. For
        // example, a type 2 ball whose periods all miss the current time fails at the second gate.
        if (!isTypeAvailable(b)) {
            return false;
        }
        // 优先判定 周期
        if (!AppUtils.isEmpty(b.getPeriods())
                && b.getVailPeriod() == null) {
            return false;
        }

        if (b.getType() == 1) {//回传状态为准
            // Uses deeplinkEnable as last set by checkBallPeriod, so it is only current after
            // checkBalls has run.
            if (!AppUtils.isEqual(b.getDeeplinkEnable(), true)) {
                return false;
            }
        }else if (b.getType() == 3) {//需要重新判定
            // Re-reads the bean and the config, so a config change takes effect without re-running
            // checkBalls.
            if (getWxCorpId(b) == null || getWxCustomerServiceUrl(b) == null) {
                return false;
            }
        }

        return true;
    }

    // 检查 type 是否可用
    public static boolean isTypeAvailable(BallBean b) {
        // Type 2 has no precondition.
        if (b.getType() == 2) {
            return true;
        } else if (b.getType() == 3) {
            if (getWxCorpId(b) == null || getWxCustomerServiceUrl(b) == null) {
                return false;
            }
            return true;
        } else if (b.getType() == 1) {
            return AppUtils.isEqual(b.getDeeplinkEnable(),true);
        }
        // Any type outside 1 to 3 falls through to false.
        return false;
    }

    /**
     * The settings page's names: refresh the balls' periods and deeplinks (checkBalls), whether a
     * ball can be shown (isBallAvailable), and what its row opens (openBall).
     */
    public static void refreshBallsValidity(Context context, List<BallBean> balls) {
        checkBalls(context, balls);
    }

    public static boolean isBallDisplayable(BallBean ball) {
        return isBallAvailable(ball);
    }

    public static void handleBallAction(Activity activity, BallBean ball) {
        openBall(activity, ball);
    }
}
