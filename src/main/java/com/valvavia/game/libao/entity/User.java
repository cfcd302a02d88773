/*
 * Read-only user account returned after login or registration. It holds a numeric id, a name and a
 * token, with no setters.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 登录或注册成功后返回的用户
 */
public class User implements Serializable {

    private static final long serialVersionUID = 6614097216535183425L;
    private int uid;            //用户ID
    private String passport;    //用户名
    private String token;       //登录校验码

    public int getUid() {
        return uid;
    }
    public String getPassport() {
        return passport;
    }
    public String getToken() {
        return token;
    }

}
