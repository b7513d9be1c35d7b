/*
 * Holds one user's id, exposed read-only through its getter.
 */
package com.smart.system.commonlib.bean;

/**
 * The signed-in user.
 */
public class LoginInfoBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
