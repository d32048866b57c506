package com.tg.live.entity;

import java.util.List;

/**
 * v3_7_3/GetExpressionJson.aspx: the emoji set of the rooms.
 */
public class EmojiData {

    private List<EmojiBean> data;

    public List<EmojiBean> getData() {
        return data;
    }

    /**
     * One emoji: type 1 and 3 play the first animation, other types pick one by the sent number.
     */
    public static class EmojiBean {
        private int id;
        private int type;
        private String name;
        private String pic;
        private List<String> svgalist;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public List<String> getSvgalist() {
            return svgalist;
        }
    }
}
