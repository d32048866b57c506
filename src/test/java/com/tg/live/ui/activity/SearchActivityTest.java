/*
 * Robolectric tests of the search screen against the in-process test server, both after starting
 * it and logging in as idx 10010. The first goes from the home page's search button through the
 * recommended rooms, keyword results, a blank keyword and a tapped history entry. The second
 * presses search on two keywords and checks the history list and the history stored through
 * ChatDao. The helpers find views by their position in the content layout and read list sizes and
 * first-row texts, so the tests depend on the layout's child order.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.net.TestServer;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The home page's search button opens the page on the recommended rooms; a keyword shows the matching anchors and
     * rooms (live and voice) from the store, a blank one searches nothing, and a history keyword tapped searches again.
     */
    @Test
    public void searchFromTheHomePageShowsMatchingAnchorsAndRooms() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no fast second tap
        home.findViewById(R.id.search).performClick();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The page's children are taken by index: 0 is the input, 4 the recommended rooms, 6 the
        // anchors and 8 the rooms, so a reordered layout breaks these casts.
        LinearLayout root = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView recommend = (RecyclerView) root.getChildAt(4);
        RecyclerView anchors = (RecyclerView) root.getChildAt(6);
        RecyclerView rooms = (RecyclerView) root.getChildAt(8);
        TestServer.await("the recommended rooms", () -> count(recommend) == 2); // the live rooms on air
        // Before any search the anchors list is hidden and only the recommended rooms are shown.
        assertEquals(View.GONE, anchors.getVisibility());

        EditText input = (EditText) root.getChildAt(0);
        search(input, "小雨");
        // count gives -1 while a list has no adapter, so this wait cannot pass on a list whose
        // results have not been set yet.
        TestServer.await("her and her room", () -> count(anchors) == 1 && count(rooms) == 1);
        assertEquals("小雨", text(anchors, R.id.user_nick));
        assertEquals("20001", text(rooms, R.id.room_id));
        assertEquals(View.GONE, recommend.getVisibility());
        RecyclerView.Adapter<?> found = anchors.getAdapter();
        // A keyword of one space counts as blank; after idling one second, the anchors list must
        // still hold the same adapter, so no new result was set.
        search(input, " ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(found, anchors.getAdapter());

        search(input, "阿峰");
        // The rooms list already has one item from the 小雨 search, so the wait also checks the
        // anchor's nick to know the new results arrived.
        TestServer.await("his voice room", () -> count(rooms) == 1 && "阿峰".equals(text(anchors, R.id.user_nick)));
        assertEquals("20002", text(rooms, R.id.room_id));
        // The history is the root view of the activity's first fragment, a RecyclerView.
        RecyclerView history = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        // History is newest first, so after 小雨 then 阿峰, position 0 is 阿峰 and position 1 is 小雨.
        history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view).performClick(); // 小雨
        TestServer.await("her again", () -> "小雨".equals(text(anchors, R.id.user_nick)));
        // Tapping a history entry also puts its keyword back into the input.
        assertEquals("小雨", input.getText().toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * Two keywords searched from a directly built page must land in the on-screen history and in
     * the stored history, newest first, all as anchor entries.
     */
    @Test
    public void searchesAreKeptInTheHistoryNewestFirst() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = findInput(activity);
        // There is no wait between the two searches, so the history is recorded when search is
        // pressed, before any result comes back.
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

    /**
     * Pressing the keyboard's search action is imitated by firing IME_ACTION_SEARCH on the input
     * after setting its text.
     */
    private static void search(EditText input, String word) {
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int count(RecyclerView list) {
        // -1 marks a list with no adapter yet, apart from an adapter with no items.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The text of a view in the list's first row. */
    private static String text(RecyclerView list, int id) {
        // Gives null while row 0 has no view holder (empty or not laid out), so a polling wait
        // keeps waiting instead of throwing.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static EditText findInput(SearchActivity activity) {
        // Same path as root.getChildAt(0) in the first test: the first child of the content
        // layout.
        return (EditText) ((LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }
}
