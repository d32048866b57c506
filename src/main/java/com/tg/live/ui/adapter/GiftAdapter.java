/*
 * Shows one page of at most 8 gifts from a shared list, with page choosing the slice: local
 * position p maps to list index page * 8 + p through getItemId and getGift. bindHolder draws each
 * cell's price line in one of three styles, plus its selection marks and top margin. It also tags
 * the cell with the RecyclerView id and position. refreshItemView uses that tag to find an
 * on-screen cell and return it to the unselected look without a rebind.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.base.BindingViewHolder;
import com.tg.live.databinding.GiftItemBinding;
import com.tg.live.entity.Gift;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tiange.album.PhotoLoader;

import java.util.List;

public class GiftAdapter extends BaseBindingAdapter {
    List<Gift> gifts;

    private Context context;
    private int page;
    private int giftCount;
    RecyclerView recyclerView;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public GiftAdapter(Context mContext, List<Gift> list, RecyclerView recyclerView, int page) {
        super(list, R.layout.gift_list_item);
        gifts = list;
        this.page = page;
        // The size is read once here, so later changes to the list don't change getItemCount.
        this.giftCount = list.size();
        context = mContext;
        this.recyclerView = recyclerView;
    }

    @Override
    public void convert(ViewDataBinding binding, Object item, int position) {
        onBindGift((GiftItemBinding) binding, (Gift) item, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override

    public int getItemCount() {
        // Counts the gifts left from this page's start, capped at 8. With 19 gifts, pages 0 and 1
        // show 8 and page 2 shows 19 - 16 = 3.
        return giftCount - page * 8 < 8 ? giftCount - page * 8 : 8;
    }

    public Gift getGift(int position) {
        return gifts.get(page * 8 + position);
    }

    public void onBindGift(GiftItemBinding binding, Gift item, int position) {

    }

    @Override
    public void bindHolder(BindingViewHolder holder, int position) {
        // Holders of this adapter are kept out of the recycle pool, so each cell stays with one
        // holder.
        holder.setIsRecyclable(false);
        GiftItemBinding binding = (GiftItemBinding) holder.getBinding();
        // getItemId gives the index into the full list, not the page-local position.
        Gift ite = gifts.get((int) getItemId(position));
        binding.tvGiftName.setVisibility(View.GONE);
        binding.tvGiftName.setText(ite.getName());
        // Gift id 2500 shows its name in place of a price, and the compound drawable is left as it
        // was.
        if (ite.getGiftId() == 2500) {
            binding.gridItemPrice.setText(ite.getName());
        } else if (ite.getFrom() == 1) {
            String s = context.getString(R.string.mian_property_num, ite.getSurplusNum());
            binding.gridItemPrice.setText(buildNumberSpan(s));
            binding.gridItemPrice.setCompoundDrawables(null, null, null, null);
        } else {
            binding.gridItemPrice.setText(String.valueOf(ite.getPrice()));
            Drawable drawable = context.getResources().getDrawable(R.drawable.coin);
            drawable.setBounds(0, 0, DensityUtil.dp2px(14.0F), DensityUtil.dp2px(14.0F));
            binding.gridItemPrice.setCompoundDrawables(drawable, null, null, null);
        }
        PhotoLoader.loadImage(ite.getHotIcon(), binding.gridItemImg, DensityUtil.dp2px(40.0F));
        // The tag is the RecyclerView's id, "=" and the local position, e.g. id 7 and position 5
        // give "7=5". refreshItemView builds the same string to find this cell.
        binding.giftItemLayout.setTag(recyclerView.getId() + "=" + position);
        // Fires the root's click once, then clears the flag so later binds don't repeat it.
        if (ite.isAutoSelect()) {
            binding.getRoot().performClick();
            ite.setAutoSelect(false);
        }
        if (ite.isSelect()) {
            binding.ivSelect.setVisibility(View.VISIBLE);
            binding.tvGiftNum.setVisibility(View.VISIBLE);
            binding.tvGiftNum.setText("X" + ite.getCount());
            if (!TextUtils.isEmpty(ite.getWebpIcon())) {
                binding.gridItemImg.setImage(ite.getWebpIcon());
            }
        } else {
            binding.ivSelect.setVisibility(View.INVISIBLE);
            binding.tvGiftNum.setVisibility(View.INVISIBLE);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Cells after position 3 are pulled up by 10dp; the first four keep a zero top margin.
        if (position > 3) {
            layoutParams.topMargin = -DensityUtil.dp2px(10.0F);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public long getItemId(int position) {
        // Example: page 1, position 2 gives 10.
        return position + page * 8;
    }

    /**
     * Acts only on cells currently attached under the RecyclerView. The look is reset even when
     * the index lies past the list, but then the image is not reloaded and the price colour is not
     * changed. Otherwise the price text turns opaque white (colour int -1).
     */
    public void refreshItemView(int position) {
        ViewGroup itemView = recyclerView.findViewWithTag(recyclerView.getId() + "=" + position);
        if (itemView == null) {
            return;
        }
        itemView.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.tv_giftNum).setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.tvGiftName).setVisibility(View.GONE);
        PhotoView photoView = itemView.findViewById(R.id.grid_item_img);
        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(55.0F);
        layoutParams.height = DensityUtil.dp2px(55.0F);
        photoView.setLayoutParams(layoutParams);
        int itemId = (int) getItemId(position);
        if (itemId >= gifts.size()) {
            return;
        }
        PhotoLoader.loadImage(gifts.get(itemId).getHotIcon(), photoView, DensityUtil.dp2px(40.0F));
        ((TextView) itemView.findViewById(R.id.grid_item_price)).setTextColor(-1);
    }

    /**
     * Colours the first 2 characters and the last one with order_service_time_text, and the middle
     * with color_FCB938. For a 6-character s the ranges are [0,2), [2,5) and [5,6). s needs at
     * least 3 characters so the ranges stay in order.
     */
    private Spannable buildNumberSpan(String s) {
        Spannable span = new SpannableString(s);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_service_time_text)), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FCB938)), 2, s.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_service_time_text)), s.length() - 1, s.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
