package com.tg.live.listener;

import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;

import java.util.List;

/**
 * What the gift panels ask of the room screen: recharge, send a gift to the chosen users, and the
 * panel closing with the gift last selected.
 */
public interface GiftActionListener {
    void onRecharge(boolean fromRecord);

    void onGiftSend(Gift gift, List<RoomUser> users);

    void onGiftPanelDismiss(List<RoomUser> users, Gift selected);
}
