/*
 * Builds the search screen in code: a keyword field, two tabs that swap history fragments, the
 * recommended rooms, and two result lists for anchors and rooms. Typing a search only posts an
 * EventSearch. This activity's own subscriber receives it, updates the field if needed and runs
 * the three searches, so a keyword posted from elsewhere takes the same path. A showCard event
 * instead opens the user card for the id in its keyword, and EventGuest types 1 and 2 open the
 * guest binding dialogs.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.entity.event.EventGuest;
import com.rxjava.rxlife.RxLife;
import com.tg.live.entity.PageList;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.SearchUserResult;
import com.tg.live.entity.SearchVoiceRoomData;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.SearchAnchorAdapter;
import com.tg.live.ui.adapter.SearchCommendAdapter;
import com.tg.live.ui.adapter.SearchRoomAdapter;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;
import com.tg.live.ui.fragment.SearchRoomDefaultFragment;
import com.tg.live.ui.fragment.UserDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page (from the home search button): a keyword box, an anchor / room switch and the search
 * history of the chosen kind, and the recommended rooms. A search (typed, or a history keyword tapped)
 * is posted as EventSearch, which the history pages store; the matching anchors and rooms then take the
 * recommendations' place. A user picked from the results (showCard) opens the user card.
 */
public class SearchActivity extends AppCompatActivity {

    private EditText input;
    private RecyclerView recommend;
    private RecyclerView anchors;
    private RecyclerView rooms;
    /**
     * Starts on anchors, matching the first tab shown; the tabs change it, and search() sends it
     * with each keyword.
     */
    private EventSearch.MODE mode = EventSearch.MODE.anchor;
    /**
     * Index 0 is the anchor history and index 1 the room history, matching the tab indexes passed
     * to tab().
     */
    private final Fragment[] pages = {new SearchAnchorDefaultFragment(), new SearchRoomDefaultFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("搜索主播或房间");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning true from search() marks the action as handled; an empty keyword returns false
        // and leaves the keyboard's default behaviour.
        input.setOnEditorActionListener((v, actionId, event) -> search());
        root.addView(input);
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(tab("主播", 0), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(tab("房间", 1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);
        FrameLayout content = new FrameLayout(this);
        // The container needs an id so fragments can be added to it.
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        recommend = list(root, "推荐");
        ApiClient.searchRooms().as(RxLife.<PageList<RoomHome>>as(this))
                .subscribe(page -> recommend.setAdapter(new SearchCommendAdapter(page)), Throwable::printStackTrace);
        anchors = list(root, "主播");
        rooms = list(root, "房间");
        // Before any search, only the recommendations and their label are visible.
        showResults(false);
        setContentView(root);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a recreate the fragment manager restores the old history pages. They are removed
        // here so that only the two new instances in pages stay, instead of the old pages sitting
        // alongside them.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof SearchAnchorDefaultFragment || restored instanceof SearchRoomDefaultFragment) {
                transaction.remove(restored);
            }
        }
        transaction.add(content.getId(), pages[0])
                .add(content.getId(), pages[1]).hide(pages[1]).commitNow();
        EventBus.getDefault().register(this);
    }

    private TextView tab(String text, int index) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setPadding(24, 24, 24, 24);
        tab.setOnClickListener(v -> {
            mode = index == 0 ? EventSearch.MODE.anchor : EventSearch.MODE.room;
            // Shows the chosen page and hides the other; 1 - index turns 0 into 1 and 1 into 0.
            getSupportFragmentManager().beginTransaction().show(pages[index]).hide(pages[1 - index]).commitNow();
        });
        return tab;
    }

    /** A titled list under the others. */
    private RecyclerView list(LinearLayout root, String title) {
        TextView label = new TextView(this);
        label.setText(title);
        label.setPadding(24, 12, 24, 12);
        root.addView(label);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The label is kept as the list's tag so showResults can hide and show both together.
        list.setTag(label);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return list;
    }

    /** Results of a search in place of the recommendations. */
    private void showResults(boolean shown) {
        for (RecyclerView list : new RecyclerView[]{recommend, anchors, rooms}) {
            // A list is visible when "is the recommend list" differs from shown. With shown true,
            // recommend is gone and anchors and rooms are visible; with false, the reverse.
            int visibility = (list == recommend) != shown ? View.VISIBLE : View.GONE;
            list.setVisibility(visibility);
            ((View) list.getTag()).setVisibility(visibility);
        }
    }

    /** The anchors and the live and voice rooms that match the keyword. */
    private void searchStore(String keyword) {
        showResults(true);
        ApiClient.searchUsers(keyword).as(RxLife.<PageList<SearchUserResult>>as(this))
                .subscribe(page -> anchors.setAdapter(new SearchAnchorAdapter(page.getList())), Throwable::printStackTrace);
        // One list collects both kinds of room. Live rooms are inserted at the front and voice
        // rooms are appended, so live rooms come first whichever reply arrives first.
        List<Object> found = new ArrayList<>();
        // A new adapter for each search clears the shown results before the replies arrive.
        rooms.setAdapter(new SearchRoomAdapter(found));
        ApiClient.searchLiveRooms(keyword).as(RxLife.<PageList<Room>>as(this)).subscribe(page -> {
            found.addAll(0, page.getList());
            rooms.getAdapter().notifyDataSetChanged();
        }, Throwable::printStackTrace);
        ApiClient.searchVoiceRooms(keyword).as(RxLife.<SearchVoiceRoomData>as(this)).subscribe(data -> {
            found.addAll(data.getData());
            rooms.getAdapter().notifyDataSetChanged();
        }, Throwable::printStackTrace);
    }

    private boolean search() {
        String keyword = input.getText().toString().trim();
        if (keyword.isEmpty()) return false;
        EventBus.getDefault().post(new EventSearch(mode, keyword));
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        if (event.getMode() == EventSearch.MODE.showCard) {
            UserDialogFragment card = new UserDialogFragment();
            Bundle args = new Bundle();
            // In a showCard event the keyword carries the user id as text, and parseInt throws if
            // that text is not a number.
            args.putInt("dialog_idx", Integer.parseInt(event.getKeyword()));
            card.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(card, "dialog_user_fragment").commitAllowingStateLoss();
        } else {
            // The field is rewritten only when its text differs from the keyword, as for a tapped
            // history keyword or typed text with surrounding spaces; otherwise the text and cursor
            // stay as they are.
            if (!event.getKeyword().equals(input.getText().toString())) {
                input.setText(event.getKeyword());
            }
            searchStore(event.getKeyword());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest guest) {
        // Types other than 1 and 2 are ignored.
        if (guest.getType() == 1) {
            GuestBindTipDF.newInstance().show(getSupportFragmentManager());
        } else if (guest.getType() == 2) {
            GuestBindDF.newInstance(false).show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
