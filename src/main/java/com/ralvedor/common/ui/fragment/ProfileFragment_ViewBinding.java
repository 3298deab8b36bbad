/*
 * Connects ProfileFragment's views to an inflated source. The name, trade field, bonus button and
 * top layout go into the fragment's fields, and the bonus, save and logout views get debouncing
 * click listeners calling the matching handlers. Each clickable view is kept privately so unbind
 * can detach its listener. unbind clears everything and throws IllegalStateException if called
 * twice.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.common.ui.views.CustomEditText;
import com.ralvedor.pubcrts.R;

@SuppressWarnings({"ConstantConditions", "deprecation"})
public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  private View bonusCodeView;

  private View saveView;

  private View logoutView;

  @SuppressWarnings("unchecked")
  public ProfileFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.nameTextView = finder.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.tradeEditText = finder.findRequiredViewAsType(source, R.id.trade_url_edit_text, "field 'tradeEditText'", CustomEditText.class);
    View view;
    // The bonus button is both a field and a click target, so one lookup serves both and the
    // description names each for the error.
    view = finder.findRequiredView(source, R.id.bonus_code_button, "field 'bonusCodeButton' and method 'onBonusButtonClick'");
    target.bonusCodeButton = view;
    bonusCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusButtonClick();
      }
    });
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
    // The save and logout views are bound for clicks only; the fragment holds no field for them.
    view = finder.findRequiredView(source, R.id.save_button, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.logout_button, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run and every reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.tradeEditText = null;
    target.bonusCodeButton = null;
    target.topLayout = null;

    // Removing each listener drops its captured reference to the fragment before the view
    // references are cleared.
    bonusCodeView.setOnClickListener(null);
    bonusCodeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
