package com.tg.live.util;

import com.tg.live.AppHolder;
import com.tg.live.R;

/**
 * Icons of user levels. Level images are the drawables "icon_level_&lt;n&gt;" (women may have their
 * own "icon_level_w_&lt;n&gt;"), star levels "icon_star_level_&lt;n&gt;"; looked up by name so a missing
 * image falls back instead of failing.
 */
public class LevelIconUtil {

    static int drawable(String name) {
        AppHolder app = AppHolder.getInstance();
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    public static int getLevelIcon(int level, int sex) {
        int id = sex == 0 ? drawable("icon_level_w_" + level) : 0;
        if (id == 0) id = drawable("icon_level_" + level);
        return id != 0 ? id : R.drawable.level_nodata;
    }

    /** 0 (no image) for star level 0 or an unknown level. */
    public static int getStarLevelIcon(int starLevel) {
        return starLevel <= 0 ? 0 : drawable("icon_star_level_" + starLevel);
    }

    /** 1 = man, otherwise woman. */
    public static int getGenderIcon(int sex) {
        return sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
    }
}
