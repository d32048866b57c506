// Stand-in for the maker's barrage view library (com.tg.barrageview, not served): the barrage area, a
// column of lanes (BarrageRoadLayout). Items wait in order and each goes to the first free lane; the
// view of an item comes from the factory the screen sets.
package com.tg.barrageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarrageControlLayout extends LinearLayout {

    private static final int ROADS = 3;
    private final List<BarrageRoadLayout> roads = new ArrayList<>();
    private final ArrayDeque<BarrageData> waiting = new ArrayDeque<>();
    private BarrageItemFactory factory;

    public BarrageControlLayout(Context context) {
        this(context, null);
    }

    public BarrageControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < ROADS; i++) {
            BarrageRoadLayout road = new BarrageRoadLayout(context);
            road.setOnFreeListener(this::dispatch);
            roads.add(road);
            addView(road, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setBarrageViewFactory(BarrageItemFactory factory) {
        this.factory = factory;
        dispatch();
    }

    public List<BarrageRoadLayout> getBarrageRoadLayoutList() {
        return Collections.unmodifiableList(roads);
    }

    public void addBarrage(BarrageData data) {
        if (data == null) return;
        waiting.add(data);
        dispatch();
    }

    public void showBarrage(BarrageData data) {
        addBarrage(data);
    }

    private void dispatch() {
        if (factory == null) return;
        for (BarrageRoadLayout road : roads) {
            if (waiting.isEmpty()) return;
            if (!road.isFree()) continue;
            BarrageData data = waiting.poll();
            View view = factory.createView(getContext(), data);
            if (view != null) road.show(data, view);
        }
    }
}
