/*
 * Carries an OAuth token reply: the errcode and errmsg inherited from ApiResponse, plus access and
 * refresh tokens, lifetime, openid, scope and unionid, filled through the constructor or the
 * setters.
 */
package com.evriza.www.entity;

public final class OAuthToken extends ApiResponse {
    private String accessToken;
    /**
     * An int, so it reads 0 when nothing sets it; this class does not fix its unit.
     */
    private int expiresIn;
    private String refreshToken;
    private String openId;
    private String scope;
    private String unionId;

    /**
     * Leaves every field null or 0, to be filled through the setters.
     */
    public OAuthToken() {}

    public OAuthToken(String accessToken, int expiresIn, String refreshToken, String openId, String scope, String unionId) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.openId = openId;
        this.scope = scope;
        this.unionId = unionId;
    }

    /**
     * The accessor names keep underscores, so the bean properties are access_token, expires_in,
     * refresh_token, openid and unionid, while the fields are camel-case.
     */
    public final String getAccess_token() {
        return accessToken;
    }

    public final int getExpires_in() {
        return expiresIn;
    }

    public final String getOpenid() {
        return openId;
    }

    public final String getRefresh_token() {
        return refreshToken;
    }

    public final String getScope() {
        return scope;
    }

    public final String getUnionid() {
        return unionId;
    }

    public final void setAccess_token(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setExpires_in(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public final void setOpenid(String openId) {
        this.openId = openId;
    }

    public final void setRefresh_token(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setScope(String scope) {
        this.scope = scope;
    }

    public final void setUnionid(String unionId) {
        this.unionId = unionId;
    }
}
