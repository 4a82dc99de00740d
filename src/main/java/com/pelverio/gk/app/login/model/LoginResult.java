/*
 * Login reply payload: user ID, token, and whether this login created a new account.
 */
package com.pelverio.gk.app.login.model;

/**
 * 登录应答：用户、令牌，以及这次是否新注册
 */
public class LoginResult {
    private String userId;
    private String token;
    private boolean register;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isRegister() {
        return register;
    }
}
