package com.tg.live.entity;

/** A third-party account authorised on this device (kept to sign in again without asking). */
public class OtherUserAccount {
    /** The third party the account belongs to. */
    public enum AccountType {
        SINA
    }

    public AccountType type;
    public String key;
    public String openid;
    public String token;
    public long expires;

    public OtherUserAccount(AccountType type, String key, String openid, String token, long expires) {
        this.type = type;
        this.key = key;
        this.openid = openid;
        this.token = token;
        this.expires = expires;
    }
}
