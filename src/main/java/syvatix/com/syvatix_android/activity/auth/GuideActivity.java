/*
 * Shows a swipeable first-run guide of four full-screen images with a radio-button page indicator,
 * and reveals the open button only on the last page. Tapping it opens the login screen and stores
 * "first_in", which SplashActivity checks to skip the guide later. The image views are built once
 * in initData and reused by the inner adapter, so viewlist must be created before initData runs.
 */
package syvatix.com.syvatix_android.activity.auth;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

public class GuideActivity extends FrameActivity implements View.OnClickListener {
    private GuidePageAdapter adapter;
    private ArrayList<View> viewlist;
    private List<RadioButton> radioButtons;
    /**
     * Page order and page count come from this array; the pager, the last-page test and the
     * indicator index all use its length of four.
     */
    private Integer[] pages = {R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3, R.drawable.welcome_4};
    @InjectView(R.id.view_pager) ViewPager mViewPager;
    @InjectView(R.id.open) Button mOpenBtn;
    @InjectView(R.id.guide_one) RadioButton guideOne;
    @InjectView(R.id.guide_two) RadioButton guideTwo;
    @InjectView(R.id.guide_three) RadioButton guideThree;
    @InjectView(R.id.guide_four) RadioButton guideFour;

    @Override
    protected void receiveDataFromPreActivity() {
        // Created here, then filled in initData and read by the adapter.
        viewlist = new ArrayList<>();
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_guide_start);
    }

    @Override
    protected void initData() {
        // List index equals page index, so onPageSelected can check the matching indicator
        // directly.
        radioButtons = new ArrayList<>();
        radioButtons.add(guideOne);
        radioButtons.add(guideTwo);
        radioButtons.add(guideThree);
        radioButtons.add(guideFour);

        // Builds one match-parent, centre-cropped ImageView per drawable. These views are added to
        // and removed from the pager but never recreated.
        for (int i = 0; i < pages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(pages[i]);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewlist.add(iv);
        }
        adapter = new GuidePageAdapter();
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mOpenBtn.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // With four pages only index 3 shows the button. Swiping back hides it again with
                // INVISIBLE, so the layout keeps its space.
                if (i == pages.length - 1)
                    mOpenBtn.setVisibility(View.VISIBLE);
                else
                    mOpenBtn.setVisibility(View.INVISIBLE);
                // Needs at least as many radio buttons as pages; here both counts are four.
                radioButtons.get(i).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                // The flag is written after the navigation call, and SplashActivity reads it on
                // later launches to go straight to its delayed route.
                openActivity(LoginActivity.class, null);
                preference.putBoolean("first_in", true);
                break;
        }
    }

    /**
     * Hands out the prebuilt views: instantiateItem adds the stored view and returns the same
     * object as its key, so isViewFromObject can compare by identity. destroyItem removes that
     * view so it can be added again when the page comes back into range.
     */
    private class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewlist.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps PagerAdapter's default of POSITION_UNCHANGED, because the page set never
            // changes after setup.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewlist.get(position));
            return viewlist.get(position);
        }
    }
}
