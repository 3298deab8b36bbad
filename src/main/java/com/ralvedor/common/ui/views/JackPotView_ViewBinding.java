/*
 * Looks up the three child views a JackPotView needs in source and assigns them to its fields.
 * unbind sets those fields back to null.
 */
package com.ralvedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class JackPotView_ViewBinding<T extends JackPotView> implements Unbinder {
   protected T target;

   public JackPotView_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType fails when an id is missing or its view has another type, so the
      // layout must contain all three ids.
      target.prizeDescriptionTextView = finder.findRequiredViewAsType(source, R.id.prize_description_text_view, "field 'prizeDescriptionTextView'", TextView.class);
      target.userNameTextView = finder.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
      target.prizeImageView = finder.findRequiredViewAsType(source, R.id.prize_image_view, "field 'prizeImageView'", ImageProgressView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // Only one unbind is allowed, because the target reference is dropped at the end and a
      // repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.prizeDescriptionTextView = null;
      target.userNameTextView = null;
      target.prizeImageView = null;

      this.target = null;
   }
}
