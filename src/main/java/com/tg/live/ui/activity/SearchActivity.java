package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;
import com.tg.live.ui.fragment.SearchRoomDefaultFragment;
import com.tg.live.ui.fragment.UserDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search page (from the home search button): a keyword box, an anchor / room switch and the search
 * history of the chosen kind. A search is posted as EventSearch, which the history pages store; a
 * user picked from the results (showCard) opens the user card.
 */
public class SearchActivity extends AppCompatActivity {

    private EditText input;
    private EventSearch.MODE mode = EventSearch.MODE.anchor;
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
        input.setOnEditorActionListener((v, actionId, event) -> search());
        root.addView(input);
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(tab("主播", 0), new LinearLayout.LayoutParams(0, -2, 1));
        tabs.addView(tab("房间", 1), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(tabs);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        getSupportFragmentManager().beginTransaction().add(content.getId(), pages[0])
                .add(content.getId(), pages[1]).hide(pages[1]).commitNow();
        EventBus.getDefault().register(this);
    }

    private TextView tab(String text, int index) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setPadding(24, 24, 24, 24);
        tab.setOnClickListener(v -> {
            mode = index == 0 ? EventSearch.MODE.anchor : EventSearch.MODE.room;
            getSupportFragmentManager().beginTransaction().show(pages[index]).hide(pages[1 - index]).commitNow();
        });
        return tab;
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
            args.putInt("dialog_idx", Integer.parseInt(event.getKeyword()));
            card.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(card, "dialog_user_fragment").commitAllowingStateLoss();
        } else if (!event.getKeyword().equals(input.getText().toString())) {
            input.setText(event.getKeyword());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest guest) {
        if (guest.getType() == 1) {
            GuestBindTipDF.newInstance().show2(getSupportFragmentManager());
        } else if (guest.getType() == 2) {
            GuestBindDF.newInstance(false).show2(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
