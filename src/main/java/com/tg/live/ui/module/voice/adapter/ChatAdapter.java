/*
 * Turns each Chat in the list into one RecyclerView row of styled chat text for the voice room.
 * bindChat picks a branch from the message's type flags and builds an HTML string with the font,
 * big and image helpers. It renders that string through Html.fromHtml, where imageGetter resolves
 * each image source to a file drawable, a transparent spacer or a scaled resource. All helpers
 * reuse the shared fontBuilder, and giftName, giftIcon and pcPrivateFlag are fields carried
 * between calls, so binding depends on the order in which these are written and read. Row taps go
 * to OnItemClickListener, and taps on names in lucky-gift lines go to OnUserClickListener.
 */
package com.tg.live.ui.module.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.manager.GiftRepository;
import com.tg.live.manager.PropertyManager;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LevelIconUtil;

import java.util.List;
import java.util.Random;

public class ChatAdapter extends RecyclerView.Adapter {


    private FragmentManager fragmentManager;

    /**
     * Backing list, kept by reference: getItemCount and bindChat read it directly, so callers that
     * change it need the usual adapter notify calls.
     */
    private List<Chat> messages;
    private OnItemClickListener itemClickListener;
    private Context context;
    private GiftRepository giftManager;
    private OnUserClickListener userClickListener;
    /**
     * the user's id
     */
    private int userIdx;
    /**
     * Scratch buffer shared by every string helper. Each helper clears it, fills it and returns
     * toString(), so a returned String stays valid, but the buffer is overwritten by the next
     * helper call, including nested ones.
     */
    private StringBuilder fontBuilder = new StringBuilder();
    /**
     * Scratch buffer for the content part of system lucky-gift lines, cleared before each use.
     */
    private StringBuilder giftBuilder = new StringBuilder();
    /**
     * Set by bindChat for a type 1 PC chat mention and consumed by imageGetter on the next
     * resource image, which is then drawn at intrinsic size instead of 60%; imageGetter clears it
     * after that single use.
     */
    private boolean pcPrivateFlag = false;
    private String giftUnit = null;
    /**
     * Icon source for the current gift line, either a file path or a resource id written as text;
     * set by loadItemInfo and kept from earlier binds when a lookup finds nothing.
     */
    private String giftIcon = null;
    /**
     * Gift or property name used in lucky lines; written by loadItemInfo and by the lucky-message
     * branch of bindChat.
     */
    private String giftName = null;

    /**
     * Resolves every img src built by imageTag. A source with a dot is a file path; anything else
     * is parsed as an int, and a non-numeric source throws NumberFormatException, which is not
     * caught here.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (TextUtils.isEmpty(source))
                return null;
            Drawable drawable = null;
            // File icons, such as gift icons from loadItemInfo, are fixed at a 20dp square
            // whatever the image size; a file that fails to decode gives no image.
            if (source.contains(".")) {
                Drawable drawableTemp = Drawable.createFromPath(source);
                if (null == drawableTemp)
                    return null;
                drawable = (drawableTemp);
                int height = DensityUtil.dp2px(20f);
                drawable.setBounds(0, 0, height, height);
                return drawable;
            }
            int src = Integer.parseInt(source);
            // 0 gives no image; this is also what a failed getIdentifier lookup in the like branch
            // produces.
            switch (src) {
                case 0:
                    return null;
                case 272:// transparent placeholder
                    // A blank 42x15dp box that reserves room in the line. It returns before the
                    // flag check, so spacers never consume pcPrivateFlag.
                    drawable = new ColorDrawable(Color.TRANSPARENT);
                    int width = DensityUtil.dp2px(42f);
                    int height = DensityUtil.dp2px(15f);
                    drawable.setBounds(0, 0, width, height);
                    return drawable;
            }
            try {
                // Any other number is treated as a drawable resource id.
                drawable = context.getResources().getDrawable(src);
                if (null == drawable) {
                    return null;
                } else {
                    // Full intrinsic size once, for the icon appended right after a PC private
                    // chat line; clearing the flag makes later images shrink again.
                    if (pcPrivateFlag) {
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        drawable.setBounds(0, 0, width, height);
                        pcPrivateFlag = false;
                        return drawable;
                    } else {
                        // Resource images are scaled to 60% of intrinsic size, truncated: for
                        // example, 50x30 becomes 30x18.
                        int width = drawable.getIntrinsicWidth();
                        width = (int) (0.6 * width);
                        int height = drawable.getIntrinsicHeight();
                        height = (int) (0.6 * height);
                        drawable.setBounds(0, 0, width, height);
                        return drawable;
                    }
                }

            } catch (OutOfMemoryError e) {
                System.gc();
                return drawable;
            }

        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses the same layout, so the cast holds for holders created by
        // createChatHolder.
        bindChat((ChatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatHolder(parent,viewType);
    }

    /**
     * constructor
     *
     * @param messages        the messages to be displayed
     * @param fragmentManager
     */
    public ChatAdapter(List<Chat> messages, FragmentManager fragmentManager) {
        // Resources and strings come from the application-wide AppHolder instance, not from the
        // parent view. The current user id is captured once here and is used to colour @ mentions.
        this.messages = messages;
        userIdx = AppHolder.getInstance().getUserIdx();
        context = AppHolder.getInstance();
        this.fragmentManager = fragmentManager;
        giftManager = GiftRepository.getInstance();
    }


