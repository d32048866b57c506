/*
 * Shows a bottom-anchored, undimmed dialog of emojis split into swipeable pages of 15, with a row
 * of radio-button indicators that follows the current page. On view creation the emoji list is
 * read once from EmojiManager, and updateIndicators and setupPager each work out the same page
 * count from it. The pager's page listener relies on that match to check the indicator at the
 * selected index. Tapping an emoji sends it over BaseSocket by one of two calls, chosen by the
 * isVoice argument, logs an analytics event and closes the dialog.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.EmojiPanelBinding;
import com.tg.live.entity.EmojiData;
import com.tg.live.manager.EmojiManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.EmojiAdapter;
import com.tg.live.ui.adapter.GiftTabPagerAdapter;
import com.tg.live.ui.view.EmojiSpaceDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EmojiDialogFragment extends BaseDialogFragment {

    EmojiPanelBinding binding;
    /**
     * Read from the arguments in onCreate and false when no arguments were set; it decides which
     * socket call onEmojiClick makes.
     */
    private boolean isVoice;
    /**
     * Page the pager opens on, kept current by the page listener, so a view rebuilt on the same
     * fragment instance returns to the last page shown.
     */
    private int currentPage = 0;

    public static EmojiDialogFragment newInstance(boolean isVoice) {
        EmojiDialogFragment fragment = new EmojiDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isVoice", isVoice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isVoice = getArguments().getBoolean("isVoice", false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A dim amount of zero keeps the screen behind the panel at full brightness.
            window.setDimAmount(0f);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.emoji_panel_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<EmojiData.EmojiBean> emojiList = EmojiManager.getInstance().getEmojis();
        updateIndicators(emojiList);
        setupPager(emojiList);

    }

    private void setupPager(List<EmojiData.EmojiBean> emojiList) {
        // A null list leaves the pager without an adapter, while an empty list gives zero pages
        // and an adapter with no views.
        if (emojiList == null) {
            return;
        }

        final ViewPager pager = binding.viewPager;
        // Pages within 10 of the current one stay alive, so a panel of up to 11 pages keeps every
        // grid built while swiping.
        pager.setOffscreenPageLimit(10);

        List<RecyclerView> tabViews = new ArrayList<>();

        // Ceiling of size / 15, the same formula as in updateIndicators: for 32 emojis, 32 / 15 =
        // 2 with remainder 2, so a third page is added for the last two.
        int count = emojiList.size() / 15;
        if (emojiList.size() % 15 != 0) {
            count += 1;
        }

        for (int i = 0; i < count; i++) {
            tabViews.add(createPage(emojiList, i));
        }
        pager.setAdapter(new GiftTabPagerAdapter(tabViews, null));
        pager.setCurrentItem(currentPage, false);
        // The listener checks the indicator at the same index as the new page, which assumes
        // updateIndicators built exactly one button per page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) binding.indicatorGroup.getChildAt(position)).setChecked(true);
                currentPage = position;
            }
        });
    }

    private void updateIndicators(List<EmojiData.EmojiBean> emojis) {
        // A null or empty list leaves the indicator group unchanged, which also avoids reading
        // child 0 of a possibly empty group at the end.
        if (emojis == null || emojis.size() == 0) {
            return;
        }
        int count = emojis.size() / 15;
        if (emojis.size() % 15 != 0) {
            count += 1;
        }
        // The existing group is resized to count instead of rebuilt: extra buttons are dropped and
        // missing ones are appended at the end.
        int originLength = binding.indicatorGroup.getChildCount();
        if (originLength > count) {
            for (int i = count; i < originLength; i++) {
                // Removes at index count each time because every removal shifts the next extra
                // button into that slot; with 5 children and count 3 this runs twice.
                binding.indicatorGroup.removeViewAt(count);
            }
        } else if (originLength < count) {
            for (int i = originLength; i < count; i++) {
                AppCompatRadioButton radioButton = new AppCompatRadioButton(getActivity());
                radioButton.setPadding(com.tg.live.util.DensityUtil.dp2px(10.0F), 0, 0, 0);
                radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                binding.indicatorGroup.addView(radioButton, i);
            }
        }
        ((RadioButton) binding.indicatorGroup.getChildAt(0)).setChecked(true);
    }

    private RecyclerView createPage(List<EmojiData.EmojiBean> emojis, int tabIndex) {
        Context context = getContext();
        // attachToRoot is false, so the pager is used only for layout params and the view is
        // handed to the pager adapter in setupPager.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_recycleview_scroll, binding.viewPager, false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.addItemDecoration(new EmojiSpaceDecoration(getContext()));

        // Every page's adapter gets the whole list together with its page index; which items a
        // page shows is left to EmojiAdapter.
        EmojiAdapter emojiAdapter = new EmojiAdapter(R.layout.emoji_list_item, tabIndex);
        emojiAdapter.setNewData(emojis);
        recyclerView.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> onEmojiClick(emojiAdapter, adapter, view, position));
        return recyclerView;
    }

    private void onEmojiClick(EmojiAdapter emojiAdapter, BaseQuickAdapter adapter, View view, int position) {
        // The item is read from this page's adapter at the tapped position.
        EmojiData.EmojiBean emoji = emojiAdapter.getItem(position);
        // Voice rooms send through videoEmoji without a user index; otherwise sendEmoji carries
        // the current user's index. Both pass 0 as the last argument, and the dialog closes
        // afterwards, so one tap sends one emoji.
        if (isVoice) {
            MobclickAgent.onEvent(getContext(), "voice-Expression-click");
            BaseSocket.getInstance().videoEmoji(emoji.getId(), emoji.getType(), 0);
        } else {
            MobclickAgent.onEvent(getContext(), "Expression-click");
            BaseSocket.getInstance().sendEmoji(AppHolder.getInstance().getUserIdx(), emoji.getId(), emoji.getType(), 0);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement is applied in onStart, once the dialog window exists.
        showAtBottom();
    }
}
