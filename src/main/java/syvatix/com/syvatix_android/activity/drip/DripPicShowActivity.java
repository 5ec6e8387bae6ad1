/*
 * Shows either one picture or a swipeable set of pictures, chosen from the intent extras.
 * receiveDataFromPreActivity fills data, path, position and videoPics; initData reads them,
 * together with the injected views, to pick a mode, so both must run before it. In single mode the
 * item is loaded into photoView with a checkbox. In list mode a pager is used, and page changes
 * refresh the description caption. Leaving through the back view can post the single item to
 * EventBus as a sticky event before finishing.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ClippingPicture;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.PatternUtils;
import com.zenlelin.library.view.photoview.PhotoView;
import com.zenlelin.library.view.photoview.PhotoViewAttacher;
import com.zenlelin.opp.im.widget.viewpager.HackyViewPager;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.PhotoPlayerAdapter;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.VideoPic;

public class DripPicShowActivity extends FrameActivity implements ViewPager.OnPageChangeListener{

	@InjectView(R.id.view_pager)
	HackyViewPager mViewPager;
	@InjectView(R.id.leafletPV)
	PhotoView photoView;
	@InjectView(R.id.check)
	CheckBox check;
	@InjectView(R.id.pic_content)
	TextView content;
	@InjectView(R.id.title)
	TextView title;
	private String path;
	private VideoPic data;
	/**
	 * The value -1 means no position extra was given; initData enters list mode only when this
	 * differs from -1 and no single item was passed.
	 */
	private int position = -1;
	private List<VideoPic> videoPics;
	@OnClick(R.id.back)
	public void onClick(View v){
		// an unchecked picture is handed back to the previous screen
		if(!check.isChecked() && data != null){
			EventBus.getDefault().postSticky(data);
		}
		finish();
	}

	@Override
	protected void receiveDataFromPreActivity() {

		videoPics = new ArrayList<>();
		// The "data" extra is a serialized VideoPic; its picture path drives image loading in
		// initData.
		data = (VideoPic) getIntent().getSerializableExtra("data");
		if(data!=null)
			path = data.getPicPath();

		Bundle bundle = getIntent().getExtras();

		if(bundle != null){
			position = bundle.getInt("position", -1);
			String json = bundle.getString("list");
			if(!CheckUtil.isNull(json)){
				// The TypeToken keeps the generic element type so Gson builds VideoPic objects
				// rather than raw maps.
				videoPics = JsonUtil.fromJson(json,new TypeToken<List<VideoPic>>(){});
			}
		}


	}

	@Override
	protected void initComponent() {
		setContentView(R.layout.activity_picture_show);
	}

	@Override
	protected void initData() {

		if(data != null){
			// For type -3 the checkbox is forced checked and hidden, so onClick never posts this
			// item; the description is shown only when it is non-empty and differs from the fixed
			// literal.
			if(data.getType() == -3){
				check.setChecked(true);
				check.setVisibility(View.INVISIBLE);
				title.setText("标签");
				if(!CheckUtil.isNull(data.getDescription()) && !CheckUtil.checkEquels("照片",data.getDescription())){
					content.setVisibility(View.VISIBLE);
					content.setText(data.getDescription());
				}
			}
			if(!CheckUtil.isNull(path)){
				// Paths that match a URL load through Glide using the application context. Any
				// other path is treated as a local file and decoded only if it exists.
				if(PatternUtils.getInstance().checkURL(path)){
					Glide.with(context.getApplicationContext())
							.load(path)
							.dontAnimate()
							.into(photoView );
				}else{
					File mFile  = new File(path);
					if(mFile.exists()){
						Bitmap mBitmap = ClippingPicture.decodeBitmapSd(path);
						photoView.setImageBitmap(mBitmap);
					}
				}
			}else{
				// An empty or null path falls back to the default drawable.
				photoView.setImageResource(R.drawable.default_image);
			}
			photoView.setVisibility(View.VISIBLE);
			if(data.getType() != -3)
				check.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
		}else if(position != -1){
			// The listener is added before setCurrentItem, but selecting the starting page may not
			// fire onPageSelected, for example when position is 0 and already current. The caption
			// is therefore set directly on the next line.
			mViewPager.setAdapter(new PhotoPlayerAdapter(context,videoPics));
			mViewPager.addOnPageChangeListener(this);
			mViewPager.setCurrentItem(position);
			if(!CheckUtil.isNull(videoPics.get(position).getDescription()) && !CheckUtil.checkEquels("照片",videoPics.get(position).getDescription())){
				content.setVisibility(View.VISIBLE);
				content.setText(videoPics.get(position).getDescription());
			}
			photoView.setVisibility(View.GONE);
			check.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initListener() {

		// A tap on the photo finishes without going through onClick, so nothing is posted.
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Unlike initData, this also hides the caption when the new page has no usable
		// description, so a caption from a previous page does not remain.
		if(!CheckUtil.isNull(videoPics.get(position).getDescription()) && !CheckUtil.checkEquels("照片",videoPics.get(position).getDescription())) {
			content.setVisibility(View.VISIBLE);
			content.setText(videoPics.get(position).getDescription());
		}else{
			content.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
