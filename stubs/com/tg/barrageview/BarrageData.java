// Stand-in for the maker's barrage view library (com.tg.barrageview, not served): the item type that a
// BarrageControlLayout lays out on its roads. The app's barrage entities (entity.Barrage, entity.AdBarrage)
// implement it; the view factory casts an item back to its own type to build its view.
package com.tg.barrageview;

public interface BarrageData {
}
