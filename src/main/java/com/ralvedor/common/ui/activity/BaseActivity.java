package com.ralvedor.common.ui.activity;

import android.os.Bundle;
import android.support.v7.app.c_2;
import android.view.MenuItem;

import butterknife.ButterKnife;

/**
 * Base activity that inflates the layout from getLayoutId(), binds views, then calls setUpViews().
 */
public abstract class BaseActivity extends c_2 {

    public abstract int getLayoutId();

    public abstract void setUpViews();

    /**
     * The order matters: the content view must exist before binding, and setUpViews() can only use
     * bound fields after binding.
     */
    private void initialize() {
        setContentView(getLayoutId());
        bindViews();
        setUpViews();
    }

    private void bindViews() {
        ButterKnife.a(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds a fixed entry before the superclass saves, so outState is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (e().d() == 1) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The home button is always consumed here.
            case android.R.id.home:
                e().b();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
