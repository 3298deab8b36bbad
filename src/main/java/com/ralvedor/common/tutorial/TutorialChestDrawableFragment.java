/*
 * Supplies TutorialBaseChestFragment with the three chest drawables it asks for: closed, opened
 * with loot, and opened empty; the base class picks which one to show.
 */
package com.ralvedor.common.tutorial;

import com.ralvedor.pubcrts.R;

public class TutorialChestDrawableFragment  extends TutorialBaseChestFragment {
    @Override
    protected int getWinChestImageRes() {
        return R.drawable.chest_with_loot;
    }
    @Override
    protected int getEmptyChestImageRes() {
        return R.drawable.chest_empty;
    }
    @Override
    protected int getChestImageRes() {
        return R.drawable.chest_closed;
    }
}
