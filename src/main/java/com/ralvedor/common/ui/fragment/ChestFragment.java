/*
 * Supplies the closed, empty and loot chest drawables to BaseChestFragment, choosing the "random"
 * variant of each when isInteractive() is false and the plain variant otherwise.
 */
package com.ralvedor.common.ui.fragment;

import com.ralvedor.pubcrts.R;

public class ChestFragment extends BaseChestFragment {
    @Override
    protected int getPrizeImageResource() {
        return !isInteractive() ? R.drawable.chest_random_with_loot : R.drawable.chest_with_loot;
    }

    @Override
    protected int getEmptyImageResource() {
        return !isInteractive() ? R.drawable.chest_random_empty : R.drawable.chest_empty;
    }

    @Override
    protected int getChestImageResource() {
        return !isInteractive() ? R.drawable.chest_random_closed : R.drawable.chest_closed;
    }
}
