/*
 * Shows the followed anchors who are live or in voice rooms, and up to six online voice rooms.
 * onStart and pull-to-refresh both call loadFollowedRooms and loadVoiceOnlineList, and their
 * results are handled on the main thread. applyFollowedRooms sorts followed rooms by online state,
 * 3 for live and 4 for voice, into full lists for the counts and four-item preview lists for the
 * head adapters. Taps on previews or headers open FollowLivingActivity with sort_follow 3 or 4,
 * and voice room taps enter the room through RoomNavigator. ButterKnife binds the views in
 * onCreateView, and they are unbound in onDestroyView.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.a.d.r;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.net.exception.NetworkException;
import com.tg.live.ui.activity.FollowLivingActivity;
import com.tg.live.ui.activity.MenuSortActivity;
import com.tg.live.ui.adapter.FollowHeadAdapter;
import com.tg.live.ui.module.home.adapter.VoiceOnlineAdapter;
import com.tg.live.util.RoomNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @功能简述 关注页面
 */
public class FollowFragment extends BaseFragment  {




    @BindView(R.id.fw_live_recyclerView)
    RecyclerView mFwLiveRecyclerView;


    @BindView(R.id.fw_voice_recyclerView)
    RecyclerView mFwVoiceRecyclerView;

    @BindView(R.id.voice_num)
    TextView voiceNum;

    @BindView(R.id.live_num)
    TextView liveNum;


    @BindView(R.id.recycler_voice)
    RecyclerView mRecyclerVoice;  //处理voice的recycler

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;



    @BindView(R.id.show_voice)
    RelativeLayout show_voice;


    /**
     * Holds every followed room in state 3 and is used only for the live count; liveRoomPreview
     * holds the first four for liveAdapter. The adapters keep these same list objects, so the
     * lists are cleared and refilled in place.
     */
    private List<RoomHome> liveRooms = new ArrayList<>();  //直播的房间列表。
    private List<RoomHome> liveRoomPreview = new ArrayList<>();

    private List<RoomHome> voiceRoomPreview = new ArrayList<>(); //语音的房间的数据。
    private List<RoomHome> voiceRooms = new ArrayList<>(); //语音的房间列表。


    private FollowHeadAdapter followVoiceAdapter,liveAdapter;

    private VoiceOnlineAdapter voiceOnlineAdapter;
    /**
     * Holds at most six entries; the same object is handed to AppHolder.voiceAnchorList when a
     * room is entered.
     */
    private List<VoiceOnline> voiceOnlineList = new LinkedList<>();


