/*
 * Plain mutable holder filled through its setters after the no-argument constructor, so phone
 * starts null and bindPhone false until set.
 */
package com.tg.live.entity.event;

/** A phone number was bound to the account. */
public class EventBindPhone {
    private String phone;
    private boolean bindPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }
}
