/*
 * Hosts up to three DripCircleFragment pages (outer circle, inner circle, diary) in a ViewPager
 * that stays in step with a radio-button tab bar. A uid extra that differs from the uid stored in
 * preference hides the publish icon, the diary tab and the divider, and leaves out the third page.
 * The publish icon opens a dropdown, and the choice made there starts DripPublishActivity. That
 * activity's result code picks which tab to show and refresh. Static flags in Contants control the
 * unread dots on the two circle tabs.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.function.MainPageAdapter;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.drip.AddPopDialog;
import syvatix.com.syvatix_android.fragment.drip.DripCircleFragment;
import syvatix.com.syvatix_android.utils.Contants;

public class DripMainActivity extends FrameActivity implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener {

    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;

    @InjectView(R.id.viewpager)
    ViewPager viewpager;

    @InjectView(R.id.title_edit)
    ImageView edit;

    @InjectView(R.id.point_outside)
    TextView pointOutside;
    @InjectView(R.id.point_inside)
    TextView pointInside;

    @InjectView(R.id.divier_diary)
    View divier;
    @InjectView(R.id.diary)
    RadioButton diary;
    @InjectView(R.id.inside_circle)
    RadioButton inside;
    @InjectView(R.id.out_circle)
    RadioButton outside;

    /**
     * Pages in tab order: 0 out_circle, 1 inside_circle, 2 diary. Only the first two exist when
     * viewing another uid.
     */
    private List<Fragment> data;
    private AddPopDialog popDialog;

    /**
     * PUBLISH is the request code. The others are result codes, each one greater than the index of
     * the page it selects.
     */
    private final int PUBLISH = 0;
    private final int OUTINSIDE = 1;
    private final int INSIDE = 2;
    private final int DIARY = 3;
    /**
     * -1 marks that no uid extra was given, which is handled like viewing one's own pages.
     */
    private long uid=-1l;

    @OnClick({R.id.back,R.id.title_edit})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.title_edit:
                // The dialog and its callback are created once and reused on later taps.
                if(popDialog == null){
                    popDialog = new AddPopDialog(context);
                    popDialog.setCallBack(new PopDialog.CallBack() {
                        @Override
                        public void callBack(String model, String value) {
                            Bundle bundle = new Bundle();
                            // drip maps to type 1 and video to type 2. Any other model starts the
                            // publish screen with no type.
                            if("drip".equals(model)){
                                bundle.putInt("type",1);
                            }else if("video".equals(model)){
                                bundle.putInt("type",2);
                            }
                            startForResult(bundle,PUBLISH,DripPublishActivity.class);
                        }
                    });
                }
                popDialog.showAsDropDown(edit,false);
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            uid = bundle.getLong("uid");
        }
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_main_drip);
        // A uid other than the stored one hides publishing and the diary tab.
        if(uid != -1l && !CheckUtil.checkEquels(uid,preference.getLong("uid"))){
            edit.setVisibility(View.INVISIBLE);
            diary.setVisibility(View.GONE);
            divier.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        data = new ArrayList<>();
        data.add(new DripCircleFragment(1,uid));
        data.add(new DripCircleFragment(2,uid));
        // Mirrors the check in initComponent, so the diary page exists only when its tab is
        // visible.
        if(uid == -1l || CheckUtil.checkEquels(uid,preference.getLong("uid"))){
            data.add(new DripCircleFragment(3,uid));
        }
        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(),data);
        viewpager.setAdapter(adapter);
        initDripUpdata();
    }

    private void initDripUpdata(){
        // Unread dots appear only on one's own view, and only while the matching Contants flag is
        // set.
        if(uid == -1l){
            if(Contants.updateDripOut){
                pointOutside.setVisibility(View.VISIBLE);
            }
            if(Contants.updateDripInside){
                pointInside.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(this);
        viewpager.setOnPageChangeListener(this);
        // The outer-circle page is the pager's first item, so its dot and flag are cleared as soon
        // as the listeners are set up.
        pointOutside.setVisibility(View.GONE);
        Contants.updateDripOut = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId){
            case R.id.out_circle:
                viewpager.setCurrentItem(0);
                // Opening a tab with a pending dot hides the dot and clears the static flag so it
                // does not reappear.
                if(Contants.updateDripOut){
                    pointOutside.setVisibility(View.GONE);
                    Contants.updateDripOut = false;
                }
                break;
            case R.id.inside_circle:
                viewpager.setCurrentItem(1);
                if(Contants.updateDripInside){
                    pointInside.setVisibility(View.GONE);
                    Contants.updateDripInside = false;
                }
                break;
            case R.id.diary:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    private void updataFragment(int position){
        DripCircleFragment drip = (DripCircleFragment)data.get(position);
        drip.refreshData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping keeps the tab bar in sync. check fires onCheckedChanged, whose setCurrentItem
        // then targets the page that is already current.
        switch (position){
            case 0:
                radioGroup.check(R.id.out_circle);
                break;
            case 1:
                radioGroup.check(R.id.inside_circle);
                break;
            case 2:
                radioGroup.check(R.id.diary);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, resultCode 2 (INSIDE) checks inside_circle, which moves the pager to page
        // 1, and then refreshes data.get(1). Any other result code, such as a cancel, changes
        // nothing.
        if(requestCode == PUBLISH){
            if(resultCode ==  OUTINSIDE){
                radioGroup.check(R.id.out_circle);
                updataFragment(OUTINSIDE-1);
            }else if(resultCode == INSIDE){
                radioGroup.check(R.id.inside_circle);
                updataFragment(INSIDE-1);
            }else if(resultCode == DIARY){
                radioGroup.check(R.id.diary);
                updataFragment(DIARY-1);
            }
        }
    }
}
