package com.tg.live.util;

import com.tg.live.R;

/**
 * Grand (wealth) level badges: a tier per 10 levels (0 = none, 1: 1-10 ... 5: above 40), its
 * colour and background ("grand_level_bg_&lt;tier&gt;"), and one digit image per digit of the level
 * ("grand_num_&lt;d&gt;").
 */
public class GrandLevelUtil {

    private static int tier(int grandLevel) {
        return grandLevel <= 0 ? 0 : Math.min(5, (grandLevel - 1) / 10 + 1);
    }

    public static int getGrandLevelColor(int grandLevel) {
        switch (tier(grandLevel)) {
            case 0: return R.color.white;
            case 1: return R.color.color_FFDF2A;
            case 2: return R.color.color_FECD0A;
            case 3: return R.color.color_FCB938;
            case 4: return R.color.color_FF9900;
            default: return R.color.color_FE9F32;
        }
    }

    public static int getGrandLevelBackground(int grandLevel) {
        return LevelIconUtil.drawable("grand_level_bg_" + tier(grandLevel));
    }

    public static int[] getDigitIcons(int grandLevel) {
        String digits = String.valueOf(Math.max(0, grandLevel));
        int[] icons = new int[digits.length()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = LevelIconUtil.drawable("grand_num_" + digits.charAt(i));
        }
        return icons;
    }
}
