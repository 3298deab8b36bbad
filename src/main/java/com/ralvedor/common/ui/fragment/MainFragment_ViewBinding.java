/*
 * Connects MainFragment's views and click handlers to an inflated source. The constructor looks up
 * each required view, stores the bound ones in the fragment's fields and attaches debouncing
 * listeners that call the fragment's handler methods. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind nulls the fragment's fields and these
 * references, and a second call throws IllegalStateException.
 */
package com.ralvedor.common.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralvedor.common.ui.views.JackpotSwitcher;
import com.ralvedor.common.ui.views.MenuItem;
import com.ralvedor.common.ui.views.NewsPager;
import com.ralvedor.pubcrts.R;

@SuppressWarnings({"ConstantConditions", "deprecation"})
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  // Set to null by unbind; a null target is what marks the bindings as already released.
  protected T target;

  private View chestView;

  private View offerwallView;

  private View newOfferwallView;

  private View pollFishView;

  private View tapresearchView;

  // The warehouse, invite, account and support views are bound for clicks only; the fragment has
  // no field for them, so these references are the only way unbind can reach them.
  private View warehouseView;

  private View inviteView;

  private View accountView;

  private View supportView;

  @SuppressWarnings("unchecked")
  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, using the description string
    // to name the field and method in the error.
    view = finder.findRequiredView(source, R.id.chest_menu_item, "field 'chestMenuItem' and method 'onChestClick'");
    // castView checks that the view really is a MenuItem, because chestMenuItem is typed more
    // narrowly than the plain View offerwall fields.
    target.chestMenuItem = finder.castView(view, R.id.chest_menu_item, "field 'chestMenuItem'", MenuItem.class);
    chestView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's debounce is
    // reset, so a quick double tap calls onChestClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChestClick();
      }
    });
    // Views without click handlers use findRequiredViewAsType, which does the lookup and type
    // check in one call.
    target.menuLayout = finder.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    target.jackPotSwitcher = finder.findRequiredViewAsType(source, R.id.jackpot_view, "field 'jackPotSwitcher'", JackpotSwitcher.class);
    target.newsPager = finder.findRequiredViewAsType(source, R.id.news_pager, "field 'newsPager'", NewsPager.class);
    view = finder.findRequiredView(source, R.id.offerwall_menu_item, "field 'offerwallButton' and method 'onOfferwallClick'");
    // The offerwall fields are plain View, so the found view is stored without a cast.
    target.offerwallButton = view;
    offerwallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfferwallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.new_offerwall_menu_item, "field 'newOfferwallButton' and method 'onNewOfferwallClick'");
    target.newOfferwallButton = view;
    newOfferwallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewOfferwallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pollfish_oferwall_menu_item, "field 'pollFishOfferwallButton' and method 'onPollFishOfferwallClick'");
    target.pollFishOfferwallButton = view;
    pollFishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPollFishOfferwallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tapresearch_offerwall_menu_item, "field 'tapresearchOfferwallButton' and method 'onTapresearchOfferwallClick'");
    target.tapresearchOfferwallButton = view;
    tapresearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapresearchOfferwallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.warehouse_menu_item, "method 'onWarehouseClick'");
    warehouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarehouseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_menu_item, "method 'onInviteClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.account_menu_item, "method 'onAccountClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick();
      }
    });
    view = finder.findRequiredView(source, R.id.support_menu_item, "method 'onSupportClick'");
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every reference is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chestMenuItem = null;
    target.jackPotSwitcher = null;
    target.newsPager = null;
    target.offerwallButton = null;
    target.newOfferwallButton = null;
    target.pollFishOfferwallButton = null;
    target.tapresearchOfferwallButton = null;
    target.menuLayout = null;

    // Each listener captures the target fragment, so removing it stops the views from keeping the
    // fragment reachable.
    chestView.setOnClickListener(null);
    chestView = null;
    offerwallView.setOnClickListener(null);
    offerwallView = null;
    newOfferwallView.setOnClickListener(null);
    newOfferwallView = null;
    pollFishView.setOnClickListener(null);
    pollFishView = null;
    tapresearchView.setOnClickListener(null);
    tapresearchView = null;
    warehouseView.setOnClickListener(null);
    warehouseView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    supportView.setOnClickListener(null);
    supportView = null;

    this.target = null;
  }
}
