/*
 * Mutable bean for one step of a phone flow. Every field is set and read through plain accessors
 * with no checks, so callers decide the order in which step, phone, captcha and password are
 * filled in.
 */
package com.tg.live.entity;

/** A step of the phone register / bind / reset flow, with what was entered so far. */
public class PhoneAction {
    private String action;
    /**
     * Starts at 0 until setStep is called; nothing here bounds it or advances it.
     */
    private int step;
    private String phone;
    private String captcha;
    private String password;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
