/*
 * Shows a fixed FAQ page. The toolbar gets the FAQ title and an up arrow, and once the view is
 * created the FAQ string resource is parsed as HTML into the single text view.
 */
package com.ralvedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvedor.pubcrts.R;

public class FaqFragment extends BaseFragment {

    @BindView(R.id.faq_text_view)
    TextView faqTextView;

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setTitle(R.string.faq);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_faq;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faqTextView.setText(Html.fromHtml(getString(R.string.faq_text)));
    }
}
