// Stand-in for the maker's barrage view library (com.tg.barrageview, not served): builds the view of one
// barrage item; the app's BarrageViewFactory / RoomBarrageViewFactory implement it.
package com.tg.barrageview;

import android.content.Context;
import android.view.View;

public interface BarrageItemFactory {
    View createView(Context context, BarrageData data);
}
