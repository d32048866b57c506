/*
 * Adapter for a mixed home feed that holds rooms, voice halls, list beans and header strings.
 * getItemViewType turns each item into a type code: by class, by onlineState for RoomHome, and by
 * matching string resources for String. The constructor maps those codes to layouts. convert then
 * sends each row to a fill method chosen by item class and binding class, and every row's pending
 * bindings are flushed at the end.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseMultiTypeBindingAdapter;
import com.tg.live.databinding.FollowBaseBinding;
import com.tg.live.databinding.HomeBigItemBinding;
import com.tg.live.databinding.HomeBigOnlineBinding;
import com.tg.live.databinding.HomeVoiceItemBinding;
import com.tg.live.entity.ListBean;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.codec.CommandParser;
import com.tg.live.util.LevelIconUtil;

import java.util.List;

public class HomeMultiAdapter extends BaseMultiTypeBindingAdapter<Object> {

    /**
     * Used to load the follow_title, no_follow and default_location strings that items and
     * addresses are compared against.
     */
    private Context context;

    public HomeMultiAdapter(Context context, List<Object> data) {
        super(data);
        this.context = context;
        // These type codes must match the values getItemViewType returns. Codes 1 and 4 share the
        // big room layout.
        registerItemType(1, R.layout.item_home_big);
        registerItemType(2, R.layout.item_follow_voice);
        registerItemType(4, R.layout.item_home_big);
        registerItemType(5, R.layout.item_home_voice);
        registerItemType(6, R.layout.hot_text_item);
        registerItemType(7, R.layout.no_follow_item);
    }

    @Override
    public void convert(ViewDataBinding binding, Object t, int position) {
        // RoomHome rows branch on onlineState: 4 fills the one-to-one card, 3 the online room
        // card, and any other state the plain room card, which is filled only when the binding
        // really is a HomeBigItemBinding.
        if (t instanceof RoomHome) {
            RoomHome roomHome = (RoomHome) t;
            int onlineState = roomHome.getOnlineState();
            if (onlineState == 4) {
                convertOneToOne((HomeBigOnlineBinding) binding, roomHome);
            } else if (onlineState == 3) {
                convertRoomOnline((HomeBigItemBinding) binding, roomHome);
            } else {
                if (binding instanceof HomeBigItemBinding) {
                    convertRoom((HomeBigItemBinding) binding, roomHome);
                }
            }
        } else if(binding instanceof HomeVoiceItemBinding) {
            convertVoice((HomeVoiceItemBinding) binding, (VoiceOnline) t, position);
        } else if (binding instanceof FollowBaseBinding) {
            convertText((FollowBaseBinding) binding, (String) t, position);
        }
        // Flushes data-binding changes now instead of on the next frame, so the row shows its data
        // before it is drawn.
        binding.executePendingBindings();
    }

    private void convertVoice(HomeVoiceItemBinding binding, VoiceOnline voiceOnline, int position) {
        binding.tvTypeName.setText(voiceOnline.getTypename());
        binding.tvOnlineNum.setText(voiceOnline.getAllnum());
        binding.tvRoomName.setText(voiceOnline.getRoomname());
        binding.tvTypeName.setText(voiceOnline.getTypename());
        binding.ivVoiceAnim.setImageResource(R.drawable.home_voice);
        ((AnimationDrawable) binding.ivVoiceAnim.getDrawable()).start();
        // TextUtils.isEmpty covers both null and "", and either one shows the voice_load_fail
        // placeholder.
        if (TextUtils.isEmpty(voiceOnline.getRoomphoto2())) {
            binding.ivRoomPhoto.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.ivRoomPhoto.setImage(voiceOnline.getRoomphoto2());
        }
        binding.setVoiceOnline(voiceOnline);
        binding.setVariable(4, position);
        binding.executePendingBindings();
        // The lock shows only when islock is 1 and the row is not at position 5. For example, a
        // locked room at position 5 keeps the icon hidden.
        binding.ivLock.setVisibility(voiceOnline.getIslock() == 1 && position != 5? View.VISIBLE : View.GONE);
    }

    private void convertText(FollowBaseBinding binding, String text, int position) {
        // Header rows always get the hot_push icon, whatever their text.
        binding.followIcon.setImageResource(R.drawable.hot_push);
        binding.leftText.setText(text);
    }

    private void convertRoom(HomeBigItemBinding binding, RoomHome room) {
        binding.setRoomHome(room);
        binding.ivHead.setImage(room.getHeadImg());
        binding.ivStarLevel.setImageResource(LevelIconUtil.getStarLevelIcon(room.getStarLevel()));
        binding.tvNickname.setText(CommandParser.parse(room.getNickname()));
        binding.tvRoomName.setText(CommandParser.parse(room.getRoomName()));
        // equals is called on the address, so getAddress must not be null here. INVISIBLE hides
        // the default location but keeps its space in the layout.
        if (room.getAddress().equals(context.getString(R.string.default_location))) {
            binding.tvAddress.setVisibility(View.INVISIBLE);
        } else {
            binding.tvAddress.setVisibility(View.VISIBLE);
        }
    }

    private void convertRoomOnline(HomeBigItemBinding binding, RoomHome room) {
        binding.ivHead.setImage(room.getHeadImg());
        binding.tvAddress.setVisibility(View.VISIBLE);
        // The online count is formatted through the home_online_num string resource, which uses
        // the application instance rather than the adapter's context.
        binding.tvOnlineNum.setText(AppHolder.getInstance().getString(R.string.home_online_num, room.getOnlineNum()));
        binding.tvNickname.setText(CommandParser.parse(room.getNickname()));
        binding.tvAddress.setText(room.getAddress());
        binding.tvRoomName.setText(CommandParser.parse(room.getRoomName()));
        binding.ivStarLevel.setImageResource(LevelIconUtil.getStarLevelIcon(room.getStarLevel()));
    }

    private void convertOneToOne(HomeBigOnlineBinding binding, RoomHome room) {
        binding.tvOnlineNum.setText(room.getOnlineNum());
        binding.tvNickname.setText(CommandParser.parse(room.getNickname()));
        binding.tvRoomName.setText(CommandParser.parse(room.getRoomName()));
        // An empty head image URL falls back to the voice_load_fail drawable instead of loading.
        if (TextUtils.isEmpty(room.getHeadImg())) {
            binding.ivHead.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.ivHead.setImage(room.getHeadImg());
        }
    }

    /**
     * Worked mapping: a RoomHome with onlineState 1 or 2 gives 0, 3 gives 1, 4 gives 2, and any
     * other state gives 4. A String equal to follow_title gives 6 and one equal to no_follow gives
     * 7. ListBean gives 3 and VoiceOnline gives 5. Anything else, including other strings, falls
     * through to -1.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        if (item instanceof RoomHome) {
            int onlineState = ((RoomHome) item).getOnlineState();
            if (onlineState == 1 || onlineState == 2) {
                return 0;
            } else if (onlineState == 3) {
                return 1;
            } else if (onlineState == 4) {
                return 2;
            } else {
                return 4;
            }
        } else if (item instanceof String) {
            // The match is exact equality with the resource text in the current locale, so any
            // other wording is not treated as a header.
            boolean isFollow = context.getString(R.string.follow_title).equals(item);
            if (isFollow) {
                return 6;
            }
            boolean noFollow = context.getString(R.string.no_follow).equals(item);
            if (noFollow) {
                return 7;
            }
        } else {
            if (item instanceof ListBean) {
                return 3;
            } else if (item instanceof VoiceOnline) {
                return 5;
            }
        }
        return -1;
    }
}
