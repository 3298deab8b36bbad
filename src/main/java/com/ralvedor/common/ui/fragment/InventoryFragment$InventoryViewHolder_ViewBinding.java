/*
 * Fills a row holder's view fields from its layout, wires its image and warning views to the
 * holder's click handlers, and undoes all of it on unbind. The constructor looks up each id in
 * source through the finder and casts the view where the field needs a subtype. The two clickable
 * views are also kept in fields of this object, because unbind has to remove their listeners after
 * the holder's own fields are cleared. unbind may run only once, and a second call throws.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.common.ui.views.ImageProgressView;
import com.ralvedor.pubcrts.R;

public class InventoryFragment$InventoryViewHolder_ViewBinding<T extends InventoryFragment.InventoryViewHolder> implements Unbinder {
  protected T target;

  private View imageClickView;

  private View warnClickView;

  public InventoryFragment$InventoryViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.loot_name_text_view, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.loot_description_text_view, "field 'descriptionTextView'", TextView.class);
    target.dateTextView = finder.findRequiredViewAsType(source, R.id.loot_date_text_view, "field 'dateTextView'", TextView.class);
    // One lookup serves both the field and the click handler, so the description string names both
    // of them.
    view = finder.findRequiredView(source, R.id.loot_image_view, "field 'imageView' and method 'onImageClick'");
    target.imageView = finder.castView(view, R.id.loot_image_view, "field 'imageView'", ImageProgressView.class);
    imageClickView = view;
    // Butterknife's debouncing listener filters out rapid repeated clicks before it calls the
    // holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
    target.expireTextView = finder.findRequiredViewAsType(source, R.id.expire_date_text_view, "field 'expireTextView'", TextView.class);
    target.mainView = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.stateTextView = finder.findRequiredViewAsType(source, R.id.state_text_view, "field 'stateTextView'", TextView.class);
    target.timerTextView = finder.findRequiredViewAsType(source, R.id.timer, "field 'timerTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.warn_image_view, "field 'warnImageView' and method 'onWarnClick'");
    target.warnImageView = finder.castView(view, R.id.warn_image_view, "field 'warnImageView'", ImageView.class);
    warnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWarnClick(v);
      }
    });
    target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.descriptionTextView = null;
    target.dateTextView = null;
    target.imageView = null;
    target.expireTextView = null;
    target.mainView = null;
    target.stateTextView = null;
    target.timerTextView = null;
    target.warnImageView = null;
    target.btnConfirm = null;

    // The listeners are removed so these views no longer call into the released holder.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    warnClickView.setOnClickListener(null);
    warnClickView = null;

    this.target = null;
  }
}
