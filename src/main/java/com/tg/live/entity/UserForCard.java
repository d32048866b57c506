/*
 * Holds one user's card data as received, with several number-like values kept as strings. It
 * converts that data into the two shapes other code acts on: a RoomUser for actions on the person,
 * and a RoomHome for entering their room. Only videoType is parsed, and only inside toRoom. Each
 * conversion builds a new object, so changing the result does not change this card.
 */
package com.tg.live.entity;

/** A user's card (profile summary shown in rooms): identity, levels, counters and their room. */
public class UserForCard {
    private int idx;
    private String screenName;
    private String myPhoto;
    private int sex;
    private int level;
    private int frogLevel;
    private String starLevel;
    private String mytitle;
    private String city;
    private int followNum;
    private int fansNum;
    private String consume;
    private String weekCashAll;
    private String contractStatus;
    private int isforbid;
    private int isHavePayMedal;
    private int isonetooneanchor;
    private String isonetvoiceanchor;
    private String videoType;
    /**
     * roomid and serverid together locate the live room that toRoom builds. voiceroomid and
     * voiceserverid are separate values and are not used there.
     */
    private int roomid;
    private int serverid;
    private String roomname;
    private String voiceroomid;
    private String voiceserverid;
    private String guardIdx1;
    private String guardPhoto1;

    /** The user as a room user, for the card's actions (gift, chat, manage). */
    public RoomUser toRoomUser() {
        RoomUser user = new RoomUser();
        // Only identity, levels, counters and the forbid flag carry over. Star level, title, city,
        // consume and the guard and voice-room fields are not copied.
        user.setIdx(idx);
        user.setNickname(screenName);
        user.setPhoto(myPhoto);
        user.setSex(sex);
        user.setLevel(level);
        // frogLevel becomes the room user's grand level.
        user.setGrandLevel(frogLevel);
        user.setFollowNum(followNum);
        user.setFansNum(fansNum);
        // isforbid is an int flag, and only exactly 1 means forbidden. 0, 2 or any other value
        // gives false.
        user.setIsforbid(isforbid == 1);
        return user;
    }

    /** The user's live room, for entering it from the card. */
    public RoomHome toRoom() {
        RoomHome home = new RoomHome();
        home.setRoomId(roomid);
        home.setServerId(serverid);
        // The card owner's own idx becomes the room's user idx, and their photo and screen name
        // become the head image and nickname.
        home.setUserIdx(idx);
        home.setHeadImg(myPhoto);
        home.setNickname(screenName);
        home.setRoomName(roomname);
        // If videoType is null or not a number, parseInt throws NumberFormatException. The video
        // type is then left unset, so a bad value never stops the RoomHome from being returned.
        try {
            home.setVideoType(Integer.parseInt(videoType));
        } catch (NumberFormatException ignored) {
        }
        return home;
    }

    public int getIdx() {
        return idx;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getMyPhoto() {
        return myPhoto;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getFrogLevel() {
        return frogLevel;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getMytitle() {
        return mytitle;
    }

    public String getCity() {
        return city;
    }

    public int getFollowNum() {
        return followNum;
    }

    public String getConsume() {
        return consume;
    }

    public String getWeekCashAll() {
        return weekCashAll;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public int getIsforbid() {
        return isforbid;
    }

    public int getIsHavePayMedal() {
        return isHavePayMedal;
    }

    public int getIsonetooneanchor() {
        return isonetooneanchor;
    }

    public String getIsonetvoiceanchor() {
        return isonetvoiceanchor;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }

    public String getGuardIdx1() {
        return guardIdx1;
    }

    public String getGuardPhoto1() {
        return guardPhoto1;
    }
}
