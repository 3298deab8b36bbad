/*
 * Looks up the background, icon, label and hint views of a MenuItem in source and assigns them to
 * its fields. unbind sets all four back to null.
 */
package com.ralvedor.common.ui.views;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class MenuItem_ViewBinding<T extends MenuItem> implements Unbinder {
   protected T target;

   public MenuItem_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // Each lookup is required, so binding fails if the layout lacks any of these ids or one has
      // a different view type.
      target.backgroundImageView = finder.findRequiredViewAsType(source, R.id.background_image_view, "field 'backgroundImageView'", ImageView.class);
      target.iconImageView = finder.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
      target.menuTextView = finder.findRequiredViewAsType(source, R.id.menu_text_view, "field 'menuTextView'", TextView.class);
      target.menuHintView = finder.findRequiredViewAsType(source, R.id.menu_hint_view, "field 'menuHintView'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // The first unbind drops the target, so unbinding twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backgroundImageView = null;
      target.iconImageView = null;
      target.menuTextView = null;
      target.menuHintView = null;

      this.target = null;
   }
}
