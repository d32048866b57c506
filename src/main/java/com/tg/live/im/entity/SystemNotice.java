/*
 * Carries one notice record: a title, content, photo and jump target, numeric type codes, user
 * indices, room and server ids, and a success flag. Gson fills the annotated fields from
 * capitalized JSON keys, while the remaining fields bind by name or are set through the all-fields
 * constructor and the setters. Getters for title, content, photo and jumpUrl replace null with an
 * empty string; the others return stored values unchanged.
 */
package com.tg.live.im.entity;

import com.google.gson.annotations.SerializedName;

public class SystemNotice {

    /**
     * Not a constructor parameter, so time stays null unless setTime or deserialization assigns
     * it.
     */
    private String time;
    /**
     * Boxed, so it is null after the no-argument constructor until a value is set.
     */
    private Long id;
    private long loginIdx;
    /**
     * The JSON keys come from the annotations, not the field names. Renaming a field keeps its
     * key, but editing an annotation changes what Gson reads and writes.
     */
    @SerializedName("Idx")
    private long idx;
    @SerializedName("Type")
    private long type;
    @SerializedName("ContentType")
    private long contentType;
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;
    @SerializedName("Photo")
    private String photo;
    @SerializedName("JumpType")
    private long jumpType;
    @SerializedName("JumpUrl")
    private String jumpUrl;
    private long timeRubs;

    private long login;
    private long toIdx;
    private int skillId;

    /**
     * invitedIdx, invitedusername and unread are strings returned raw, without the empty-string
     * substitution, so callers may receive null.
     */
    private String invitedIdx;
    private String invitedusername;
    private String unread;//未读数


    @SerializedName("RoomId")
    private int roomid;
    @SerializedName("ServerId")
    private int serverId;
    @SerializedName("Success")
    private int success;

    /**
     * Sets twenty of the twenty-one fields, all except time. The long run of same-typed parameters
     * means a misordered call compiles without error.
     */
    public SystemNotice(Long id, long loginIdx, long idx, long type, long contentType, String title, String content, String photo, long jumpType, String jumpUrl, long timeRubs, long login, long toIdx, int skillId, String invitedIdx, String invitedusername, String unread, int roomid, int serverId, int success) {
        this.id = id;
        this.loginIdx = loginIdx;
        this.idx = idx;
        this.type = type;
        this.contentType = contentType;
        this.title = title;
        this.content = content;
        this.photo = photo;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
        this.timeRubs = timeRubs;
        this.login = login;
        this.toIdx = toIdx;
        this.skillId = skillId;
        this.invitedIdx = invitedIdx;
        this.invitedusername = invitedusername;
        this.unread = unread;
        this.roomid = roomid;
        this.serverId = serverId;
        this.success = success;
    }

    /**
     * Leaves every field at its default, giving Gson an empty instance to fill.
     */
    public SystemNotice() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLoginIdx() {
        return loginIdx;
    }

    public void setLoginIdx(long loginIdx) {
        this.loginIdx = loginIdx;
    }

    public long getIdx() {
        return idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getContentType() {
        return contentType;
    }

    public void setContentType(long contentType) {
        this.contentType = contentType;
    }

    /**
     * Null becomes an empty string here and in getContent, getPhoto and getJumpUrl, so view code
     * can use the result directly.
     */
    public String getTitle() {
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content != null ? content : "";
    }

    /**
     * The parameter name is capitalized, but it assigns the same content field that getContent
     * reads.
     */
    public void setContent(String Content) {
        this.content = Content;
    }

    public String getPhoto() {
        return photo != null ? photo : "";
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getJumpType() {
        return jumpType;
    }

    public void setJumpType(long jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl != null ? jumpUrl : "";
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getTimeRubs() {
        return timeRubs;
    }

    public void setTimeRubs(long timeRubs) {
        this.timeRubs = timeRubs;
    }

    public long getToIdx() {
        return toIdx;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getLogin() {
        return login;
    }

    public void setLogin(long login) {
        this.login = login;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public String getInvitedIdx() {
        return invitedIdx;
    }

    public void setInvitedIdx(String invitedIdx) {
        this.invitedIdx = invitedIdx;
    }

    public String getInvitedusername() {
        return invitedusername;
    }

    public void setInvitedusername(String invitedusername) {
        this.invitedusername = invitedusername;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
