package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.chatdb.ChatDao;
import com.tg.live.net.TestServer;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchesAreKeptInTheHistoryNewestFirst() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = findInput(activity);
        for (String word : new String[]{"小雨", "阿峰"}) {
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        SearchAnchorDefaultFragment page = (SearchAnchorDefaultFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, ((RecyclerView) page.getView()).getAdapter().getItemCount());
        List<String> rooms = new ArrayList<>();
        List<String> anchors = new ArrayList<>();
        ChatDao.getInstance(activity).loadSearchHistory(rooms, anchors);
        assertEquals(Arrays.asList("阿峰", "小雨"), anchors);
        assertEquals(0, rooms.size());
    }

    private static EditText findInput(SearchActivity activity) {
        return (EditText) ((LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }
}
