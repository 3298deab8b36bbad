/*
 * Shows the user's inventory as a list and lets them select items and send the selection for
 * withdrawal or disenchanting, updating the list from successful answers. The list lives in items.
 * showInventory, disenchantSelected and the withdraw callbacks replace or merge it, and the
 * adapter, the button visibility and the selected total are recomputed from it. The first load in
 * onViewCreated uses the main progress bar and keeps pull-to-refresh disabled until showInventory
 * sees a non-empty list. Each row holder binds one item and opens an image dialog or a
 * transfer-error dialog on click.
 */
package com.ralvedor.common.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.events.LongValueEvent;
import com.ralvedor.common.models.DisenchantRequest;
import com.ralvedor.common.models.DisenchantResponse;
import com.ralvedor.common.models.SteamInventoryItemData;
import com.ralvedor.common.models.SteamInventoryItemState;
import com.ralvedor.common.models.SteamInventoryItemTransferErrorType;
import com.ralvedor.common.models.SteamInventoryItemType;
import com.ralvedor.common.models.SteamInventoryResponse;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.models.WithdrawRequest;
import com.ralvedor.common.models.WithdrawResponse;
import com.ralvedor.common.offers.OfferProvider;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.ui.views.ImageProgressView;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.FragmentNavigator;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.common.util.SnackbarHelper;
import com.ralvedor.pubcrts.R;

import java.util.HashSet;
import java.util.List;

public class InventoryFragment extends BaseFragment {

    /**
     * Toggled by the select-all button, this flag records only that button's last action, not
     * whether every item is selected right now.
     */
    boolean allSelected = false;

