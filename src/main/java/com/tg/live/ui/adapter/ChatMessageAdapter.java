/*
 * Renders a room's public chat list as ListView rows, building each row's text as an HTML string
 * and turning it into styled text with Html.fromHtml. getView picks one branch from the chat's
 * flags, in a fixed order, to build the markup. The imageGetter field turns each img source into a
 * drawable: a file path, a resource id, or the blank 272 spacer. The markup helpers, loadGiftInfo
 * and getView share the textBuilder scratch buffer and the gift fields, so each helper's result
 * must already be a String before the next helper clears the buffer. The pcPrivate flag carries
 * state from getView into the imageGetter calls made while that row's markup is parsed.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.PropertyManager;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LevelIconUtil;

import java.util.List;
import java.util.Random;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Supplies the chat list and the sender lookup that decides whether the recharge marker and
     * second spacer are shown.
     */
    private MobileRoom room;
    /**
     * Index of the signed-in user, read once in the constructor; getView compares it with sender
     * and recipient ids to pick colours.
     */
    private int userIdx;
    private Context context;
    private GiftManager giftManager;
    private List<Chat> chats;
    /**
     * Scratch buffer reused by every markup helper. Each helper clears it on entry and returns a
     * String copy, so nested calls like wrapBigPair(colorText(a), colorText(b)) work because the
     * inner results are already Strings.
     */
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Second scratch buffer, used only by the lucky-gift branch for the chat content.
     */
    private StringBuilder giftBuilder = new StringBuilder();
    /**
     * Set by getView for a private PC @-message. imageGetter clears it on the first resource
     * drawable it sizes, and draws that one at full intrinsic size instead of 60%.
     */
    private boolean pcPrivate = false;
    /**
     * Filled by loadGiftInfo. A lookup that finds nothing leaves the name and unit empty and the
     * image null.
     */
    private String giftUnit = null;
    private String giftImage = null;
    private String giftName = null;
    private OnAttendClickListener attendListener;

    /**
     * The user index is read once here, so the adapter keeps comparing against the user signed in
     * at construction time.
     */
    public ChatMessageAdapter(MobileRoom room) {
        this.chats = room.getPublicChatList();
        this.room = room;
        this.userIdx = AppHolder.getInstance().getUserIdx();
        this.context = AppHolder.getInstance();
        giftManager = GiftManager.getInstance();
    }

    @Override
    public int getCount() {
        if (this.chats.size() == 0) {
            return 0;
        }

        return chats.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new row inflates item_recycle_message and caches its views in the tag,
        // and a recycled row reuses them.
        ViewHolder viewHolder = null;
        View rowView = convertView;
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_message, null);
            viewHolder.nameView = rowView.findViewById(R.id.tv_userName);
            viewHolder.bgLayout = rowView.findViewById(R.id.rl_message_bg);
            viewHolder.levelView = rowView.findViewById(R.id.user_grade_level);
            viewHolder.svgaView = rowView.findViewById(R.id.iv_svga);
            viewHolder.potentialView = rowView.findViewById(R.id.potential);
            viewHolder.attendView = rowView.findViewById(R.id.go_attend);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        Chat chat = chats.get(position);

        // Only one branch below runs. Precedence is system, public chat, gift, like, red packet,
        // share cash, user enter, emoji, new attend, then a plain fallback, so a chat with several
        // flags is shown as the first one that matches.
        boolean systemMsg = chats.get(position).isSystemMsg();
        boolean publicChat = chats.get(position).isPublicChat();
        boolean giftMsg = chats.get(position).isGiftMsg();
        boolean likeMsg = chats.get(position).isLikeMsg();
        boolean redPacket = chats.get(position).isRedPacket();
        boolean userEnter = chats.get(position).isUserEnterMsg();
        boolean isEnterForYou = chats.get(position).isEnterForYou();
        boolean shareCash = chats.get(position).isShareCash();
        boolean emoji = chats.get(position).isEmoji();
        boolean newAttend = chats.get(position).isNewAttend();

        String string = chat.getContent();

        // Html.fromHtml collapses runs of whitespace, so spaces become &nbsp; to keep the sender's
        // spacing. Escaping later only touches angle brackets, so these entities survive.
        if (string != null) {
            string = string.replaceAll(" ", "&nbsp;");
        }

        StringBuilder builder = new StringBuilder();

        // 重置样式
        viewHolder.bgLayout.setBackgroundResource(R.drawable.shape_message_bg);
        // Recycled rows keep whatever an earlier branch set, so the background, emoji view and
        // both icons are reset before branching; each branch then changes only what differs.
        viewHolder.svgaView.setImageDrawable(null);
        viewHolder.svgaView.setVisibility(View.GONE);
        viewHolder.potentialView.setVisibility(View.GONE);
        viewHolder.attendView.setVisibility(View.GONE);
        viewHolder.bgLayout.setVisibility(View.VISIBLE);
        Spanned spanned;
        // 系统消息
        if (systemMsg) {
            viewHolder.levelView.setVisibility(View.GONE);
            if (chat.isSysLucky()) { // 幸运礼物中奖
                // This shares giftName and giftImage with the gift branch. If the lookup fails,
                // the name is empty and no image is shown.
                loadGiftInfo(chat.getGiftId(), chat.getGiftType());
                // textBuilder's content is taken out with toString inside the colorText argument,
                // before colorText clears the buffer again.
                textBuilder.delete(0, textBuilder.length());
                giftBuilder.delete(0, giftBuilder.length());

                // The result is red system and lucky text with the gift name, then the gift image
                // when one was found, then a comma and the raw chat content without the &nbsp;
                // substitution.
                String text = context.getString(R.string.system_message) + context.getString(R.string.system_lucky) + giftName;
                String string1 = wrapBig(colorText(textBuilder.append(text).toString(), "#ff397a", false));
                String string2 = wrapBig(colorText("," + giftBuilder.append(chat.getContent()).toString(), "#ff397a", false));
                spanned = Html.fromHtml(builder.append(string1).append(giftImage != null ? imgTag(giftImage) : "").append(string2).toString(), imageGetter, null);
            } else if (chat.isAdBarrage()) {
                // Plain system and ad-barrage messages drop the bubble background and show a
                // yellow system prefix with green text; the two branches build the same markup.
                viewHolder.bgLayout.setBackgroundResource(0);
                String string1 = colorText(context.getString(R.string.system_message), "#e4d561", false);
                String string2 = colorText(string, "#7bd667", false);
                spanned = Html.fromHtml(wrapBigPair(string1, string2));
            } else {
                viewHolder.bgLayout.setBackgroundResource(0);
                String string1 = colorText(context.getString(R.string.system_message), "#e4d561", false);
                String string2 = colorText(string, "#7bd667", false);
                spanned = Html.fromHtml(wrapBigPair(string1, string2));
            }
        } else {
            StringBuffer buffer = new StringBuffer();
            // The label starts with one blank 272 image and gets a second one when the sender has
            // fRecharge 1. A sender not found in the room gets one spacer, and the potential icon
            // stays hidden from the reset.
            buffer.append(imgTag(272));
            RoomUser roomUserWithId = room.getRoomUserWithId(chat.getFromUserIdx());
            if (roomUserWithId != null) {
                if (roomUserWithId.getfRecharge() == 1) { // 潜
                    buffer.append(imgTag(272));
                    viewHolder.potentialView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.potentialView.setVisibility(View.GONE);
                }
            }
            String label = buffer.toString();

            viewHolder.levelView.setVisibility(View.VISIBLE);
            viewHolder.levelView.setLevel(chat.getFromLevel(), chat.getFromGrandLevel(), 0);

            if (publicChat) {
                int level = chats.get(position).getFromLevel();
                int sex = chats.get(position).getFromSex();
                LevelIconUtil.getLevelIcon(level, sex);
                String from = chats.get(position).getFromUserName();
                chats.get(position).getToUserName();

                String string1;
                // Content that starts with @ is yellow unless the viewer is neither sender nor
                // recipient; then it is white like ordinary text. The pc_private prefix with
                // #eedf6b content is used only when the viewer is involved, the type is 1 and the
                // chat is from PC, and only that path sets pcPrivate. Example: a viewer who is the
                // sender of a type 0, non-PC message keeps the yellow pair.
                if (!TextUtils.isEmpty(string) && "@".equals(string.subSequence(0, 1))) {
                    string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(string, "#e4d561", false));
                    if (userIdx == chat.getToUserIdx() || userIdx == chat.getFromUserIdx()) {
                        if (userIdx == chat.getToUserIdx() && chat.getType() != 1 && !chat.isPcChat()) {
                            string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(string, "#e4d561", false));
                            if (chat.isPcChat()) {
                                string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(string, "#e4d561", false));
                            }
                        } else if (chat.getType() == 1 && chat.isPcChat()) {
                            string1 = wrapBigTriple(colorText(context.getString(R.string.pc_private), "#e4d561", false), colorText(from, "#e4d561", true), colorText(string, "#eedf6b", false));
                            pcPrivate = true;
                        }
                    } else {
                        string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(string, "#ffffff", false));
                    }
                } else {
                    string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(string, "#ffffff", false));
                }
                // Every type 1 PC chat gets the private icon after the text, including one that
                // skipped the @ path; there pcPrivate is unset, so imageGetter scales the icon to
                // 60%.
                if (chat.getType() == 1 && chat.isPcChat()) {
                    builder.append(label);
                    builder.append(string1);
                    builder.append(imgTag(R.drawable.icon_pc_private));
                } else {
                    builder.append(label);
                    builder.append(string1);
                }
            } else if (giftMsg) {
                int level = chats.get(position).getFromLevel();
                int sex = chats.get(position).getFromSex();
                LevelIconUtil.getLevelIcon(level, sex);
                String from = chats.get(position).getFromUserName();
                String to = context.getString(R.string.toUser);
                String toName = chats.get(position).getToUserName();
                int count = chats.get(position).getGiftCount();

                // The lookup fills giftName, giftUnit and giftImage. A miss leaves the name and
                // unit empty, so the text shows just the count.
                loadGiftInfo(chats.get(position).getGiftId(), chats.get(position).getGiftType());
                if (giftImage == null) {
                    // This is used when no gift image was found. imageGetter parses a
                    // numeric source as a drawable resource id.
                    giftImage = String.valueOf(R.drawable.gift_default);
                }

                textBuilder.delete(0, textBuilder.length());
                String string1;
                // Example: 3 gifts to the viewer give the toUser string, two spaces, 你, two
                // spaces, then 3 with the unit and name, in yellow. A gift to another user shows @
                // and that user's name instead, in red.
                if (chats.get(position).getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    String string2 = textBuilder.append(to).append("&nbsp;&nbsp;").append("你").append("&nbsp;&nbsp;").append(count).append(giftUnit).append(giftName).toString();
                    string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(string2, "#e4d561", false));
                } else {
                    String string2 = textBuilder.append(to).append("&nbsp;&nbsp;").append("@").append(toName).append("&nbsp;&nbsp;").append(count).append(giftUnit).append(giftName).toString();
                    string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(string2, "#ff4b64", false));
                }
                builder.append(label);
                builder.append(string1);
                builder.append(imgTag(giftImage));
            } else if (likeMsg) {
                // Picks drawable like1 to like5 by name. getIdentifier returns 0 for a missing
                // name, and imageGetter makes no drawable for 0.
                int anInt = new Random().nextInt(5) + 1;
                int id = context.getResources().getIdentifier("like" + anInt, "drawable", context.getPackageName());
                String from = chat.getFromUserName();
                String string1 = wrapBigPair(colorText(from, "#e4d561", true), colorText(context.getString(R.string.love_press), "#e4d561", false));

                builder.append(label);
                builder.append(string1);
                builder.append("&nbsp;&nbsp;");
                builder.append(imgTag(id));
            } else if (redPacket) {
                viewHolder.levelView.setVisibility(View.GONE);
                String content = chat.getContent();
                // Requires content of at least four characters: the last four are coloured
                // separately from the rest, so 10 characters split into 6 and 4. The raw content
                // is used, so spaces are converted again on each piece.
                String str1 = content.substring(0, content.length() - 4).replaceAll(" ", "&nbsp;");
                String str2 = content.substring(content.length() - 4, content.length()).replaceAll(" ", "&nbsp;");

                builder.append(wrapBig(fontTag(context.getString(R.string.system_message) + str1, "#ff4b64", "70ps", false)));
                builder.append(wrapBig(colorText(str2, "#ff4b64", false)));
                builder.append(imgTag(R.drawable.icon_bomb));
            } else if (shareCash) {
                String from = chats.get(position).getFromUserName();
                String string1 = wrapBigPair(colorText(from, "#e4d561", false), colorText(string, "#ff4b64", false));

                builder.append(label);
                builder.append(string1);
                builder.append("&nbsp;&nbsp;");
                builder.append(imgTag(R.drawable.room_btn_share));

            } else if (userEnter) {
                String name = chat.getFromUserName();
                String string1 = "";
                if (isEnterForYou) {
                    string1 = wrapBigPair(colorText(name, "#e4d561", false), colorText(string, "#ffca1c", false));

                } else {
                    string1 = wrapBigPair(colorText(name, "#e4d561", false), colorText(string, "#f2f2f2", false));
                }
                builder.append(label);
                builder.append(string1);
            } else if (emoji) {
                // The emoji is not in the markup; svgaView, hidden by the reset, is shown and
                // loads it.
                String name = wrapBig(colorText(chat.getFromUserName(), "#e4d561", true));
                builder.append(label);
                builder.append(name);
                viewHolder.svgaView.setVisibility(View.VISIBLE);
                viewHolder.svgaView.loadEmoji(chat.getEmoji());
            } else if (newAttend) {
                // The follow button is shown only while the watched anchor is not followed, and a
                // click reports this row's position. No label is added, and the level and
                // potential views are hidden.
                if (FollowManager.getInstance().isFollowing(room.getWatchAnchorId())) {
                    viewHolder.attendView.setVisibility(View.GONE);
                } else {
                    viewHolder.attendView.setVisibility(View.VISIBLE);
                }

                viewHolder.attendView.setOnClickListener(v -> onAttendClick(position, v));
                viewHolder.potentialView.setVisibility(View.GONE);
                viewHolder.levelView.setVisibility(View.GONE);

                String from = chat.getFromUserName();
                String name = wrapBigPair(colorText(from, "#e4d561", false), colorText(string, "#ffffff", false));
                builder.append(name);
            } else {
                String from = chat.getFromUserName();
                String string1 = wrapBigPair(colorText(from, "#e4d561", false), colorText(string, "#ffffff", false));
                builder.append(label);
                builder.append(string1);
            }
            // Html.fromHtml calls imageGetter for each img tag while it parses, which lets the
            // pcPrivate value set above affect this row's icons.
            spanned = Html.fromHtml(builder.toString(), imageGetter, null);
        }
        if (spanned != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);
            // Bold applies to the whole TextView; colours and big spans come from the markup.
            viewHolder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.nameView.setText(stringBuilder);
        }
        return rowView;
    }

    public void setAttendListener(OnAttendClickListener attendListener) {
        this.attendListener = attendListener;
    }

    /**
     * Forwards the click with the go_attend view id; does nothing when no listener is set.
     */
    private void onAttendClick(int position, View v) {
        if (attendListener != null) {
            attendListener.onItemChildClick(R.id.go_attend, position);
        }
    }

    /**
     * Like every helper here, this clears textBuilder first, so the argument must already be a
     * String built before the call.
     */
    private String wrapBig(String string) {
        textBuilder.delete(0, textBuilder.length());
        textBuilder.append("<big>")
                .append(string)
                .append("</big>");
        return textBuilder.toString();
    }

    private String wrapBigPair(String string1, String string2) {
        textBuilder.delete(0, textBuilder.length());
        textBuilder.append("<big>")
                .append(string1)
                .append("&nbsp;&nbsp;")
                .append(string2)
                .append("</big>");
        return textBuilder.toString();
    }

    /**
     * The first two parts are joined with no gap. Two &nbsp; follow outside the big span to space
     * the icon appended after it.
     */
    private String wrapBigTriple(String string1, String string2, String string3) {
        textBuilder.delete(0, textBuilder.length());
        textBuilder.append("<big>")
                .append(string1)
                .append(string2)
                .append("&nbsp;&nbsp;")
                .append(string3)
                .append("</big>")
                .append("&nbsp;&nbsp;");
        return textBuilder.toString();
    }

    /**
     * Adds no size attribute; hasColon puts a colon after sender names inside the font span.
     */
    private String colorText(String string, String color, boolean hasColon) {
        return fontTag(string, color, null, hasColon);
    }

    /**
     * Angle brackets in the text become * first, so user text shows them instead of having them
     * read as markup. A non-empty fontSize is written as a size attribute.
     */
    private String fontTag(String string, String color, String fontSize, boolean hasColon) {
        string = escapeBrackets(string);
        textBuilder.delete(0, textBuilder.length());
        textBuilder.append("<font color =\"")
                .append(color)
                .append("\"");
        if (!TextUtils.isEmpty(fontSize)) {
            textBuilder.append("size=\"")
                    .append(fontSize)
                    .append("\"");
        }
        textBuilder.append(">")
                .append(string);

        if (hasColon) {
            textBuilder.append(":");
        }
        textBuilder.append("</font>");
        return textBuilder.toString();
    }

    /**
     * null becomes an empty string. Ampersands are left alone, which keeps the &nbsp; entities
     * made in getView.
     */
    private String escapeBrackets(String str) {
        if (str == null) {
            return "";
        }
        if (!str.contains("<") && !str.contains(">")) {
            return str;
        } else {
            return str.replaceAll("<", "*").replace(">", "*");
        }
    }

    /**
     * obj goes through StringBuilder.append, so an int resource id becomes its decimal string and
     * a path is kept as is; imageGetter receives that text as the source.
     */
    private String imgTag(Object obj) {
        textBuilder.delete(0, textBuilder.length());
        textBuilder.append("<img src = '")
                .append(obj)
                .append("'/>");
        return textBuilder.toString();
    }

    /**
     * Type 1 looks up a property item and uses the app's gift unit string. Other types use
     * GiftManager. The name and unit are empty and the image null when the lookup returns null.
     */
    private void loadGiftInfo(int giftId, int type) {
        // Reset first so that a failed lookup never shows the previous row's gift.
        giftName = "";
        giftUnit = "";
        giftImage = null;
        if (type == 1) { //宝物特殊处理
            PropertyInfo propertyInfo = PropertyManager.getInstance().getPropertyInfo(giftId);
            if (propertyInfo == null) {
                return;
            }
            giftName = propertyInfo.getName();
            giftImage = PropertyManager.getInstance().getPropertyImage(giftId);
            giftUnit = context.getString(R.string.app_gift_unit);
        } else {
            Gift gift = giftManager.findGiftById(giftId);
            if (gift == null) {
                return;
            }
            giftName = gift.getName();
            giftImage = giftManager.getGiftPath(gift);
            giftUnit = gift.getUnit();
        }
    }

    /**
     * 显示聊天表情图片
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (TextUtils.isEmpty(source)) return null;
            int i = 0;
            Drawable drawable = null;
            // A dot marks a file path, which is loaded from disk at 20 dp square; any other source
            // is parsed as an integer.
            if (source.contains(".")) {
                drawable = Drawable.createFromPath(source);
                if (drawable == null) return null;
                int size = DensityUtil.dp2px(20);
                drawable.setBounds(0, 0, size, size);
                return drawable;
            }
            i = Integer.parseInt(source);
            // 272 gives a transparent 42x15 dp spacer and 0 gives no drawable. Other numbers are
            // resource ids drawn at 60% of intrinsic size, or once at full size while pcPrivate is
            // set.
            if (i != 272) {
                if (i != 0) { // 普通表情
                    try {
                        drawable = context.getResources().getDrawable(i);
                        if (drawable == null) return null;
                        if (pcPrivate) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            pcPrivate = false;
                        } else {
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                        }
                    } catch (OutOfMemoryError e) {
                        // After OutOfMemoryError the drawable stays null, so the getter returns
                        // null after asking for a garbage collection.
                        System.gc();
                    }
                }
            } else { // 添加等级图片占位
                drawable = new ColorDrawable(0);
                drawable.setBounds(0, 0, DensityUtil.dp2px(42), DensityUtil.dp2px(15));
            }
            return drawable; // 返回获取到的表情
        }
    };

    /**
     * Views looked up once per inflated row and kept in that row's tag.
     */
    static class ViewHolder {
        private TextView nameView;
        private GradeLevelView levelView;
        private RelativeLayout bgLayout;
        private EmojiWebpView svgaView;
        private ImageView potentialView;
        private ImageView attendView;
    }

    /**
     * Receives the clicked child view id and the row position.
     */
    public interface OnAttendClickListener {
        void onItemChildClick(int id, int position);
    }

}
