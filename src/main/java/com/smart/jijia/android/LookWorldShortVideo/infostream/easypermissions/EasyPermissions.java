package com.smart.jijia.android.LookWorldShortVideo.infostream.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查
 */
public class EasyPermissions {

    /**
     * 是否已经获得全部权限；Android 6.0 以下安装时即已授予，总是 true
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有任一权限需要向用户解释理由（用户拒绝过，但没有勾选"不再询问"）
     */
    public static boolean shouldShowRequestPermissionRationale(@NonNull Activity activity, @NonNull String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
