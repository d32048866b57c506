package com.tg.live.im.db;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.util.ListUtil;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.ChatTemporaryInfo;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.util.TimeFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ChatDbManager {
    private static ChatDbManager instance;
    private DaoSession session;

    public static ChatDbManager getInstance() {
        if (instance == null) {
            synchronized (ChatDbManager.class) {
                if (instance == null)
                    instance = new ChatDbManager();
            }
        }
        return instance;
    }

    private synchronized DaoSession getSession() {
        if (session == null) {
            UserDbHelper helper = new UserDbHelper(AppHolder.getInstance());
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            session = daoMaster.newSession();
        }
        return session;
    }

    public void saveChatDetail(ChatDetailInfo chatInfo) {
        boolean fist = getInstance().hasTodayChat(chatInfo.getFromIdx(), chatInfo.getToIdx());
        if (!fist) {
            // 表示当天没有聊天
            chatInfo.setTabTime(1l);
        }
        getSession().insert(chatInfo); //插入消息内容

        long targetIdx, targetLevel, targetGradeLevel,targetSex, targetStar;
        String targetPhoto, nickName;
        if (chatInfo.getFromIdx() == AppHolder.getInstance().getUserIdx()) {
            targetIdx = chatInfo.getToIdx();
            targetPhoto = chatInfo.getToPhoto();
            targetLevel = chatInfo.getToLevel();
            nickName = chatInfo.getToNickname();
            targetGradeLevel=chatInfo.getToGradeLevel();
            targetSex = chatInfo.getToSex();
            targetStar = chatInfo.getToStar();
        } else {
            targetIdx = chatInfo.getFromIdx();
            targetPhoto = chatInfo.getFromPhoto();
            targetLevel = chatInfo.getFromLevel();
            nickName = chatInfo.getFromNickname();
            targetGradeLevel=chatInfo.getFromGradeLevel();
            targetSex = chatInfo.getFromSex();
            targetStar = chatInfo.getFromStar();
        }

        QueryBuilder<ChatListInfo> chatBuilder = getSession().queryBuilder(ChatListInfo.class);
        List<ChatListInfo> list = chatBuilder
                .where(chatBuilder.and(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        ChatListInfoDao.Properties.OtherIdx.eq(targetIdx))).list();

        String content = "";
        switch ((int) chatInfo.getContentType()) {
            case 1:
                content = chatInfo.getContent();
                break;
            case 2:
                content = AppHolder.getInstance().getString(R.string.picture_mes);
                break;
            case 3:
                content = AppHolder.getInstance().getString(R.string.voice_mes);
                break;
            case 5:
                content =chatInfo.getContent();
                break;
            case 100:
                content = AppHolder.getInstance().getString(R.string.gift);
                break;
        }

        if (list.size() == 0) {
            ChatListInfo info = new ChatListInfo();
            info.setLoginIdx(AppHolder.getInstance().getUserIdx());
            info.setOtherIdx(targetIdx); //目标id
            info.setOtherHead(targetPhoto); //目标头像
            info.setOtherLevel(targetLevel); //目标等级
            info.setOtherGradeLevel(targetGradeLevel); //目标系统等级
            info.setOtherSex(targetSex); //性别
            info.setTitle(nickName); //title
            info.setContent(content); //消息内容
            info.setUnread(1L);
            info.setType(1l);
            info.setTime(chatInfo.getTimeRubs());
            info.setOtherStar(targetStar);
            getSession().insert(info);
        } else {
            ChatListInfo listInfo = list.get(0);
            listInfo.setTime(chatInfo.getTimeRubs());
            listInfo.setContent(content);
            listInfo.setUnread(listInfo.getUnread() + 1L);
            listInfo.setOtherHead(targetPhoto);
            listInfo.setOtherSex(targetSex);
            listInfo.setTitle(nickName);
            listInfo.setOtherGradeLevel(targetGradeLevel);
            listInfo.setOtherLevel(targetLevel);
            listInfo.setOtherStar(targetStar);
            getSession().update(listInfo);
        }
        getSession().clearAllIdentityScopes();
    }

    public void saveChatTemporary(ChatTemporaryInfo chatInfo) {
        boolean fist = hasTodayChat(ChatTemporaryInfo.class, chatInfo.getFromIdx(), chatInfo.getToIdx(),
                ChatTemporaryInfoDao.Properties.FromIdx, ChatTemporaryInfoDao.Properties.ToIdx,
                ChatTemporaryInfoDao.Properties.TimeRubs, ChatTemporaryInfoDao.Properties.TabTime);
        if (!fist) {
            // 表示当天没有聊天
            chatInfo.setTabTime(1l);
        }
        getSession().insert(chatInfo); //插入消息内容

        long targetIdx, targetLevel, targetGradeLevel,targetSex,targetStar;
        String targetPhoto, nickName;
        if (chatInfo.getFromIdx() == AppHolder.getInstance().getUserIdx()) {
            targetIdx = chatInfo.getToIdx();
            targetPhoto = chatInfo.getToPhoto();
            targetLevel = chatInfo.getToLevel();
            nickName = chatInfo.getToNickname();
            targetGradeLevel=chatInfo.getToGradeLevel();
            targetSex = chatInfo.getToSex();
            targetStar = chatInfo.getToStar();
        } else {
            targetIdx = chatInfo.getFromIdx();
            targetPhoto = chatInfo.getFromPhoto();
            targetLevel = chatInfo.getFromLevel();
            nickName = chatInfo.getFromNickname();
            targetGradeLevel=chatInfo.getFromGradeLevel();
            targetSex = chatInfo.getFromSex();
            targetStar = chatInfo.getFromStar();
        }

        QueryBuilder<ChatListInfo> chatBuilder = getSession().queryBuilder(ChatListInfo.class);
        List<ChatListInfo> list = chatBuilder
                .where(chatBuilder.and(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        ChatListInfoDao.Properties.OtherIdx.eq(targetIdx))).list();

        String content = "";
        switch ((int) chatInfo.getContentType()) {
            case 1:
                content = chatInfo.getContent();
                break;
            case 2:
                content = AppHolder.getInstance().getString(R.string.picture_mes);
                break;
            case 3:
                content = AppHolder.getInstance().getString(R.string.voice_mes);
                break;
            case 5:
                content =chatInfo.getContent();
                break;
            case 100:
                content = AppHolder.getInstance().getString(R.string.gift);
                break;
        }

        if (list.size() == 0) {
            ChatListInfo info = new ChatListInfo();
            info.setLoginIdx(AppHolder.getInstance().getUserIdx());
            info.setOtherIdx(targetIdx); //目标id
            info.setOtherHead(targetPhoto); //目标头像
            info.setOtherLevel(targetLevel); //目标等级
            info.setOtherGradeLevel(targetGradeLevel); //目标系统等级
            info.setOtherSex(targetSex); //性别
            info.setTitle(nickName); //title
            info.setContent(content); //消息内容
            info.setUnread(1L);
            info.setType(1l);
            info.setTime(chatInfo.getTimeRubs());
            info.setOtherStar(targetStar);
            getSession().insert(info);
        } else {
            ChatListInfo listInfo = list.get(0);
            listInfo.setTime(chatInfo.getTimeRubs());
            listInfo.setContent(content);
            listInfo.setUnread(listInfo.getUnread() + 1L);
            listInfo.setOtherHead(targetPhoto);
            listInfo.setOtherSex(targetSex);
            listInfo.setTitle(nickName);
            listInfo.setOtherGradeLevel(targetGradeLevel);
            listInfo.setOtherLevel(targetLevel);
            listInfo.setOtherStar(targetStar);
            getSession().update(listInfo);
        }
        getSession().clearAllIdentityScopes();
    }

    /**
     * 加载聊天列表
     */
    public Observable<List<ChatListInfo>> loadChatList(final Context pageInfoModel, final long lastTime) {
        return Observable.create(this::emitChatList);
    }

    private void emitChatList(ObservableEmitter<List<ChatListInfo>> emitter) throws Exception {
        ChatListInfo systemInfo = getSystemChatInfo();
        systemInfo.setIsType(1);
        ChatListInfo chatInfo=getStarChatInfo();
        List<ChatListInfo> result = new ArrayList<>();
        result.add(systemInfo);
        result.add(chatInfo);
        emitter.onNext(result);
        emitter.onComplete();
    }

    public Observable<List<ChatTemporaryInfo>> loadTemporaryChats(long senderIdx, long receiverIdx, long giftIdx) {
        return Observable.<List<ChatTemporaryInfo>>create(emitter -> emitTemporaryChats(senderIdx, receiverIdx, giftIdx, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void emitTemporaryChats(long senderIdx, long receiverIdx, long giftIdx, ObservableEmitter<List<ChatTemporaryInfo>> emitter) throws Exception {
        QueryBuilder<ChatTemporaryInfo> queryBuilder = getSession().queryBuilder(ChatTemporaryInfo.class);
        List<ChatTemporaryInfo> list = queryBuilder
                .whereOr(
                        queryBuilder.and(ChatTemporaryInfoDao.Properties.FromIdx.eq(senderIdx), ChatTemporaryInfoDao.Properties.ToIdx.eq(receiverIdx)),
                        queryBuilder.and(ChatTemporaryInfoDao.Properties.FromIdx.eq(receiverIdx), ChatTemporaryInfoDao.Properties.ToIdx.eq(senderIdx))
                ).where(ChatTemporaryInfoDao.Properties.GiftIdx.eq(giftIdx)).orderDesc(ChatTemporaryInfoDao.Properties.TimeRubs).list();
        emitter.onNext(list);
        emitter.onComplete();
    }

    public void updateTemporaryChat(ChatTemporaryInfo info) {
        getSession().update(info);
        getSession().clearAllIdentityScopes();
    }

    public int getUnreadCount() {
        ChatListInfo systemChat = getSystemChatInfo();
        ChatListInfo chatInfo = getStarChatInfo();
        return (int) (systemChat.getUnread()+chatInfo.getUnread());
    }

    private ChatListInfo getSystemChatInfo() {
        ChatListInfo listInfo = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        ChatListInfoDao.Properties.Type.eq(2))
                .limit(1)
                .unique();
        if (listInfo == null) {
            listInfo = new ChatListInfo();
            listInfo.setType(2l);
            listInfo.setUnread(0L);
            listInfo.setTitle(AppHolder.getInstance().getString(R.string.system_name));
            listInfo.setContent(AppHolder.getInstance().getString(R.string.no_sys_message));
            listInfo.setTime(-1l);
            listInfo.setLoginIdx(AppHolder.getInstance().getUserIdx());
            getSession().insert(listInfo);
        }
        return listInfo;
    }

    private ChatListInfo getStarChatInfo(){
        ChatListInfo chatListInfo=null;
        boolean isStar=AppHolder.getInstance().userInfo.isStar();
        chatListInfo=getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        ChatListInfoDao.Properties.Type.eq(isStar?7:6))
                .limit(1)
                .unique();
        if(chatListInfo==null)
            chatListInfo = new ChatListInfo();
        else
            chatListInfo.setIsType(1);
        chatListInfo.setType(isStar?7L:6L);
        return  chatListInfo;
    }

    public void saveSystemNotice(SystemNotice systemNotice) {
        SystemNotice notice = getSession().getSystemNoticeDao().queryBuilder()
                .where(SystemNoticeDao.Properties.loginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        SystemNoticeDao.Properties.type.eq(systemNotice.getType()))
                .limit(1)
                .unique();
        if (notice == null) {
            systemNotice.setLoginIdx(AppHolder.getInstance().getUserIdx());
            getSession().insert(systemNotice);
        } else {
            if (systemNotice.getType() == 1) {
                if (systemNotice.getIdx() == notice.getIdx())
                    return;
                notice.setIdx(systemNotice.getIdx());
                notice.setTitle(systemNotice.getTitle());
                notice.setContent(systemNotice.getContent());
                notice.setTimeRubs(systemNotice.getTimeRubs());
                notice.setPhoto(systemNotice.getPhoto());
                notice.setJumpType(systemNotice.getJumpType());
                notice.setJumpUrl(systemNotice.getJumpUrl());
                notice.setContentType(systemNotice.getContentType());
                getSession().update(notice);
            } else if (systemNotice.getType() == 2) { //系统消息
                systemNotice.setLoginIdx(AppHolder.getInstance().getUserIdx());
                getSession().insert(systemNotice);
            }
        }
        //更新chatListInfo
        List<ChatListInfo> listInfos = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        ChatListInfoDao.Properties.Type.eq(2))
                .list();
        if (!ListUtil.isEmpty(listInfos)) {
            ChatListInfo listInfo = listInfos.get(0);
            int unread = Integer.parseInt(String.valueOf(listInfo.getUnread()));
            listInfo.setTitle(systemNotice.getType() == 1 ? systemNotice.getTitle() : AppHolder.getInstance().getString(R.string.sys_message));
            listInfo.setContent(systemNotice.getContent());
            listInfo.setTime(systemNotice.getTimeRubs());
            listInfo.setUnread(unread + 1);
            getSession().getChatListInfoDao().update(listInfo);
        } else {
            ChatListInfo listInfo = new ChatListInfo();
            listInfo.setLoginIdx(AppHolder.getInstance().getUserIdx());
            listInfo.setTitle(systemNotice.getType() == 1 ? systemNotice.getTitle() : AppHolder.getInstance().getString(R.string.sys_message));
            listInfo.setContent(systemNotice.getContent());
            listInfo.setType(2l);
            listInfo.setTime(systemNotice.getTimeRubs());
            listInfo.setUnread(1L);
            getSession().insert(listInfo);
        }
    }

    public boolean hasUnreadNotice() {
        boolean hasUnread = false;
        try {
            List<SystemNotice> notices = getSession().queryBuilder(SystemNotice.class)
                    .where(SystemNoticeDao.Properties.loginIdx.eq(AppHolder.getInstance().getUserIdx()))
                    .list();
            for (SystemNotice notice : notices) {
                String isRead = notice.getUnread();
                if (isRead != null && isRead.equals("1")) {
                    hasUnread = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return hasUnread;
    }

    public Observable<List<SystemNotice>> loadSystemNotices(long idx, int page, int pageSize) {
        getSession().clearAllIdentityScopes();
        return Observable.<List<SystemNotice>>create(em -> emitSystemNotices(idx, page, pageSize, em))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void emitSystemNotices(long idx, int page, int pageSize, ObservableEmitter<List<SystemNotice>> emitter) throws Exception {
        List<SystemNotice> list = getSession().queryBuilder(SystemNotice.class)
                .where(SystemNoticeDao.Properties.loginIdx.eq(idx))
                .offset(page * pageSize)
                .limit(pageSize)
                .orderAsc(SystemNoticeDao.Properties.type)
                .orderDesc(SystemNoticeDao.Properties.timeRubs)
                .list();
        emitter.onNext(list);
        emitter.onComplete();
    }

    public void clearUnread(int idx) {
        int loginIdx = AppHolder.getInstance().getUserIdx();
        getSession().clearAllIdentityScopes();
        ChatListInfo listInfo = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(loginIdx), ChatListInfoDao.Properties.Type.eq(idx))
                .unique();
        if (listInfo != null) {
            listInfo.setUnread(0L);
            getSession().getChatListInfoDao().update(listInfo);
        }
    }

    public boolean hasTodayChat(long msgFormIdx, long msgToIdx) {
        return hasTodayChat(ChatDetailInfo.class, msgFormIdx, msgToIdx,
                ChatDetailInfoDao.Properties.FromIdx, ChatDetailInfoDao.Properties.ToIdx,
                ChatDetailInfoDao.Properties.TimeRubs, ChatDetailInfoDao.Properties.TabTime);
    }

    /** Same query on either chat table, given that table's columns. */
    private <T> boolean hasTodayChat(Class<T> table, long msgFormIdx, long msgToIdx,
                                     Property fromIdx, Property toIdx, Property timeRubs, Property tabTime) {
        String todayTimeRubs = TimeFormatter.formatNow("yyyy-MM-dd");
        // 今天时间开始的毫秒 和 今天时间结束的毫秒
        long startTimerubs = TimeFormatter.format(todayTimeRubs + " 00:00:00");
        long endTimerubs = TimeFormatter.format(todayTimeRubs + " 23:59:59");
        QueryBuilder<T> chatListInfoQueryBuilder = getSession().queryBuilder(table);
        WhereCondition formCondition = chatListInfoQueryBuilder.and(
                fromIdx.eq(msgFormIdx), toIdx.eq(msgToIdx));
        WhereCondition toCondition = chatListInfoQueryBuilder.and(
                fromIdx.eq(msgToIdx), toIdx.eq(msgFormIdx));
        WhereCondition timeCondition = chatListInfoQueryBuilder.and(
                timeRubs.ge(startTimerubs), timeRubs.le(endTimerubs),
                tabTime.eq("1")
        );
        // 如果有数据就表示被查询的用户 在今天和发起查询的用户有过聊天
        return chatListInfoQueryBuilder
                .whereOr(formCondition, toCondition)
                .where(timeCondition).list().size() != 0;
    }

    public void initDefaultNoticesAsync() {
        Executors.newSingleThreadExecutor().execute(this::insertDefaultNotices);
    }

    private void insertDefaultNotices() {
        String title = AppHolder.getInstance().getString(R.string.sys_message);
        long loginIdx = AppHolder.getInstance().getUserIdx();
        SystemNotice notice2 = new SystemNotice();
        notice2.setLoginIdx(loginIdx);
        notice2.setTitle(title);
        notice2.setContent(AppHolder.getInstance().getString(R.string.default_message2));
        notice2.setTimeRubs(TimeFormatter.now());
        notice2.setContentType(1L);
        notice2.setType(2L);
        getSession().insert(notice2);
        try {
            Thread.currentThread();
            Thread.sleep(1000);
        } catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
        }
        SystemNotice notice1 = new SystemNotice();
        notice1.setLoginIdx(loginIdx);
        notice1.setTitle(title);
        notice1.setContent(AppHolder.getInstance().getString(R.string.default_message1));
        notice1.setTimeRubs(TimeFormatter.now());
        notice1.setContentType(1L);
        notice1.setType(2L);
        getSession().insert(notice1);
        //更新chatListInfo
        List<ChatListInfo> listInfos = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getUserIdx()),
                        ChatListInfoDao.Properties.Type.eq(2))
                .list();
        if (ListUtil.isEmpty(listInfos)) {
            ChatListInfo listInfo = new ChatListInfo();
            listInfo.setLoginIdx(loginIdx);
            listInfo.setTitle(title);
            listInfo.setContent(AppHolder.getInstance().getString(R.string.default_message1));
            listInfo.setUnread(2L);
            listInfo.setType(2L);
            listInfo.setTime(notice1.getTimeRubs());
            getSession().insert(listInfo);
        } else {
            ChatListInfo listInfo = listInfos.get(0);
            listInfo.setTitle(title);
            listInfo.setContent(AppHolder.getInstance().getString(R.string.default_message1));
            listInfo.setUnread(listInfo.getUnread() + 2L);
            listInfo.setType(2L);
            listInfo.setTime(notice1.getTimeRubs());
            getSession().update(listInfo);
        }
    }

}
