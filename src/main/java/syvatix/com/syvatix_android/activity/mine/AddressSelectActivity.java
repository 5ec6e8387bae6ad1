/*
 * Lets the user pick a province and then a city, or take the position reported by the location
 * service, and posts the result as a sticky EventBus event before closing. initData starts
 * location and shows the provinces, and isProvince decides whether taps and the back button or
 * back key move between the two lists or leave. One Address object, created in startLocation, is
 * filled by the location callback or by a city pick, and that object is what gets posted.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.util.AreaUtil;
import com.zenlelin.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.mine.AddressAdapter;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Address;
import syvatix.com.syvatix_android.utils.MapLocationUtil;

/**
 * @title 选择城市
 */
public class AddressSelectActivity extends FrameActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.back)
	ImageView back;

	@InjectView(R.id.city_title)
	TextView cityTitle;

	@InjectView(R.id.layout_location)
	LinearLayout layoutLocation;

	@InjectView(R.id.list)
	ListView listView;

	@InjectView(R.id.location)
	TextView location;

	/**
	 * Province names from AreaUtil; positions from the province list index into this.
	 */
	private List<String> provinceAddress;

	/**
	 * Cities of provinceName; reloaded only while cityAdapter is null.
	 */
	private List<String> cityAddress;

	private AddressAdapter provinceAdapter;

	private AddressAdapter cityAdapter;

	/**
	 * True while the province list is shown and false while the city list is shown.
	 */
	private boolean isProvince = true;

	private Address addressDto;

	private String minePosition;

	private String provinceName;

	@Override
	protected void receiveDataFromPreActivity() {

	}

	@Override
	protected void initData() {
		// Runs first so that addressDto exists before any click or location callback uses it.
		startLocation();
		provinceAddress = AreaUtil.getInstance(context).getProvince();
		provinceAdapter = new AddressAdapter(context, provinceAddress, false);
		listView.setAdapter(provinceAdapter);
	}

	@Override
	protected void initComponent() {
		setContentView(R.layout.activity_city_select);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		layoutLocation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (isProvince) {
				finish();
			} else {
				backKeyAction();
			}
			break;
		case R.id.layout_location:
			// Only a position already written by the location callback is posted; while the text
			// is empty, the tap does nothing.
			if (!CheckUtil.isNull(location.getText().toString())) {
				EventBus.getDefault().postSticky(addressDto);
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the city list the back key returns to the provinces and is consumed; in the province
		// list the default handling closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isProvince) {
			backKeyAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isProvince) {
			provinceName = provinceAddress.get(position);
			isProvince = false;
			changeView(false);
			// After backKeyAction has cleared the adapter, the cities are loaded again for the
			// newly picked province.
			if (cityAdapter == null) {
				cityAddress = AreaUtil.getInstance(context).getChirends(
						provinceName);
				cityAdapter = new AddressAdapter(context, cityAddress, true);
			}
			listView.setAdapter(cityAdapter);
			cityAdapter.notifyDataSetChanged();
		} else {
			// Replaces any located province and city in the same object that the location callback
			// fills.
			addressDto.setProvince(provinceName);
			addressDto.setCity(cityAddress.get(position));
			EventBus.getDefault().postSticky(addressDto);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the location updates begun in startLocation.
		MapLocationUtil.getInstance().stopLocation();
	}

	private void backKeyAction() {
		isProvince = true;
		changeView(true);
		// the city list belongs to the previous province; reload it on the next pick
		cityAdapter = null;
		provinceAddress = AreaUtil.getInstance(context).getProvince();
		provinceAdapter = new AddressAdapter(context, provinceAddress, false);
		listView.setAdapter(provinceAdapter);
		provinceAdapter.notifyDataSetChanged();
	}

	private void changeView(boolean isProvince) {
		if (isProvince) {
			cityTitle.setText("选择地区");
			layoutLocation.setVisibility(View.VISIBLE);
		} else {
			cityTitle.setText("选择城市");
			layoutLocation.setVisibility(View.GONE);
		}
	}

	private void startLocation() {
		addressDto = new Address();
		MapLocationUtil.getInstance().startLocation(context, "lbs",
				-1,
				15, new MapLocationUtil.CallBack() {

					@Override
					public void callBack(boolean state) {
						// On failure the location text stays empty, so tapping the location row
						// posts nothing.
						if (state) {
							String province = MapLocationUtil.getInstance()
									.getProvinceName();
							String city = MapLocationUtil.getInstance()
									.getCityName();
							addressDto.setProvince(province);
							addressDto.setCity(city);
							minePosition = province + city;
							location.setText(minePosition);
						}
					}
				});
	}
}
