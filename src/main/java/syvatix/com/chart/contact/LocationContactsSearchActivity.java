/*
 * Searches the user's contacts by a typed keyword and opens a one-to-one chat with a tapped
 * result. Each text change restarts a one-second delayed handler message, so searchData runs only
 * after typing pauses. searchData clears the result list and sends a network search, whose success
 * callback refills that list with friends only. Item positions index datas directly.
 */
package syvatix.com.chart.contact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.contact.adapter.LocationContactsAdapter;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.chart.SearchResult;
import syvatix.com.syvatix_android.view.HorizontalListView;

/**
 * 搜索好友并打开聊天
 */
public class LocationContactsSearchActivity extends FrameActivity implements
		View.OnClickListener {

	@InjectView(R.id.list)
	ListView listView;

	@InjectView(R.id.chat_search)
	EditText userSearch;

	@InjectView(R.id.cancel)
	TextView cancelView;

	@InjectView(syvatix.com.syvatix_android.R.id.horizontail_listview)
	HorizontalListView horizontailList;
	
	private List<SearchResult> datas;

	private LocationContactsAdapter adapter;



	@Override
	protected void receiveDataFromPreActivity() {

	}

	@Override
	protected void initComponent() {
		setContentView(syvatix.com.syvatix_android.R.layout.activity_input_search);
	}

	@Override
	protected void initData() {
		// Only the vertical result list of the shared search layout is shown here.
		horizontailList.setVisibility(View.GONE);

		datas = new ArrayList<SearchResult>();

		// The adapter is built on the same datas list that searchData and the network callback
		// clear and fill, each followed by notifyDataSetChanged.
		adapter = new LocationContactsAdapter(context, datas,
				syvatix.com.syvatix_android.R.layout.item_shake_list);

		listView.setAdapter(adapter);

		userSearch.requestFocus();
	}

	@Override
	protected void initListener() {
		cancelView.setOnClickListener(this);

		userSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// 输入停止一秒后再搜索
				handler.removeMessages(1);
				// Typing "abc" quickly cancels the pending message at each keystroke, so only the
				// one sent after "c" fires, one second later.
				handler.sendEmptyMessageDelayed(1, 1000);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 打开聊天
				Bundle bundle = new Bundle();
				bundle.putLong("uid", datas.get(position).uid);
				bundle.putString("username", datas.get(position).hid);
				bundle.putString("nickname", datas.get(position).nickname);
				bundle.putString("avatar", datas.get(position).avatarUrl);
				bundle.putInt("chartType", 1);
				openActivityNotClose(ChartActivity.class, bundle);

			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// handleMessage ignores the message and searches whatever the field holds when it
			// fires, not the text at the time of the change.
			searchData(userSearch.getText() + "");
		};
	};

	private void searchData(String inputData) {
		// Input that CheckUtil.isNull flags returns before the clear, so the previous results stay
		// on screen.
		if (CheckUtil.isNull(inputData)) {

			return;
		}

		// The adapter is told about this clear at once, before the new search is sent.
		datas.clear();
		adapter.notifyDataSetChanged();

		searchByNet(inputData);
	}

	private void searchByNet(String key) {
		showLoadingDialog();
		SearchApi.getInstance().searchByKey(key, "",
				new GsonRequest.GsonListener<JsonResponse>() {

					@Override
					public void onSuccessResponse(JsonResponse jsonResponse) {
						hideLoadingDialog();
						// Only an ok response adds rows. Results whose isFriends is false are
						// dropped, so a search that matches only non-friends also shows the
						// no-results toast.
						if (jsonResponse.isOk()) {
							List<SearchResult> list = jsonResponse
									.getData(new TypeToken<List<SearchResult>>() {
									});
							
							for(SearchResult result : list) {
								if(result.isFriends) {
									datas.add(result);
								}
							}
							if (datas.size() == 0) {
								showToast("无搜索结果");
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailResponse(JsonResponse jsonResponse) {
						// The list stays empty here, as searchData cleared it before sending.
						showRequestToast(jsonResponse.getStatus());
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;

		default:
			break;
		}

	}
	
	
	@Override
	public void finish() {
		// Drops a pending delayed search so it cannot start a request and loading dialog after the
		// screen has finished.
		handler.removeMessages(1);
		super.finish();
		// Runs after super.finish so the closing transition uses anim_null for both enter and
		// exit.
		overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
	}
}
