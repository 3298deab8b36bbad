/*
 * Shows a five-page swipeable intro in which each page is a TutorialFragment built from one entry
 * of screenDrawables. onViewCreated gives the pager its adapter, a zoom-and-fade page transformer
 * and the circle indicator. Page changes reach pageChangeListener through the indicator, and the
 * listener shows or hides the next, previous and finish buttons by position. The next and previous
 * buttons move the pager one page and report the click. Finish logs completion, opens
 * TutorialMainActivity and closes the host activity. The bound view fields must be filled before
 * onViewCreated uses them.
 */
package com.ralvedor.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvedor.common.tutorial.TutorialMainActivity;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.pubcrts.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroFragment extends BaseFragment {
    /**
     * Must equal the length of screenDrawables, because getItem indexes that array for every
     * position below this count; a larger value would throw ArrayIndexOutOfBoundsException.
     */
    private static int pageCount = 5;
    int[] screenDrawables = {R.drawable.screen_1, R.drawable.screen_2, R.drawable.screen_3, R.drawable.screen_4, R.drawable.screen_5};
    @BindView(R.id.intro_pager)
    ViewPager introPager;
    @BindView(R.id.pager_indicator)
    CirclePageIndicator pageIndicator;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.prev_button)
    Button prevButton;
    @BindView(R.id.finish_button)
    Button finishButton;
    /**
     * Registered through pageIndicator rather than directly on the pager, since the indicator
     * listens to the pager itself and forwards the events.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // INVISIBLE rather than GONE keeps each button's space in the layout, so the others
            // don't shift. With pageCount 5, position 4 shows only the previous and finish
            // buttons.
            if (position == 0) {
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.INVISIBLE);
                finishButton.setVisibility(View.INVISIBLE);
            } else if (position == pageCount - 1) {
                nextButton.setVisibility(View.INVISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected void setupToolbar(android.support.v7.app.ActionBar actionBar) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_intro;
    }

    @OnClick(R.id.finish_button)
    void onFinish() {
        Analytics.logFacebookEvent("fb_mobile_tutorial_completion");
        Analytics.reportClick("tutorial finish");
        // The host activity is finished right after the tutorial activity starts, so Back does not
        // return to the intro.
        startActivity(new Intent(getActivity(), TutorialMainActivity.class));
        getActivity().finish();
    }

    @OnClick(R.id.next_button)
    void onNext() {
        // Ignores clicks on the last page. From page 2 it reports "tutorial next page (3)" and
        // moves to page 3.
        if (introPager.getCurrentItem() != pageCount - 1) {
            int nextPageItem = introPager.getCurrentItem() + 1;
            Analytics.reportClick("tutorial next page (" + nextPageItem + ")");
            introPager.setCurrentItem(nextPageItem);
        }
    }

    @OnClick(R.id.prev_button)
    void onPrev() {
        // Ignores clicks on the first page. From page 3 it reports "tutorial prev page (2)" and
        // moves to page 2.
        if (introPager.getCurrentItem() != 0) {
            int prevPageItem = introPager.getCurrentItem() - 1;
            Analytics.reportClick("tutorial prev page (" + prevPageItem + ")");
            introPager.setCurrentItem(prevPageItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager because the page fragments are nested inside this
        // fragment.
        introPager.setAdapter(new IntroPagerAdapter(getChildFragmentManager()));
        introPager.setPageTransformer(false, new ZoomPageTransformer());
        introPager.setPageMargin(0);
        // Keeps one page on each side of the current page alive.
        introPager.setOffscreenPageLimit(1);
        pageIndicator.setViewPager(introPager);
        pageIndicator.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * position is the page's offset in page widths: 0 is centred, -1 is one page left and 1 is one
     * page right.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                // At position 0.1 the scale is max(0.85, 0.9) = 0.9, so horzMargin is 5% of the
                // width and the alpha is 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67. Near the edges the
                // scale bottoms out at 0.85 with alpha 0.5.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Shrinking happens around the page centre, so this shift pulls a page on the left
                // to the right, and one on the right to the left, toward the centred page.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between 0.85 and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps each created page fragment in the manager and reuses it rather
     * than calling getItem again.
     */
    private class IntroPagerAdapter extends FragmentPagerAdapter {

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return TutorialFragment.newInstance(screenDrawables[i]);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
