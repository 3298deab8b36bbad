/*
 * Shows one tutorial page with a single image chosen by resource id. The id comes from the field
 * set by newInstance or, when that is zero, from the fragment's arguments.
 */
package com.ralvedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvedor.pubcrts.R;

public class TutorialFragment extends BaseFragment {

    @BindView(R.id.phone_image_view)
    ImageView phoneImageView;

    private int imageResId;

    /**
     * The image resource id is stored in a field on the new instance and in its arguments, which
     * a re-created instance reads back.
     */
    public static Fragment newInstance(int imageResId) {
        TutorialFragment fragment = new TutorialFragment();
        fragment.setImageResId(imageResId);
        Bundle arguments = new Bundle();
        arguments.putInt("image_res_id", imageResId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Overridden with an empty body, so a tutorial page makes no toolbar changes.
     */
    @Override
    protected void setupToolbar(ActionBar actionBar) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_intro_page;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Zero means unset. A fragment re-created through its no-argument constructor has
        // imageResId 0 and reads "image_res_id" from its arguments.
        if (imageResId == 0 && getArguments() != null) {
            imageResId = getArguments().getInt("image_res_id");
        }
        // If the id is still zero, because there are no arguments or no such key, the launcher
        // icon is shown instead.
        if (imageResId != 0) {
            phoneImageView.setImageResource(imageResId);
        } else {
            phoneImageView.setImageResource(R.mipmap.ic_launcher);
        }
    }
}
