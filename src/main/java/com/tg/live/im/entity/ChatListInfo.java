/*
 * Describes one row of a conversation list: the other user's profile fields, a title and last
 * content, an unread count, a time, ordering values, and a flag that marks the row as a header or
 * a list entry. getItemType, required by the adapter library's MultiItemEntity, reduces that flag
 * to one of two constants so a multi-type adapter can pick the matching layout. The string getters
 * turn null into an empty string.
 */
package com.tg.live.im.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatListInfo implements MultiItemEntity {

    private Long id;
    private long loginIdx;//登录人Idx
    private long otherIdx;//另一个人Idx
    private String otherHead;
    private long otherLevel;
    private long otherGradeLevel;
    private long otherStar;
    private long otherSex;
    private String title;
    private String content;
    private long unread;
    private long type;
    private long time;
    /**
     * Boxed and returned as-is, so orderJump and orderType may be null and callers must check
     * before unboxing them to a primitive.
     */
    private Long orderJump;
    private Long orderType;
    private int isType; // 头部与列表数据类型

    /**
     * These are the only two view types getItemType can return; any isType other than LIST_DATA is
     * reported as HEAD_DATA.
     */
    public static final int LIST_DATA = 0;
    public static final int HEAD_DATA = 1;

    /**
     * The int arguments are widened into the long fields. id, loginIdx, otherStar, content,
     * unread, type, time and both order values keep their defaults, and isType stays 0, so the row
     * is typed as LIST_DATA unless setIsType changes it.
     */
    public ChatListInfo(int otherIdx, String title, String otherHead, int otherLevel, int otherGradeLevel, int otherSex) {
        this.otherIdx = otherIdx;
        this.otherHead = otherHead;
        this.otherLevel = otherLevel;
        this.otherGradeLevel = otherGradeLevel;
        this.otherSex = otherSex;
        this.title = title;
    }

    /**
     * Sets all sixteen fields in declaration order. Several adjacent long parameters mean a
     * swapped argument still compiles and fills the wrong field.
     */
    public ChatListInfo(Long id, long loginIdx, long otherIdx, String otherHead, long otherLevel, long otherGradeLevel, long otherStar, long otherSex, String title, String content, long unread, long type, long time, Long orderJump, Long orderType, int isType) {
        this.id = id;
        this.loginIdx = loginIdx;
        this.otherIdx = otherIdx;
        this.otherHead = otherHead;
        this.otherLevel = otherLevel;
        this.otherGradeLevel = otherGradeLevel;
        this.otherStar = otherStar;
        this.otherSex = otherSex;
        this.title = title;
        this.content = content;
        this.unread = unread;
        this.type = type;
        this.time = time;
        this.orderJump = orderJump;
        this.orderType = orderType;
        this.isType = isType;
    }

    public ChatListInfo() {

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

    public long getOtherIdx() {
        return otherIdx;
    }

    public void setOtherIdx(long otherIdx) {
        this.otherIdx = otherIdx;
    }

    /**
     * Returns an empty string in place of null, as getTitle and getContent do, so list views can
     * bind it directly.
     */
    public String getOtherHead() {
        return otherHead != null ? otherHead : "";
    }

    public void setOtherHead(String otherHead) {
        this.otherHead = otherHead;
    }

    public long getOtherLevel() {
        return otherLevel;
    }

    public void setOtherLevel(long otherLevel) {
        this.otherLevel = otherLevel;
    }

    public long getOtherSex() {
        return otherSex;
    }

    public void setOtherSex(long otherSex) {
        this.otherSex = otherSex;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content != null ? content : "";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOtherGradeLevel() {
        return otherGradeLevel;
    }

    public void setOtherGradeLevel(long otherGradeLevel) {
        this.otherGradeLevel = otherGradeLevel;
    }

    public long getOtherStar() {
        return otherStar;
    }

    public void setOtherStar(long otherStar) {
        this.otherStar = otherStar;
    }

    public Long getOrderJump() {
        return orderJump;
    }

    public void setOrderJump(Long orderJump) {
        this.orderJump = orderJump;
    }

    public Long getOrderType() {
        return orderType;
    }

    public void setOrderType(Long orderType) {
        this.orderType = orderType;
    }

    public int getIsType() {
        return isType;

    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    /**
     * Maps the stored flag onto exactly two values: isType 0 gives LIST_DATA (0), while 1, 2 or -1
     * all give HEAD_DATA (1). The adapter therefore only ever sees these two view types.
     */
    @Override
    public int getItemType() {
        return isType == LIST_DATA ? LIST_DATA : HEAD_DATA;
    }
}
