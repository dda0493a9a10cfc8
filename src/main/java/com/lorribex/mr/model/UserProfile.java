/*
 * Holds one user's profile and session values, such as id, nickname, contact details, a vip flag,
 * token, session id and secret, with accessors that store and return values as given. It is
 * Serializable, and since no field is transient, writing an instance out includes every field, the
 * token, session id and secret among them.
 */
package com.lorribex.mr.model;

import java.io.Serializable;

/**
 * 用户信息对象
 */
public final class UserProfile implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; changing the
     * fields can stop copies serialized earlier from loading.
     */
    private String userId;
    private String nickname;
    private String avatar;
    private String phone;
    private String email;
    private String gender;
    private String birthday;
    private String city;
    private String intro;
    /**
     * Starts false, so a profile whose flag was never set reads as not vip.
     */
    private boolean vip;

    /**
     * token, sessionId and secret are separate fields; setting one leaves the others as they were.
     */
    private String token;

    private String sessionId;

    private String secret;

    public final String getSecret() {
        return secret;
    }

    public final void setSecret(String secret) {
        this.secret = secret;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final boolean isVip() {
        return vip;
    }

    public final String getIntro() {
        return intro;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return email;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setCity(String city) {
        this.city = city;
    }

}
