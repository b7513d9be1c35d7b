package com.smart.jijia.android.LookWorldShortVideo.infostream.appdownload;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 静默安装：应用拥有系统权限 INSTALL_PACKAGES 时，不经用户确认直接通过 PackageInstaller 安装。
 * Without that permission installApk returns false at once and the caller hands the apk to the
 * system installer instead.
 */
public class SilentInstallHelper {
    private static final String TAG = "SilentInstallHelper";

    /**
     * returnCode of a successful install
     */
    public static final int INSTALL_SUCCEEDED = 1;

    private static final String ACTION_INSTALL_RESULT = ".smartinfo.action.SILENT_INSTALL_RESULT";

    public interface InstallCallback {
        /**
         * @param returnCode INSTALL_SUCCEEDED, or the negated PackageInstaller status of the failure
         */
        void onPackageInstalled(String packageName, int returnCode);
    }

    /**
     * Starts installing the apk at apkPath in the background; the callback gets the result.
     *
     * @return false when silent install is not possible here
     */
    public static boolean installApk(Context context, final String apkPath, final InstallCallback callback) {
        final Context appCtx = context.getApplicationContext();
        if (appCtx.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                != PackageManager.PERMISSION_GRANTED) {
            DebugLogUtil.d(TAG, "installApk no INSTALL_PACKAGES permission");
            return false;
        }
        PackageInfo info = appCtx.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            DebugLogUtil.d(TAG, "installApk not an apk: " + apkPath);
            return false;
        }
        final String packageName = info.packageName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                install(appCtx, apkPath, packageName, callback);
            }
        }, TAG).start();
        return true;
    }

    private static void install(final Context context, String apkPath, final String packageName,
                                final InstallCallback callback) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.Session session = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(packageName);
            int sessionId = installer.createSession(params);
            session = installer.openSession(sessionId);

            File file = new File(apkPath);
            in = new FileInputStream(file);
            out = session.openWrite("base.apk", 0, file.length());
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            session.fsync(out);
            out.close();
            out = null;

            String action = context.getPackageName() + ACTION_INSTALL_RESULT + "." + sessionId;
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                    DebugLogUtil.d(TAG, "install " + packageName + " status:" + status);
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        // The system still wants a confirmation: show it and wait for the result.
                        Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        if (confirm != null) {
                            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(confirm);
                            return;
                        }
                    }
                    ctx.unregisterReceiver(this);
                    callback.onPackageInstalled(packageName,
                            status == PackageInstaller.STATUS_SUCCESS ? INSTALL_SUCCEEDED : -Math.abs(status));
                }
            }, new IntentFilter(action));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId,
                    new Intent(action).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
            session.commit(pendingIntent.getIntentSender());
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "install " + apkPath + " fail: " + e);
            if (session != null) {
                session.abandon();
            }
            callback.onPackageInstalled(packageName, -PackageInstaller.STATUS_FAILURE);
        } finally {
            CommonUtils.close(out);
            CommonUtils.close(in);
            if (session != null) {
                session.close();
            }
        }
    }
}
