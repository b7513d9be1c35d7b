package com.smart.system.commonlib.data;

import android.support.annotation.Nullable;

import com.smart.system.commonlib.bean.LoginInfoBean;

/**
 * Holds the signed-in user. The app offers no sign-in, so nobody is signed in.
 */
public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();

    private LoginInfoBean mLoginInfo;

    public static LoginManager getInstance() {
        return sInstance;
    }

    /**
     * @return null while nobody is signed in.
     */
    @Nullable
    public LoginInfoBean getLoginInfo() {
        return mLoginInfo;
    }
}
