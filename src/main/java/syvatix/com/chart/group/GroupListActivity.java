/*
 * Pages between two GroupListFragment lists in a ViewPager: groups at index 0 and discussions at
 * index 1. A RadioGroup tab bar is kept in step with the pager in both directions. initComponent
 * must set the layout before the injected viewpager and radioGroup are used in initData and
 * initListener.
 */
package syvatix.com.chart.group;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.function.MainPageAdapter;
import syvatix.com.syvatix_android.base.FrameActivity;

public class GroupListActivity extends FrameActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;
    @InjectView(com.zenlelin.opp.im.R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void receiveDataFromPreActivity() {
    }

    @Override
    protected void initComponent() {
        setContentView(com.zenlelin.opp.im.R.layout.activity_group_list);
    }

    @Override
    protected void initData() {
        List<Fragment> data = new ArrayList<Fragment>();
        // The order of adding fixes the page indices that onCheckedChanged and onPageSelected rely
        // on: index 0 for GROUP, index 1 for DISSCUSSION.
        data.add(new GroupListFragment(GroupListFragment.GROUP));
        data.add(new GroupListFragment(GroupListFragment.DISSCUSSION));

        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(), data);
        viewpager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(this);
        viewpager.setOnPageChangeListener(this);
    }

    /**
     * A tab check moves the pager, and the resulting onPageSelected checks the same tab again.
     * RadioGroup does not notify when the id is already checked, so the exchange stops after one
     * round.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case com.zenlelin.opp.im.R.id.group:
                viewpager.setCurrentItem(0);
                break;
            case R.id.discussion:
                viewpager.setCurrentItem(1);
                break;
        }

    }

    /**
     * Also wired by the generated injector, which passes the clicked view; only the back id leads
     * to finish.
     */
    @OnClick(com.zenlelin.opp.im.R.id.back)
    void onClicks(View v){
        switch (v.getId()) {
            case com.zenlelin.opp.im.R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Positions other than 0 and 1 leave the tabs unchanged; the adapter built in initData holds
     * only two pages.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                radioGroup.check(com.zenlelin.opp.im.R.id.group);
                break;
            case 1:
                radioGroup.check(R.id.discussion);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