    /**
     * the item counts
     *
     * @return the message count
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }

    public ChatViewHolder createChatHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_voice_message,
                parent, false);
        return new ChatViewHolder(view);
    }


    public void bindChat(final ChatViewHolder holder, final int position) {

        // Positions past the end of the list, for example after the list shrank, are skipped, and
        // such a row keeps its old content.
        if(position>=messages.size())return;

        final Chat chat = messages.get(position);
        // The position captured at bind time is passed unchanged to the item listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.itemView, position);
            }
        });

        boolean isSystem = chat.isSystemMsg();//system msg
        boolean isPublic = chat.isPublicChat();//public chat msg
        boolean isGiftMsg = chat.isGiftMsg();
        boolean isLikeMsg = chat.isLikeMsg();
        boolean isRedPacket = chat.isRedPacket();
        boolean isJoinNotify = chat.isUserEnterMsg();
        boolean isEnterForUser = chat.isEnterForYou();
        boolean isShareCash = chat.isShareCash();
        boolean isEmoji = chat.isEmoji();

        String temp_Msg = chat.getContent();
        if (temp_Msg != null) {
            // HTML collapses runs of spaces, so they become &nbsp; to keep the message spacing.
            temp_Msg = temp_Msg.replaceAll(" ", "&nbsp;");
        }

        // Holders are recycled, so the emoji view, the potential icon and the bubble background,
        // which only some branches change, are reset before any branch runs.
        StringBuilder stringBuilder = new StringBuilder();
        holder.emojiView.setImageDrawable(null);
        holder.emojiView.setVisibility(View.GONE);
        holder.potentialView.setVisibility(View.GONE);
        holder.bgLayout.setBackgroundResource(R.drawable.shape_message_bg);
        // Stays null only in the lucky-message branch, which sets the text itself.
        Spanned sp = null;
        if (isSystem) {
            holder.gradeView.setVisibility(View.GONE);
            // Shows the system label, a lucky text and the gift name, then the gift icon if one is
            // known, then a comma and the content, all in one colour.
            if (chat.isSysLucky()) {
                loadItemInfo(chat.getGiftId(), chat.getGiftType());
                // Both buffers are emptied here; fontBuilder's content is read into a String
                // before toFontTag and wrapBig refill it.
                fontBuilder.delete(0,fontBuilder.length());
                giftBuilder.delete(0,giftBuilder.length());
                String giftLucky = context.getString(R.string.system_message) + context.getString(R.string.system_lucky) + giftName;

                String s1 = wrapBig(toFontTag(fontBuilder.append(giftLucky).toString(),"#ff397a", false));

                String s2 = wrapBig(toFontTag("," + giftBuilder.append(chat.getContent()).toString(), "#ff397a", false));

                String giftLuckyInfo = stringBuilder.append(s1).append(null == giftIcon ? "" : imageTag(giftIcon)).append(s2).toString();
                sp = Html.fromHtml(giftLuckyInfo, imageGetter, null);
            } else if (chat.isAdBarrage()) {
                // Ad barrage lines drop the bubble background and show the system label and the
                // content in two colours.
                holder.bgLayout.setBackgroundResource(0);

                String adminMsg = toFontTag(context.getString(R.string.system_message),"#e4d561",false);

                temp_Msg = toFontTag(temp_Msg,"#7bd667",false);

                String wrapped = wrapBigWithSpace(adminMsg, temp_Msg);

                sp = Html.fromHtml(wrapped);
            } else if (chat.isTopic()) {
                // Topics and kick-out notices keep the bubble and show only the content, each in
                // its own colour.
                holder.bgLayout.setBackgroundResource(R.drawable.shape_message_bg);
                String topicMsg = toFontTag(temp_Msg,"#FCB938",false);
                temp_Msg = wrapBig(topicMsg);
                sp = Html.fromHtml(temp_Msg);
            } else if (chat.isKickOut()) {
                holder.bgLayout.setBackgroundResource(R.drawable.shape_message_bg);
                String kickMsg = toFontTag(temp_Msg,"#E40000",false);
                temp_Msg = wrapBig(kickMsg);
                sp = Html.fromHtml(temp_Msg);
            } else if (chat.isLuckyMsg()) {
                // Uses a plain SpannableString instead of HTML, so that each name can be a
                // tappable link carrying its user id.
                Gift luckyGift = giftManager.findGiftById(chat.getGiftId());
                giftName = null == luckyGift ? "" : luckyGift.getName();
                holder.bgLayout.setBackgroundResource(R.drawable.shape_message_bg);
                String fromName = chat.getFromUserName();
                String toName = chat.getToUserName();
                SpannableString spannableString = new SpannableString(fromName+"给"+toName+ chat.getGiftCount()+"个" + giftName + chat.getContent());
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        userClickListener.onUserClick(chat.getFromUserIdx());
                    }
                }, 0, fromName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // End of the recipient name: sender length plus the one-character separator plus
                // recipient length. For "Amy" and "Bo", the sender span is 0..3 and the recipient
                // span is 4..6.
                int length2 = fromName.length() + toName.length() + 1;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        userClickListener.onUserClick(chat.getToUserIdx());
                    }
                }, fromName.length() + 1, length2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFCB938")), 0, fromName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFCB938")), fromName.length() + 1, length2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // LinkMovementMethod is required for the ClickableSpans to receive taps.
                holder.nameView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.nameView.setText(spannableString);
            } else {
                // Any other system message ignores its content and shows the fixed notice below,
                // without the bubble.
                holder.bgLayout.setBackgroundResource(0);
                String adminMsg = toFontTag(context.getString(R.string.system_message),"#e4d561",false);
                temp_Msg = toFontTag("星聊提倡绿色直播，封面和直播内容包含低俗、诱惑、暴露、暴利、赌博等的都将被屏蔽或封停账号，网警24小时在线查询！","#7bd667",false);
                String wrapped = wrapBigWithSpace(adminMsg, temp_Msg);
                sp = Html.fromHtml(wrapped);
            }
        } else {
            StringBuilder build = new StringBuilder();
            // Every user line starts with one transparent spacer, which imageGetter draws as
            // 42x15dp, plus a second spacer when the potential icon is shown, so blank room is
            // kept at the start of the text.
            build.append(imageTag(272));

            if (chat.getIsPaymedel(isJoinNotify)) {
                build.append(imageTag(272));
                holder.potentialView.setVisibility(View.VISIBLE);
            } else {
                holder.potentialView.setVisibility(View.GONE);
            }

            String level = build.toString();
            holder.gradeView.setVisibility(View.VISIBLE);
            holder.gradeView.setLevel(chat.getFromLevel(), chat.getFromGrandLevel(), 0);
            if (isPublic) {
                LevelIconUtil.getLevelIcon(chat.getFromLevel(), chat.getFromSex());
                String fromName = chat.getFromUserName();
                String toName = chat.getToUserName();

                String endName;
                // Content starting with @ is a mention; the first character is read, so public
                // content must be non-empty.
                if ("@".equals(temp_Msg.subSequence(0, 1))) {
                    endName = wrapBigWithSpace(toFontTag(fromName, "#e4d561", true), toFontTag(temp_Msg, "#e4d561", false));
                    // Third parties see the mention text in white; a mention to the current user
                    // that is not a type 1 PC chat keeps the name colour; type 1 PC chats get the
                    // private label layout.
                    if (userIdx != chat.getToUserIdx() && userIdx != chat.getFromUserIdx()) {
                        endName = wrapBigWithSpace(toFontTag(fromName, "#e4d561", true), toFontTag(temp_Msg, "#ffffff", false));
                    } else if (userIdx == chat.getToUserIdx() && chat.getType() != 1 && !chat.isPcChat()) {
                        endName = wrapBigWithSpace(toFontTag(fromName, "#e4d561", true), toFontTag(temp_Msg, "#e4d561", false));
                        if (chat.isPcChat()) {
                            endName = wrapBigWithSpace(toFontTag(fromName, "#e4d561", true), toFontTag(temp_Msg, "#e4d561", false));
                        }
                    } else if (chat.getType() == 1 && chat.isPcChat()) {
                        endName = wrapBigPair(toFontTag(context.getString(R.string.pc_private),"#e4d561",false),
                                toFontTag(fromName,"#e4d561",true), toFontTag(temp_Msg,"#eedf6b",false));
                        // the private-chat icon is drawn at its full size
                        pcPrivateFlag = true;
                    }
                } else {
                    endName = wrapBigWithSpace(toFontTag(fromName, "#e4d561", true), toFontTag(temp_Msg, "#ffffff", false));
                }
                // In this line the only resource image read after the flag is set is the
                // private-chat icon, because the level spacers return before the flag is checked,
                // so the icon is the one drawn at full size.
                if (chat.getType() == 1 && chat.isPcChat()) {
                    stringBuilder.append(level);
                    stringBuilder.append(endName);
                    stringBuilder.append(imageTag(R.drawable.icon_pc_private));
                } else {
                    stringBuilder.append(level);
                    stringBuilder.append(endName);
                }
            } else if (isGiftMsg) {
                // Gift lines hide the grade view and leave out the level spacers.
                holder.gradeView.setVisibility(View.GONE);
                String userName = chat.getFromUserName();
                String toNickName = context.getString(R.string.toUser);
                String toUserName = chat.getToUserName();
                int giftCount = chat.getGiftCount();
                int giftId = chat.getGiftId();
                // Cleared first so that a failed lookup falls back to the default icon instead of
                // the previous gift's icon.
                giftIcon = null;
                loadItemInfo(giftId, chat.getGiftType());
                // fall back to the default gift icon resource
                if (null == giftIcon)
                    giftIcon = String.valueOf(R.drawable.gift_default);

                fontBuilder.delete(0, fontBuilder.length());
                // When the recipient is the current user, a fixed label replaces their name.
                if (chat.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    toUserName = "你";
                }

                // For example, a giftCount of 3 gives the gift icon followed by x3.
                String s2 = "&nbsp;" + imageTag(giftIcon) + "&nbsp;x" + giftCount;
                String s3 = toNickName + toFontTag(toUserName, "#e4d561",false) + s2;
                String giftMsg = wrapBigWithSpace(toFontTag(userName, "#e4d561",false), s3);

                stringBuilder.append(giftMsg);
            } else if (isLikeMsg) {
                // nextInt(5)+1 yields 1 to 5, which selects drawables like1 to like5 by name; a
                // missing name gives id 0, which imageGetter turns into no image.
                int randomId = new Random().nextInt(5) + 1;
                String uri = "like" + randomId;
                int imageId = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());

                String like = toFontTag(context.getString(R.string.love_press),"#e4d561",false);
                like = wrapBigWithSpace(toFontTag(chat.getFromUserName(),"#e4d561",true)
                        , like);

                stringBuilder.append(level);
                stringBuilder.append(like);
                stringBuilder.append("&nbsp;&nbsp;");
                stringBuilder.append(imageTag(imageId));
            } else if (isRedPacket) {
                holder.gradeView.setVisibility(View.GONE);
                // The last four characters of the content are styled apart from the rest, so the
                // content needs at least four characters for these substrings.
                String beforeMsg = chat.getContent().substring(0, chat.getContent().length() - 4).replaceAll(" ", "&nbsp;");
                String afterMsg = chat.getContent().substring(chat.getContent().length() - 4).replaceAll(" ", "&nbsp;");
                beforeMsg = buildFontTag(context.getString(R.string.system_message) + beforeMsg,"#ff4b64","70ps",false);
                beforeMsg = wrapBig(beforeMsg);
                afterMsg = toFontTag(afterMsg,"#ff4b64",false);
                afterMsg = wrapBig(afterMsg);
                stringBuilder.append(beforeMsg);
                stringBuilder.append(afterMsg);
                stringBuilder.append(imageTag(R.drawable.icon_bomb));
            } else if (isShareCash) {
                String shareMsg = toFontTag(chat.getFromUserName(),"#e4d561",false);
                shareMsg = wrapBigWithSpace(shareMsg,toFontTag(temp_Msg,"#ff4b64",false));
                stringBuilder.append(level);
                stringBuilder.append(shareMsg);
                stringBuilder.append("&nbsp;&nbsp;");
                stringBuilder.append(imageTag(R.drawable.room_btn_share));
            } else if (isJoinNotify) {
                // Only the content colour differs between the two kinds of enter notice.
                if (isEnterForUser) {
                    String joinMsg = toFontTag(chat.getFromUserName(),"#e4d561",false);
                    joinMsg = wrapBigWithSpace(joinMsg,toFontTag(temp_Msg,"#ffca1c",false));
                    stringBuilder.append(level);
                    stringBuilder.append(joinMsg);
                } else {
                    String joinMsg = toFontTag(chat.getFromUserName(),"#e4d561",false);
                    joinMsg = wrapBigWithSpace(joinMsg,toFontTag(temp_Msg,"#f2f2f2",false));
                    stringBuilder.append(level);
                    stringBuilder.append(joinMsg);
                }
            } else if (isEmoji) {
                // The emoji itself is drawn by emojiView; the text carries only the sender name
                // followed by a colon.
                String emojiTitle = toFontTag(chat.getFromUserName(),"#e4d561",true);
                emojiTitle  = wrapBig(emojiTitle);
                stringBuilder.append(level);
                stringBuilder.append(emojiTitle);
                holder.emojiView.setVisibility(View.VISIBLE);
                holder.emojiView.loadEmoji(chat.getEmoji());
            } else {
                String commonMsg = toFontTag(chat.getFromUserName(),"#e4d561",false);
                commonMsg = wrapBigWithSpace(commonMsg,toFontTag(temp_Msg,"#ffffff",false));
                stringBuilder.append(level);
                stringBuilder.append(commonMsg);
            }

            // Only the user-message branches reach this call, so their spacers and icons become
            // drawables through imageGetter.
            sp = Html.fromHtml(stringBuilder.toString(), imageGetter, null);
        }

        if (null != sp) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sp);
            holder.nameView.setText(spannableStringBuilder);
        }
    }

    /**
     * ChatViewHolder for displaying chat message
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the whole rendered line, with sender name and message together.
         */
        private TextView nameView;
        private RelativeLayout bgLayout;
        private GradeLevelView gradeView;
        private EmojiWebpView emojiView;
        private ImageView potentialView;