    protected Unbinder unbinder2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_follow, container, false);
        unbinder2 = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner is stopped by stopRefreshing, which only loadFollowedRooms triggers.
        swipeRefreshLayout.setOnRefreshListener(this::refreshAll);

        voiceOnlineAdapter=new VoiceOnlineAdapter(voiceOnlineList,getContext());
        mRecyclerVoice.setAdapter(voiceOnlineAdapter);   /*   展示列表哟  */


        //直播的房间
        liveAdapter = new FollowHeadAdapter(liveRoomPreview);
        mFwLiveRecyclerView.setAdapter(liveAdapter);


        followVoiceAdapter = new FollowHeadAdapter(voiceRoomPreview);
        mFwVoiceRecyclerView.setAdapter(followVoiceAdapter);

        // The adapters pass items untyped, so each lambda casts to its list's element type.
        voiceOnlineAdapter.setOnItemClickListener((p, v, item, pos) -> onVoiceOnlineClick(p, v, (VoiceOnline) item, pos));

        liveAdapter.setOnItemClickListener((p, v, item, pos) -> onFollowLivingClick(p, v, (RoomHome) item, pos));  //点击直播列表，进入关注的直播列表。
        followVoiceAdapter.setOnItemClickListener((p, v, item, pos) -> onFollowVoiceClick(p, v, (RoomHome) item, pos));   //点击语音列表时的回调
    }



    private void refreshAll() {  //刷新所有的数据，包括直播的和语音的
        loadFollowedRooms();   //加载我们关注的房间信息
        loadVoiceOnlineList(1, 1);  //加载在线的语音房间
    }


    //点击进入语音房间，最后一项进入更多。
    private void onVoiceOnlineClick(ViewGroup parent, View itemView, VoiceOnline item, int position) {
        // With six items shown, position 5 (the last) opens the voice sort screen instead of
        // entering that room; positions 0 to 4 enter their room.
        int count = 6;
        if (position == count - 1) {
            openMenuSort(5);
        } else {
            // The static AppHolder field now shares this list object, so a later refresh here
            // changes what it holds.
            AppHolder.voiceAnchorList = null;
            AppHolder.voiceAnchorList = voiceOnlineList;
            RoomNavigator.enterRoom(getActivity(), voiceOnlineList.get(position));
        }
    }





    /**
     * Ignores which preview was tapped and opens the full live list, like the follow_live header.
     */
    private void onFollowLivingClick(ViewGroup parent, View itemView, RoomHome item, int position) {
        Intent intent=new Intent(getActivity(), FollowLivingActivity.class);
        intent.putExtra("sort_follow",3);
        startActivity(intent);
    }

    private void onFollowVoiceClick(ViewGroup parent, View itemView, RoomHome item, int position) {
        Intent intent=new Intent(getActivity(), FollowLivingActivity.class);
        intent.putExtra("sort_follow",4);
        startActivity(intent);
    }




    @Override
    public void onStart() {
        super.onStart();
        // Reloads both sections each time the fragment becomes visible.
        loadFollowedRooms();
        loadVoiceOnlineList(1, 1);
    }


    /**
     * Wired by FollowFragment_ViewBinding, not by a listener set in this class.
     */
    @OnClick({R.id.follow_live, R.id.look_more_voice, R.id.follow_voice})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.look_more_voice:
                openMenuSort(5);   //到语音的排序界面。
                break;
            case  R.id.follow_live:
                Intent intent=new Intent(getActivity(), FollowLivingActivity.class);
                intent.putExtra("sort_follow",3);
                startActivity(intent);
                break;

                case R.id.follow_voice:
                Intent intent2=new Intent(getActivity(), FollowLivingActivity.class);
                intent2.putExtra("sort_follow",4);
                startActivity(intent2);
                break ;
        }
    }


    private void openMenuSort(int part) {
        Intent intent = new Intent(getContext(), MenuSortActivity.class);
        intent.putExtra("sort_part", part);
        startActivity(intent);
    }



    /**
     * Sends the user's level and grade with the part and page; both callers ask for page 1 and
     * part 1. Results are observed on the main thread because the handlers change views.
     */
    public void loadVoiceOnlineList(int pageNum, int part) {
        r.a("/live/GetVoiceOnlineList.aspx")
                .b()
                .a("level", AppHolder.getInstance().userInfo.getLevel())
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .a("part", part)
                .a("pagenum", pageNum)
                .c(VoiceOnline.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.a(this))
                .a(this::onVoiceOnlineLoaded, this::onVoiceOnlineError);
    }



    //展示在线的语音房间，最多6个。
    private void onVoiceOnlineLoaded(PageList<VoiceOnline> pl) throws Exception {
        // Keeps only the first six entries; for example, ten returned rooms show six. An empty
        // page hides the whole voice section.
        voiceOnlineList.clear();
        List<VoiceOnline> list = pl.getList();
        if (list.size() > 0) {
            for (VoiceOnline lr : list) {
                if (voiceOnlineList.size() < 6) {    //默认只显示6个。
                    voiceOnlineList.add(lr);
                }
            }
            show_voice.setVisibility(View.VISIBLE);
        } else {
            show_voice.setVisibility(View.GONE);
        }
        voiceOnlineAdapter.notifyDataSetChanged();
    }

    private void onVoiceOnlineError(Throwable throwable) throws Exception {
        // On error, the section is hidden but the list keeps its previous entries.
        show_voice.setVisibility(View.GONE);

        voiceOnlineAdapter.notifyDataSetChanged();
    }


    private void loadFollowedRooms() { //加载我们所关注的主播的信息
        r.a("/live/get_userfollowOnline.aspx")
                .b()
                .a("useridx", AppHolder.getInstance().getUserIdx())  //用户的idx
                .c(RoomHome.class)        //RoomHome 主播的id等基础信息。
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopRefreshing)
                .as(RxLife.a(this))
                .a(this::onFollowedRoomsLoaded, this::onFollowedRoomsError);
    }

    private void stopRefreshing() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
    }


    //加载该展示哪些房间哟，
    private void onFollowedRoomsLoaded(PageList<RoomHome> pl) throws Exception {
        applyFollowedRooms(pl);
    }

    private void onFollowedRoomsError(Throwable e) throws Exception {

        // Only a NetworkException clears the lists and shows zero counts; other errors leave the
        // previous data on screen.
        if (e instanceof NetworkException) {
            applyFollowedRooms(null);
        }
    }


    private void applyFollowedRooms(PageList<RoomHome> pl) {
        // All four lists are cleared first, so the counts reflect only this response.
        liveRoomPreview.clear();
        liveRooms.clear();
        voiceRooms.clear();
        voiceRoomPreview.clear();
        if (pl != null) {

            List<RoomHome> list = pl.getList();
            for (RoomHome lr : list) {
                int state = lr.getOnlineState();
                // Rooms in states other than 3 or 4 are ignored.
                if(state == 3){
                    liveRooms.add(lr);  //房间列表
                    if (liveRoomPreview.size() < 4) {
                        liveRoomPreview.add(lr);
                    }

                }

                if(state == 4){
                    voiceRooms.add(lr);//语音的房间列表。
                    if (voiceRoomPreview.size() < 4) {
                        voiceRoomPreview.add(lr);
                    }
                    // Duplicates are removed after each voice add, so a preview slot freed by a
                    // repeat can take a later room. For example, users A, B, A, C give the preview
                    // A, B, C. Live lists are not deduplicated.
                    removeDuplicateUsers(voiceRoomPreview);
                    removeDuplicateUsers(voiceRooms);
                }
            }
        }
        // The counts use the full lists, not the four-item previews.
        liveNum.setText("当前"+liveRooms.size()+"人正在开播");

        voiceNum.setText("当前"+voiceRooms.size()+"人正在派对");

        followVoiceAdapter.notifyDataSetChanged();
        liveAdapter.notifyDataSetChanged();

    }

    /**
     * Keeps the first entry for each userIdx. j walks backward from the end, so removing index j
     * never shifts an index that is still to be checked.
     */
    private void removeDuplicateUsers(List<RoomHome> userInfos) {
        for (int i = 0; i < userInfos.size(); i++) {
            for (int j = userInfos.size() - 1; j > i; j--) {
                if (userInfos.get(j).getUserIdx() == userInfos.get(i).getUserIdx()) {
                    userInfos.remove(j);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fields do not keep the destroyed views.
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }
}
