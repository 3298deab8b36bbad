package com.ralvedor.common;

import com.ralvedor.pubcrts.R;

/**
 * Attribute arrays for obtainStyledAttributes. Each array must stay sorted by attribute id:
 * framework ids come before the app's own.
 */
public final class ResourceIds {

    public static final class Styleables {
        /**
         * Index 0 is the font asset path.
         */
        public static final int[] CustomTextView = {
                R.attr.customFont
        };

        /**
         * The framework attributes of a menu item at 0 to 17, then the tile icon at 18 and the
         * label at 19, the indices MenuItem reads.
         */
        public static final int[] MenuItem = {
                android.R.attr.icon,
                android.R.attr.enabled,
                android.R.attr.id,
                android.R.attr.checked,
                android.R.attr.visible,
                android.R.attr.menuCategory,
                android.R.attr.orderInCategory,
                android.R.attr.title,
                android.R.attr.titleCondensed,
                android.R.attr.alphabeticShortcut,
                android.R.attr.numericShortcut,
                android.R.attr.checkable,
                android.R.attr.onClick,
                android.R.attr.contentDescription,
                android.R.attr.showAsAction,
                android.R.attr.actionLayout,
                android.R.attr.actionViewClass,
                android.R.attr.actionProviderClass,
                R.attr.menuIcon,
                R.attr.menuText
        };
    }
}