    @BindView(R.id.swipe_to_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.warn_layout)
    View warnLayout;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.fail_layout)
    View failLayout;
    @BindView(R.id.child_buttons_layout)
    View buttonsLayout;
    @BindView(R.id.main_progress_bar)
    ProgressBar mainProgressBar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.selected_all_button)
    Button selectedAllButton;
    @BindView(R.id.disenchant_button)
    Button disenchantButton;
    @BindView(R.id.warn_text_view)
    TextView warnTextView;

    /**
     * Stays null until a non-empty list arrives in showInventory or disenchantSelected;
     * updateSelectedTotal is the only method here that checks it for null.
     */
    private List<SteamInventoryItemData> items;

    /**
     * Pull-to-refresh fetches the inventory again. Both outcomes stop the spinner, and a failure
     * keeps the current list on screen with an indefinite snackbar.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            CasesApi.getApi().getInventory().enqueue(new ApiCallback<SteamInventoryResponse>(InventoryFragment.this) {
                @Override
                public void onSuccess(SteamInventoryResponse response) {
                    Analytics.reportEvent("Inventory request success");
                    swipeRefreshLayout.setRefreshing(false);
                    showInventory(response);
                }

                @Override
                public void onError(String message, String errorCode, int statusCode) {
                    Analytics.reportFailure("Inventory request", errorCode);
                    swipeRefreshLayout.setRefreshing(false);
                    SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.failed_to_refresh);
                }
            });
        }
    };

    /**
     * A null or empty list shows the empty layout, hides the list and the buttons and disables
     * pull-to-refresh.
     * The title is still set for an empty list, using used = capacity - free. For example, capacity
     * 50 with 38 free gives 12 of 50.
     */
    private void showInventory(SteamInventoryResponse response) {
        if (response.data == null || response.data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            items = response.data;
            // The adapter is attached only after items is set, because getItemCount reads items
            // directly.
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);

            // Whether any new item is selectable decides the buttons, so they are recomputed for
            // each new list.
            updateButtonsVisibility();
        }

        if (response.data != null) {
            setTitle(getString(R.string.warehouse_formatted, response.inventoryCapacity - response.freeInventorySlots, response.inventoryCapacity));
        }
    }

    /**
     * Rows are inflated from item_warehouse and bound to the item at the same position in items.
     * Each bind also gives the row's confirm button a listener that withdraws only that item.
     */
    private RecyclerView.Adapter<InventoryViewHolder> adapter = new RecyclerView.Adapter() {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((InventoryViewHolder) holder, position);
        }

        public InventoryViewHolder newViewHolder(ViewGroup parent, int viewType) {
            return new InventoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse, parent, false));
        }

        public void bindItem(final InventoryViewHolder holder, int position) {
            holder.bind(items.get(position));
            // The listener below captures this item object, so it confirms this row's item even if
            // items is replaced later.
            final SteamInventoryItemData item = items.get(position);
            holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A one-element id set goes to the confirm endpoint, unlike onWithdrawClick,
                    // which sends every selected id.
                    WithdrawRequest request = new WithdrawRequest();
                    request.ids = new HashSet<>();
                    request.ids.add(item.id);
                    CasesApi.getApi().confirm(request).enqueue(new ApiCallback<WithdrawResponse>(InventoryFragment.this) {
                        @Override
                        public void onSuccess(WithdrawResponse response) {
                            // The maximum withdraw time is shown on every success, whereas
                            // onWithdrawClick uses the IfNeeded variant.
                            PriceFormatter.showMaxWithdrawTime(getActivity(), response.maxWithdrawTimeMinutes);
                            if (response.data != null) {
                                // The value logged is the number of items sent for withdrawal.
                                int itemCount = request.ids.size();
                                Analytics.logFacebookValue("fb_mobile_purchase", itemCount);
                                // Each returned item replaces every list entry for which equals
                                // returns true, so the list keeps its order and size. For example,
                                // if a returned item matches only position 1 of a three-item list,
                                // only position 1 changes.
                                for (int i = 0; i < response.data.size(); i++) {
                                    for (int j = 0; j < InventoryFragment.this.items.size(); j++) {
                                        if (response.data.get(i).equals(InventoryFragment.this.items.get(j))) {
                                            InventoryFragment.this.items.set(j, response.data.get(i));
                                        }
                                    }
                                }
                                // All selections are cleared afterwards, not just those of the
                                // returned items.
                                for (int j = 0; j < InventoryFragment.this.items.size(); j++) {
                                    InventoryFragment.this.items.get(j).selected = false;
                                }
                                adapter.notifyDataSetChanged();
                            }
                            Analytics.reportEvent("Inventory confirm success");
                            progressBar.setVisibility(View.GONE);
                            updateButtonsVisibility();
                        }

                        @Override
                        public void onError(String message, String errorCode, int statusCode) {
                            progressBar.setVisibility(View.GONE);
                            Analytics.reportFailure("Inventory withdraw", errorCode);
                            // The error code is compared ignoring case. This code gets a snackbar
                            // that can lead to an offerwall; any other code shows the server
                            // message.
                            if ("COMPLETION_REQUIRED".equalsIgnoreCase(errorCode)) {
                                showCompletionRequiredSnackbar();
                            } else {
                                SnackbarHelper.showIndefiniteSnackbar(getView(), message);
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Collects the ids of the selected items into a set and disenchants them, and shows only a
     * snackbar when nothing is selected. A successful answer replaces the whole list instead of
     * merging it, publishes the new balance and recomputes the disenchant button text.
     */
    private void disenchantSelected() {
        DisenchantRequest request = new DisenchantRequest();
        request.ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                request.ids.add(items.get(i).id);
            }
        }
        if (request.ids.size() == 0) {
            SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.choose_one);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The buttons stay hidden while the request runs. The answer decides their visibility
            // again.
            buttonsLayout.setVisibility(View.GONE);
            CasesApi.getApi().disenchant(request).enqueue(new ApiCallback<DisenchantResponse>(InventoryFragment.this) {
                @Override
                public void onSuccess(DisenchantResponse response) {
                    progressBar.setVisibility(View.GONE);
                    // An empty or missing list in the answer shows the empty layout, as in
                    // showInventory, but leaves pull-to-refresh as it was.
                    if(response.data == null || response.data.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        buttonsLayout.setVisibility(View.GONE);
                    } else {
                        items = response.data;
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);

                        updateButtonsVisibility();
                    }

                    if (response.data != null) {
                        setTitle(getString(R.string.warehouse_formatted, response.inventoryCapacity - response.freeInventorySlots, response.inventoryCapacity));
                        // The new user balance is published through the event bus helper only when
                        // the answer carries a list.
                        EventBusHelper.postSticky(new LongValueEvent(response.userBalance));
                    }
                    Analytics.reportEvent("Inventory disenchant success");
                    updateSelectedTotal();
                }

                @Override
                public void onError(String message, String errorCode, int statusCode) {
                    Analytics.reportFailure("Inventory disenchant", errorCode);
                    progressBar.setVisibility(View.GONE);
                    // A failure leaves the list unchanged, so the buttons hidden before the
                    // request come back by the same selectable-item rule.
                    updateButtonsVisibility();
                    SnackbarHelper.showIndefiniteSnackbar(getView(), message);
                }
            });
        }
    }

    /**
     * Shows the completion-required error. When an offer provider is ready, the snackbar gets an
     * action that leaves this screen and opens that provider's offers.
     */
    private void showCompletionRequiredSnackbar() {
        // Use the first provider whose offerwall is available
        final OfferProvider offer;
        ProviderManager manager = ProviderManager.getInstance();
        OfferProvider tapjoy = manager.getTapjoy();
        OfferProvider fyber = manager.getFyber();
        if (tapjoy != null && tapjoy.isOfferwallAvailable()) {
            offer = tapjoy;
        } else if (fyber != null && fyber.isOfferwallAvailable()) {
            offer = fyber;
        } else {
            offer = null;
        }
        // offer is final so the action listener can capture it. With no ready provider, a plain
        // snackbar with no action is shown.
        if (offer != null) {
            Snackbar.make(getView(), R.string.completion_required_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.do_tasks, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.reportEvent("Earn dialog from chest fragment");
                            // Navigates back first, then opens the provider's offers with the same
                            // activity.
                            getActivity().onBackPressed();
                            offer.showOffer(getActivity());
                        }
                    }).setActionTextColor(getResources().getColor(R.color.snack_button)).show();
        } else {
            Analytics.reportEvent("Offers from clicking help button cannot attempt");
            Snackbar.make(getView(), getString(R.string.completion_required_error), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the buttons when at least one item can be selected, and hides them otherwise.
     */
    private void updateButtonsVisibility() {
        // The OR short-circuits, so canSelect() is no longer called once one item is selectable.
        // An empty list leaves the flag false and hides the buttons.
        boolean canSelect = false;
        for (int i = 0; i < items.size(); i++) {
            canSelect = canSelect || items.get(i).canSelect();
        }

        buttonsLayout.setVisibility(canSelect ? View.VISIBLE : View.GONE);
    }

    /**
     * Sums erasePayment over the selected items, shows the sum on the disenchant button and
     * returns it. When items is null it returns 0 and leaves the text unchanged. For example,
     * selected payments of 300 and 450 give 750, shown through disenchant_format, while a total of
     * 0 restores the plain label.
     */
    private long updateSelectedTotal() {
        long total = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    total += items.get(i).erasePayment;
                }
            }
            if (total > 0) {
                disenchantButton.setText(getString(R.string.disenchant_format, PriceFormatter.formatPrice(total)));
            } else {
                disenchantButton.setText(R.string.disenchant);
            }
        }
        return total;
    }

    /**
     * Shows the up arrow and the warehouse title. showInventory and disenchantSelected later call
     * setTitle with the slot counts.
     */
    @Override
    protected void setupToolbar(android.support.v7.app.ActionBar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.warehouse);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_inventory;
    }

    @OnClick(R.id.go_to_account_button)
    void onAccountClick() {
        // Opens the profile only while the fragment is attached to an activity.
        if (getActivity() != null) {
            FragmentNavigator.replaceFragment(getActivity(), new ProfileFragment());
        }
    }

    @OnClick(R.id.selected_all_button)
    void onChooseAllClick() {
        Analytics.reportEvent("Inventory choose all");
        allSelected = !allSelected;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = allSelected && items.get(i).canSelect();
            adapter.notifyDataSetChanged();
        }
        // The button label names the next action the press will take.
        if (allSelected) {
            selectedAllButton.setText(R.string.deselect_all);
        } else {
            selectedAllButton.setText(R.string.select_all);
        }
        updateSelectedTotal();
    }

    @OnClick(R.id.disenchant_button)
    void onDisenchantClick() {
        if (getActivity() != null) {
            final long total = updateSelectedTotal();
            if (total == 0) {
                SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.choose_one);
            } else {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                // The dialog shows total / 100 with integer division, so 1250 appears as 12.
                // Accepting runs disenchantSelected, which sends the selected ids, not this total.
                builder.setMessage(getString(R.string.are_you_sure_disenchant, String.valueOf(total / 100))).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Analytics.reportEvent("Inventory disenchant accept");
                        disenchantSelected();
                    }
                })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Analytics.reportEvent("Inventory disenchant decline");
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserProfile p = UserProfile.getInstance();
        if (p != null && p.gameName != null && !p.gameName.isEmpty()) {
            warnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mainProgressBar.setVisibility(View.VISIBLE);
        CasesApi.getApi().getInventory().enqueue(new ApiCallback<SteamInventoryResponse>(this) {
            @Override
            public void onSuccess(SteamInventoryResponse response) {
                Analytics.reportEvent("Inventory request success");
                mainProgressBar.setVisibility(View.GONE);
                showInventory(response);
            }

            @Override
            public void onError(String message, String errorCode, int statusCode) {
                Analytics.reportFailure("Inventory request", errorCode);
                mainProgressBar.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }
        });
        // The listener is set now, but refresh stays disabled until showInventory receives a
        // non-empty list.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setEnabled(false);
    }

    @OnClick(R.id.withdraw_button)
    void onWithdrawClick() {
        if (getActivity() != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected && items.get(i).state == SteamInventoryItemState.LOST) {
                    SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.lost_items_only_for_disenchant);
                    return;
                }
            }
            WithdrawRequest request = new WithdrawRequest();
            // The ids go into a HashSet, so a duplicate id is sent only once.
            request.ids = new HashSet<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    request.ids.add(items.get(i).id);
                }
            }
            if (request.ids.size() == 0) {
                Analytics.reportEvent("Inventory withdraw no items");
                SnackbarHelper.showIndefiniteSnackbarRes(getView(), R.string.choose_one);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
                CasesApi.getApi().withdraw(request).enqueue(new ApiCallback<WithdrawResponse>(this) {
                    @Override
                    public void onSuccess(WithdrawResponse response) {
                        // The success snackbar appears only when showMaxWithdrawTimeIfNeeded
                        // returns false.
                        if (!PriceFormatter.showMaxWithdrawTimeIfNeeded(getActivity(), response.maxWithdrawTimeMinutes)) {
                            SnackbarHelper.showSnackbarRes(getView(), R.string.success_withdraw);
                        }
                        if (response.data != null) {
                            // Logs the number of ids sent, not the number of items returned.
                            int itemCount = request.ids.size();
                            Analytics.logFacebookValue("fb_mobile_purchase", itemCount);
                            // Returned items are merged in place as in the row confirm handler,
                            // and then every selection is cleared.
                            for (int i = 0; i < response.data.size(); i++) {
                                for (int j = 0; j < InventoryFragment.this.items.size(); j++) {
                                    if (response.data.get(i).equals(items.get(j))) {
                                        items.set(j, response.data.get(i));
                                    }
                                }
                            }
                            for (int j = 0; j < InventoryFragment.this.items.size(); j++) {
                                items.get(j).selected = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        Analytics.reportEvent("Inventory withdraw success");
                        progressBar.setVisibility(View.GONE);
                        updateButtonsVisibility();
                    }

                    @Override
                    public void onError(String message, String errorCode, int statusCode) {
                        progressBar.setVisibility(View.GONE);
                        // A failure leaves the list unchanged, so the button visibility follows
                        // the same selectable-item rule as before the request.
                        updateButtonsVisibility();
                        Analytics.reportFailure("Inventory withdraw", errorCode);
                        if ("COMPLETION_REQUIRED".equalsIgnoreCase(errorCode)) {
                            showCompletionRequiredSnackbar();
                        } else {
                            SnackbarHelper.showIndefiniteSnackbar(getView(), message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Row holder for one inventory item. bind writes the views from the item and stores it for the
     * image dialog, and the warning icon's tag carries the transfer error to onWarnClick.
     */
    public class InventoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Background color for a selected row; bind resets unselected rows to transparent.
         */
        int selectedColor = 0x55FFFFFF;

        @BindView(R.id.loot_name_text_view)
        TextView nameTextView;
        @BindView(R.id.loot_description_text_view)
        TextView descriptionTextView;
        @BindView(R.id.loot_date_text_view)
        TextView dateTextView;
        @BindView(R.id.loot_image_view)
        ImageProgressView imageView;
        @BindView(R.id.expire_date_text_view)
        TextView expireTextView;
        @BindView(R.id.main_view)
        View mainView;
        @BindView(R.id.timer)
        TextView timerTextView;
        @BindView(R.id.state_text_view)
        TextView stateTextView;
        @BindView(R.id.btnConfirm)
        Button btnConfirm;
        @BindView(R.id.warn_image_view)
        ImageView warnImageView;

        private SteamInventoryItemData item;

        public InventoryViewHolder(View itemView) {
            super(itemView);
            // Fills this holder's @BindView fields from the row view, and the same binding wires
            // its click handlers.
            ButterKnife.bind(this, itemView);
        }

        public void bind(SteamInventoryItemData item) {
            this.item = item;
            imageView.setImageURI(item.iconUrl);
            // Items of type G2A_CODE show a fixed name and their extra text as the description;
            // other items show the market name and the item type.
            if (item.type == SteamInventoryItemType.G2A_CODE) {
                nameTextView.setText(R.string.g2a_code);
            } else {
                nameTextView.setText(item.marketName);
            }
            // nameColor is a hex string without the leading #. Null or empty falls back to white,
            // and Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            if (item.nameColor == null || item.nameColor.isEmpty()) {
                nameTextView.setTextColor(Color.WHITE);
            } else {
                nameTextView.setTextColor(Color.parseColor("#" + item.nameColor));
            }
            dateTextView.setText(PriceFormatter.dateFormat.format(item.receivedTime));
            if (item.type == SteamInventoryItemType.G2A_CODE) {
                descriptionTextView.setText(item.extra);
            } else {
                descriptionTextView.setText(item.steamItemType);
            }
            if (item.selected) {
                mainView.setBackgroundColor(selectedColor);
            } else {
                // Clears the highlight from a recycled row.
                mainView.setBackgroundColor(Color.TRANSPARENT);
            }
            // Visibility is reset on every bind because rows are reused. The timer and the confirm
            // button are hidden for every item here.
            stateTextView.setVisibility(View.VISIBLE);
            timerTextView.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            // The warning icon shows only for TRANSFER_FAILED items that have a transferError, and
            // that value goes into the tag for onWarnClick.
            if (item.state == SteamInventoryItemState.TRANSFER_FAILED && item.transferError != null) {
                warnImageView.setVisibility(View.VISIBLE);
                warnImageView.setTag(item.transferError);
            } else {
                warnImageView.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.loot_image_view)
        void onImageClick() {
            Analytics.reportClick("Inventory item image");
            Dialog photoDialog = new Dialog(imageView.getContext());
            // requestFeature has to come before setContentView, or Android throws.
            photoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View dialogView = View.inflate(imageView.getContext(), R.layout.fragment_photo, null);
            photoDialog.setContentView(dialogView);
            if (item.iconLargeUrl != null) {
                ((ImageProgressView) dialogView.findViewById(R.id.photo_image_view)).setImageURI(item.iconLargeUrl);
            } else {
                ((ImageProgressView) dialogView.findViewById(R.id.photo_image_view)).setImageURI(item.iconUrl);
            }
            photoDialog.show();
        }

        @OnClick(R.id.warn_image_view)
        void onWarnClick(View v) {
            if (getActivity() != null) {
                // bind sets the tag whenever it makes the icon visible, so a visible icon carries
                // this row's transfer error.
                SteamInventoryItemTransferErrorType value = (SteamInventoryItemTransferErrorType) v.getTag();

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.attention);
                builder.setMessage(getString(value.getMessage()));
                // The empty listener still gives the dialog an Ok button, and the dialog closes
                // when it is pressed.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Only ITEM_NOT_AVAILABLE adds a button that leads to the support screen.
                if (value == SteamInventoryItemTransferErrorType.ITEM_NOT_AVAILABLE) {
                    builder.setNegativeButton(R.string.support, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FragmentNavigator.replaceFragment(getActivity(), new SupportFragment());
                        }
                    });
                }
                builder.create().show();
            }
        }

    }
}
