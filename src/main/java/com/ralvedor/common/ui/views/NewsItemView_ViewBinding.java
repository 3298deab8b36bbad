/*
 * Looks up the user name, prize image, prize info, date and avatar views of a NewsItemView in
 * source and assigns them to its fields. unbind sets all five back to null.
 */
package com.ralvedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvedor.pubcrts.R;

public class NewsItemView_ViewBinding<T extends NewsItemView> implements Unbinder {
   protected T target;

   public NewsItemView_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // Each lookup is required: a missing id or a view of another type makes binding fail, so the
      // news layout must provide all five views with these types.
      target.userNameTextView = finder.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
      target.itemImageView = finder.findRequiredViewAsType(source, R.id.item_image_view, "field 'itemImageView'", ImageProgressView.class);
      target.prizeInfoTextView = finder.findRequiredViewAsType(source, R.id.prize_info, "field 'prizeInfoTextView'", TextView.class);
      target.prizeDateTextView = finder.findRequiredViewAsType(source, R.id.prize_date_text_view, "field 'prizeDateTextView'", TextView.class);
      target.avatarImageView = finder.findRequiredViewAsType(source, R.id.user_avatar_image_view, "field 'avatarImageView'", ImageProgressView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // Only one unbind is allowed per binding, because the target is set to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userNameTextView = null;
      target.itemImageView = null;
      target.prizeInfoTextView = null;
      target.prizeDateTextView = null;
      target.avatarImageView = null;

      this.target = null;
   }
}
