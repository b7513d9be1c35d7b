/*
 * Picks an app-store handler for a device vendor code and uses it to open the store page where the
 * user can comment on this app. getMarketHandler first asks isSupportedMarket whether the vendor's
 * store is present, then returns a handler for one of four vendor codes, or null for any other
 * code or a missing store. Each handler offers openCommentPage, which launches a VIEW intent aimed
 * at the store package, and isInstalled, which compares the store's version code with a minimum.
 */
package com.smart.app.jijia.LookWorldShortVideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.app.jijia.market.video.AppGlobals;

public class MarketCommentHelper {
    /**
     * Matching is exact and case-sensitive, so "Oppo" or a null code returns false.
     */
    private static boolean isSupportedMarket(String oemCode) {
        if ("oppo".equals(oemCode)) {
            return isMarketInstalled(AppMarket.OPPO);
        } else if ("vivo".equals(oemCode)) {
            return isMarketInstalled(AppMarket.VIVO);
        } else if ("xiaomi".equals(oemCode)) {
            return isMarketInstalled(AppMarket.XiaoMi);
        } else if ("huawei".equals(oemCode)) {
            return isMarketInstalled(AppMarket.HuaWei);
        }

        return false;
    }

    @Nullable
    public static MarketHandler getMarketHandler(String oemCode) {
        // The presence check runs first, so a recognised code whose store is absent also yields
        // null; callers must handle null.
        if (isSupportedMarket(oemCode)) {
            if ("oppo".equals(oemCode)) {
                return new OppoMarketHandler();
            } else if ("vivo".equals(oemCode)) {
                return new VivoMarketHandler();
            } else if ("huawei".equals(oemCode)) {
                return new HuaweiMarketHandler();
            }else if ("xiaomi".equals(oemCode)) {
                return new XiaomiMarketHandler();
            }
        }

        return null;
    }

    //判断市场app是否存在
    private static boolean isMarketInstalled(AppMarket market) {
        return CommonUtils.isSupported(AppGlobals.appContext, market.getValue());
    }

    public interface MarketHandler {
        boolean openCommentPage(Activity activity);

        boolean isInstalled(Activity activity);
    }

    private static final class OppoMarketHandler implements MarketHandler {
        /**
         * Returns false instead of throwing when the launch fails, for example when no activity
         * resolves the intent; 100 is the request code the calling activity receives in
         * onActivityResult.
         */
        private boolean startMarketActivity(Activity activity, Uri parse, String oppoMarketPackageName) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage(oppoMarketPackageName);
                intent.setData(parse);
                activity.startActivityForResult(intent, 100);
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean openCommentPage(Activity activity) {
            // The same oaps URL is used for both store packages; only the target package changes.
            final String oappMarketUrl = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
            String oppoMarketPackageName;
            // oppo应用市场版本号达到84000及以上才能跳转到评论页
            long marketVersionCode = CommonUtils.getVersionCode(activity, oppoMarketPackageName = "com.oppo.market");
            if (marketVersionCode >= 84000) {
                return startMarketActivity(activity, Uri.parse(oappMarketUrl), oppoMarketPackageName);
            }

            // Reached only when the first package reports a version below 84000, so the second
            // package serves as a fallback.
            marketVersionCode = CommonUtils.getVersionCode(activity,  oppoMarketPackageName = "com.heytap.market");
            if (marketVersionCode >= 84000) {
                return startMarketActivity(activity, Uri.parse(oappMarketUrl), oppoMarketPackageName);
            }

            return false;
        }

        @Override
        public boolean isInstalled(Activity activity) {
            // Checks the packages in the opposite order to openCommentPage, which gives the same
            // result because the two tests are joined by OR.
            return CommonUtils.getVersionCode(activity, "com.heytap.market") >= 84000
                    || CommonUtils.getVersionCode(activity, "com.oppo.market") >= 84000;
        }
    }

    private static final class VivoMarketHandler implements MarketHandler {
        @Override
        public boolean openCommentPage(Activity activity) {
            final Uri uri = Uri.parse("market://details?id=com.smart.app.jijia.new.LookWorldShortVideo&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            // Unlike the Oppo handler, nothing is caught here: an exception from startActivity
            // reaches the caller, and true is returned whenever the call completes.
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isInstalled(Activity activity) {
            return CommonUtils.getVersionCode(activity, "com.bbk.appstore") >=  5020;
        }
    }

    private static final class XiaomiMarketHandler implements MarketHandler {
        @Override
        public boolean openCommentPage(Activity activity) {
            final Uri uri = Uri.parse("market://details?id=com.smart.app.jijia.new.LookWorldShortVideo");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.xiaomi.market");
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isInstalled(Activity activity) {
            // Any version code of at least 1 passes, so this only tests for a positive version
            // code.
            return CommonUtils.getVersionCode(activity, "com.xiaomi.market") >= 1;
        }
    }

    private static final class HuaweiMarketHandler implements MarketHandler {
        @Override
        public boolean openCommentPage(Activity activity) {
            final Uri uri = Uri.parse("market://details?id=com.smart.app.jijia.new.LookWorldShortVideo&th_name=com.smart.app.jijia.new.LookWorldShortVideo");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isInstalled(Activity activity) {
            return CommonUtils.getVersionCode(activity, "com.huawei.appmarket") >=1;
        }
    }
}
