/*
 * Shows a user's vents on two pages, doodles and voices, and opens VentEditActivity to publish new
 * ones. The radio group and the view pager mirror each other: checking a tab moves the pager, and
 * selecting a page checks the tab. A uid from the extras is passed to both list fragments, and the
 * publish button is hidden when that uid differs from the stored one. When the edit screen
 * returns, its result code picks which tab to check and which list to refresh.
 */
package syvatix.com.syvatix_android.activity.vent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.function.MainPageAdapter;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.fragment.vent.VentListFragment;

public class VentMainActivity extends FrameActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.title_complete)
    TextView titleComplete;
    private List<Fragment> data;
    private final int PUBLISH = 0;
    private final int ROAR = 2;
    private final int DOODLE = 1;
    /**
     * -1 means no uid was passed; the publish button then stays visible and both fragments receive
     * -1.
     */
    private long uid = -1;

    @OnClick({R.id.back,R.id.title_complete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:   //发布
                startForResult(null,PUBLISH,VentEditActivity.class);
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        Bundle bundle =getIntent().getExtras();
        if(bundle!=null){
            uid = bundle.getLong("uid");
        }

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_vent_main);
        // For example, uid 7 with a stored uid of 3 hides the button, while uid -1 or a matching
        // uid leaves it shown.
        if(uid!=-1&&!CheckUtil.checkEquels(uid,preference.getLong("uid"))){
            titleComplete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        data = new ArrayList<>();
        // The order fixes the indexes: 0 is doodle and 1 is roar, which onCheckedChanged,
        // onPageSelected and onActivityResult all rely on.
        data.add(new VentListFragment(DOODLE,uid));
        data.add(new VentListFragment(ROAR,uid));

        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(),data);
        viewpager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(this);
        viewpager.setOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.doodle:   //涂鸦
                viewpager.setCurrentItem(0);
                break;
            case R.id.vent:     //吼吼
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                // Checking the tab fires onCheckedChanged, which asks again for the page that is
                // already shown.
                radioGroup.check(R.id.doodle);
                break;
            case 1:
                radioGroup.check(R.id.vent);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 come from VentEditActivity's setResult calls. Any other code, such as the
        // cancelled result from closing the edit screen without publishing, leaves both lists
        // untouched.
        if(requestCode == PUBLISH){
            switch (resultCode){
                case DOODLE:
                    radioGroup.check(R.id.doodle);
                    // The list is picked by position in data, so it depends on the order set in
                    // initData.
                    VentListFragment fragment = (VentListFragment) this.data.get(0);
                    fragment.refreshData();
                    break;
                case ROAR:
                    radioGroup.check(R.id.vent);
                    fragment = (VentListFragment) this.data.get(1);
                    fragment.refreshData();
                    break;
            }
        }
    }
}
