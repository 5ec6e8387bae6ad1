/*
 * Hosts a ViewPager holding a single drip-circle fragment and hides the title row and the edit
 * image in initData. onClicks closes the screen on back. On the edit image it shows a drop-down
 * dialog, created on first use and reused after that, whose callback opens DripPublishActivity
 * with type 1 for the "drip" choice and type 2 for "video". receiveDataFromPreActivity and
 * initListener are left empty.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.opp.im.dialog.PopDialog;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.function.MainPageAdapter;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.drip.AddPopDialog;
import syvatix.com.syvatix_android.fragment.drip.DripCircleFragment;

/**
 * 发现点滴
 */
public class FriDripMainActivity extends FrameActivity {
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.title_edit)
    ImageView edit;
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;

    private AddPopDialog popDialog;

    @OnClick({R.id.back,R.id.title_edit})
    void onClicks(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.title_edit:
                // Created on the first tap only, so later taps reuse the same dialog and callback.
                if (popDialog==null){
                    popDialog=new AddPopDialog(context);
                    popDialog.setCallBack(new PopDialog.CallBack() {
                        @Override
                        public void callBack(String model,String redPoint) {
                            Bundle bundle=new Bundle();
                            // Any other model adds no type key to the bundle.
                            if("drip".equals(model)){
                                bundle.putInt("type",1);
                            }else if("video".equals(model)){
                                bundle.putInt("type",2);
                            }
                            openActivityNotClose(DripPublishActivity.class, bundle);
                        }
                    });
                }
                popDialog.showAsDropDown(edit,false);

                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_main_drip);
    }

    @Override
    protected void initData() {
        // Both views are hidden right after the layout is set, so the edit drop-down in onClicks
        // cannot be tapped while they stay GONE.
        llTitle.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);

        List<Fragment> data=new ArrayList<>();
        data.add(new DripCircleFragment(1));
        // The pager gets a single page built from this one-item list.
        MainPageAdapter adapter=new MainPageAdapter(getSupportFragmentManager(),data);
        viewpager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }
}
