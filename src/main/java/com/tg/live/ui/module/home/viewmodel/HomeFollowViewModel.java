/*
 * Loads the follow home page. It merges four requests (followed rooms, part-list rooms, one-to-one
 * list and voice halls) into one Observable. Each PageList that arrives is stored into the same
 * FollowData, with its slot picked from the type of its first element. That FollowData is posted
 * to followLiveData once the stream ends, whether by error or by completion, and pageNum advances
 * only on completion.
 */
package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import b.a.d.r;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseAndroidViewModel;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.ListBean;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.net.parser.JsonParser;

import io.reactivex.Observable;

import java.util.List;

public class HomeFollowViewModel extends BaseAndroidViewModel {

    /**
     * Observers receive the one FollowData instance built for each refresh or load call, posted
     * when that call's stream ends.
     */
    private MutableLiveData<FollowData> followLiveData = new MutableLiveData<>();

    public HomeFollowViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<FollowData> getFollowLiveData() {
        return followLiveData;
    }

    /**
     * 下拉刷新
     */
    public void refreshFollow(int part) {
        // pageNum is reset before the requests are built, so the part and one-to-one requests ask
        // for page 1.
        pageNum = 1;
        FollowData followData = new FollowData(1);
        // merge subscribes to all four at once and emits each result as it arrives, in no fixed
        // order. The first error ends the whole stream.
        handleSubscribe(Observable.merge(buildFollowRequest(),
                buildPartRequest(pageNum),
                buildOneToOneRequest(pageNum),
                buildVoiceRequest(1, part)), followData);
    }

    /**
     * 上拉加载
     */
    public void loadMoreFollow(int part) {
        // The requests match refreshFollow. The only difference is the FollowData argument, 2 here
        // instead of 1.
        pageNum = 1;
        FollowData followData = new FollowData(2);
        handleSubscribe(Observable.merge(buildFollowRequest(),
                buildPartRequest(pageNum),
                buildOneToOneRequest(pageNum),
                buildVoiceRequest(1, part)), followData);
    }

    /**
     * 获取关注数据
     */
    private Observable<PageList<RoomHome>> buildFollowRequest() {
        // Both the followed-rooms and part-list requests yield RoomHome lists, so dispatchResult
        // tells them apart only by onlineState.
        return r.a("/live/get_userfollowOnline.aspx")
                .b()
                .a("useridx", AppHolder.getInstance().getUserIdx()) //当前用户的ID
                .c(RoomHome.class)
                .compose(new JsonParser<PageList<RoomHome>>());
    }

    /**
     * part is fixed at 0 here. The caller's part value is sent only with the voice request.
     */
    private Observable<PageList<RoomHome>> buildPartRequest(int page) {
        return r.a("/live/part_list_11.aspx")
                .b()
                .a("viplevel", AppHolder.getInstance().userInfo.getLevel()) //当前用户等级
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .a("page", page)
                .a("part", 0)
                .c(RoomHome.class)
                .compose(new JsonParser<PageList<RoomHome>>());
    }

    /**
     * 获取一对一房间数据
     */
    private Observable<PageList<ListBean>> buildOneToOneRequest(int page) {
        // The one-to-one request always sends type 2 along with the user's level, grade and id.
        return r.d("/OnetoOne/GetOnetoOneHomeList_V2")
                .d()
                .a("viplevel", AppHolder.getInstance().userInfo.getLevel()) //当前用户等级
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .a("useridx", AppHolder.getInstance().getUserIdx()) //当前用户的ID
                .a("page", page)
                .a("type", 2)
                .c(ListBean.class)
                .compose(new JsonParser<PageList<ListBean>>());
    }

    /**
     * 获取语音厅数据
     * @param pagenum   页数
     */
    private Observable<PageList<VoiceOnline>> buildVoiceRequest(int pagenum, int part) {
        // Both callers pass pagenum 1, so the voice list always asks for its first page.
        return r.a("/live/GetVoiceOnlineList.aspx")
                .b()
                .a("level", AppHolder.getInstance().userInfo.getLevel()) //当前用户等级
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .a("part", part)
                .a("pagenum", pagenum)
                .c(VoiceOnline.class)
                .compose(new JsonParser<PageList<VoiceOnline>>());
    }

    /**
     * Always false, whatever pageNum and pageSize hold.
     */
    public boolean canLoadMore() {
        return false;
    }

    // 订阅合并后的请求，每个结果都写入 followData
    private boolean handleSubscribe(Observable<?> observable, FollowData followData) {
        // onLoadStart is called before subscribing, so it always comes before any result callback.
        onLoadStart();
        return addDisposable(observable.subscribe(
                data -> onSuccess(followData, data),
                throwable -> onError(followData, throwable),
                () -> onComplete(followData)));
    }

    /**
     * Each emitted PageList is sorted into followData as soon as it arrives.
     */
    private void onSuccess(FollowData followData, Object data) throws Exception {
        dispatchResult(data, followData);
    }

    private boolean onError(FollowData followData, Throwable throwable) throws Exception {
        // On error, observers still get followData holding whatever lists arrived before the
        // failure, and pageNum is not advanced.
        notifyResult(false, followData);
        return false;
    }

    private void onComplete(FollowData followData) throws Exception {
        // Completion fires only after all four merged requests have finished without error.
        notifyResult(true, followData);
    }

    /**
     * Only the first element decides the slot, so an empty list leaves followData unchanged. For
     * example, a first RoomHome with onlineState 3 goes to the follow list, one with state 0 goes
     * to the room list and sets pageSize, a ListBean goes to the one-to-one slot, and a
     * VoiceOnline goes to the voice slot.
     */
    private void dispatchResult(Object data, FollowData followData) {
        PageList pageList = (PageList) data;
        List list = pageList.getList();
        if (list.size() > 0) {
            Object object = list.get(0);
            if (object instanceof RoomHome) {
                RoomHome roomHome = (RoomHome) object;
                int onlineState = roomHome.getOnlineState();
                if (onlineState == 1 || onlineState == 2
                        || onlineState == 3 || onlineState == 4) {
                    followData.setRoomHomeFollowList(pageList);
                } else {
                    pageSize = pageList.getTotalPage();
                    followData.setRoomHomeList(pageList);
                }
            } else if (object instanceof ListBean) { //1 对1
                followData.setOneByOneListBean(pageList);
            } else if(object instanceof VoiceOnline) {  //语音厅
                followData.setVoiceOnlinePageList(pageList);
            }
        }
    }

    private void notifyResult(boolean success, FollowData followData) {
        // postValue may be called from the thread that delivers the Rx callbacks and hands the
        // value to observers on the main thread.
        followLiveData.postValue(followData);
        if (!success) return;
        // Worked case: after a refresh completes, pageNum goes from 1 to 2.
        pageNum++;
    }
}