        /**
         * constructor
         * @param convertView the root view of the item layout
         */
        public ChatViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_userName);
            bgLayout = convertView.findViewById(R.id.rl_message_bg);
            gradeView = convertView.findViewById(R.id.user_grade_level);
            emojiView = convertView.findViewById(R.id.iv_svga);
            potentialView = convertView.findViewById(R.id.potential);
        }
    }

    /**
     * Under Html.fromHtml, the big tag enlarges the text by one step.
     */
    private String wrapBig(String content) {
        fontBuilder.delete(0, fontBuilder.length());
        fontBuilder.append("<big>").append(content).append("</big>");
        return  fontBuilder.toString();
    }

    private String wrapBigWithSpace(String title,String content){
        fontBuilder.delete(0, fontBuilder.length());
        // Two non-breaking spaces separate title and content, because plain spaces would collapse.
        fontBuilder.append("<big>").append(title).append("&nbsp;&nbsp;").append(content).append("</big>");
        return fontBuilder.toString();
    }

    /**
     * Used for PC private chats: the label and the name run together, then the message, then two
     * trailing spaces that separate the private icon appended after it.
     */
    private String wrapBigPair(String s1,String s2,String s3){
        fontBuilder.delete(0,fontBuilder.length());
        fontBuilder.append("<big>").append(s1).append(s2).append("&nbsp;&nbsp;").append(s3).append("</big>")
                .append("&nbsp;&nbsp;");
       return fontBuilder.toString();
    }



    /**
     * needSuffix adds a colon inside the font tag, after the text; callers use it after sender
     * names.
     */
    private String toFontTag(String msg, String color,boolean needSuffix) {
        return buildFontTag(msg, color, null,needSuffix);
    }

    private String buildFontTag(String msg, String color, String size,boolean needSuffix) {

        // Escaping runs first, so that user text is not read as HTML tags.
        msg = escapeAngleBrackets(msg);
        fontBuilder.delete(0, fontBuilder.length());
        fontBuilder.append("<font color =\"").append(color).append("\"");
        if (!TextUtils.isEmpty(size)) {
            fontBuilder.append("size=\"").append(size).append("\"");
        }
        // Newlines become br tags because Html.fromHtml ignores raw line breaks.
        fontBuilder.append(">").append(msg.replace("\n", "<br>"));
        if(needSuffix){
            fontBuilder.append(":");
        }
        fontBuilder.append("</font>");
        Log.d("getFontTag", fontBuilder.toString());
        return fontBuilder.toString();
    }

    private String escapeAngleBrackets(String msg) {
        // Both brackets become *, so a<b>c shows as a*b*c.
        if(msg.contains("<")||msg.contains(">")){
            return msg.replaceAll("<","*").replace(">","*");
        }
        return msg;
    }

    /**
     * Accepts a file path or an int resource id, both written as text into src; imageGetter tells
     * them apart by the dot. For example, imageTag(272) yields <img src = '272'/>.
     */
    private String imageTag(Object content){
        fontBuilder.delete(0, fontBuilder.length());
        fontBuilder.append("<img src = '").append(content).append("'/>");
        return fontBuilder.toString();
    }

    /**
     * Type 1 looks up a property item and any other type a gift. When nothing is found, it returns
     * without touching giftName or giftIcon, so earlier values remain; giftUnit is written only
     * for gifts.
     */
    private void loadItemInfo(final int id, int type) {
        if (type == 1) {
            PropertyInfo info = PropertyManager.getInstance().getPropertyInfo(id);
            if (null == info)
                return;
            giftName = info.getName();
            giftIcon = PropertyManager.getInstance().getGiftIconPath(id);
        } else {
            final Gift gift = giftManager.findGiftById(id);
            if (null == gift)
                return;
            giftName = gift.getName();
            giftIcon = giftManager.getGiftIconPath(gift);
            giftUnit = gift.getUnit();
        }
    }

    /**
     * The row click in bindChat calls this listener directly, so it needs to be set before any row
     * is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * interface item click for {@link ChatAdapter}
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Receives the sender or recipient id from the name spans of lucky-gift lines, and needs to be
     * set before such a name is tapped.
     */
    public void setOnUserClickListener(OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public interface OnUserClickListener {
        void onUserClick(int userIdx);
    }

}
