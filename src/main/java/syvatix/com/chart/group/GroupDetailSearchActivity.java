/*
 * Shows one group's name and member avatars, and lets the current user join or leave it.
 * initActivity reads a group id from the JSON "content" extra and starts loadGroupDetail. The
 * response refills the shared memberUser list that imgAdapter draws, and sets the button label
 * from whether the stored uid is among the members. The button text is the only membership state:
 * onClick reads it to choose exitGroup or addGroup, and each of those reloads the detail on
 * success. Every request shows the one shared loading dialog, and both of its callbacks dismiss
 * it.
 */
package syvatix.com.chart.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.BasicActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.ViewInject;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.tool.chart.ReleationUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import syvatix.com.chart.group.adapter.MemberImgAdapter;
import syvatix.com.chart.group.bean.GroupDetail;
import syvatix.com.syvatix_android.api.GroupApi;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.utils.DialogLoading;

public class GroupDetailSearchActivity extends BasicActivity implements
		View.OnClickListener {
	@ViewInject(id = R.id.back_btn)
	public ImageView back_btn;
	@ViewInject(id = R.id.groupGridView)
	public NGridView gridView;
	@ViewInject(id = syvatix.com.syvatix_android.R.id.group_name)
	public TextView groupName;
	@ViewInject(id = R.id.button)
	public Button button;

	/**
	 * Built once and given to imgAdapter, then cleared and refilled in place rather than
	 * reassigned, so the adapter keeps working on this same list.
	 */
	private List<ReleationUser> memberUser;
	private MemberImgAdapter imgAdapter;

	/**
	 * Stays null when the extras are absent, the "content" string is null per CheckUtil, or it
	 * parses to null; then no detail request is sent.
	 */
	private String groupId;
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail_by_search);
		initActivity();
	}

	private void initActivity() {
		memberUser = new ArrayList<ReleationUser>();
		imgAdapter = new MemberImgAdapter(context, memberUser);
		gridView.setAdapter(imgAdapter);
		loading = new DialogLoading(context);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String content = bundle.getString("content");
			if (!CheckUtil.isNull(content)) {
				// The extra holds a JSON object, and only its "id" entry is used, cast to String.
				Map map = JsonUtil.fromJson(content, Map.class);
				if (map != null) {
					groupId = (String) map.get("id");
					loadGroupDetail(groupId);
				}
			}
		}
		// Listeners are attached even when no id was found, so a click still reaches addGroup or
		// exitGroup with whatever groupId holds.
		back_btn.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	private void loadGroupDetail(String id) {
		loading.show();
		GroupApi.getInstance().loadDetail(id, new GsonRequest.GsonListener<JsonResponse>() {
			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				GroupDetail detail = jsonResponse.getData(GroupDetail.class);
				groupName.setText(detail.getName());
				// Starts from the join label and switches to the exit label as soon as one
				// member's uid equals the stored uid written as a decimal string; the loop stops
				// at the first match.
				button.setText("添加群组");
				for (ReleationUser user : detail.getMembers()) {
					if (CheckUtil.checkEquels("" + preference.getLong("uid"),
							user.uid)) {
						button.setText("退出群组");
						break;
					}
				}
				memberUser.clear();
				memberUser.addAll(detail.getMembers());
				imgAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Toast.makeText(context, "加载详情失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void addGroup(final String id) {
		loading.show();
		ReleationApi.getInstance().addToGroup("" + preference.getLong("uid"),
				id, new GsonRequest.GsonListener<JsonResponse>() {
					@Override
					public void onSuccessResponse(JsonResponse jsonResponse) {
						loading.dismiss();
						Toast.makeText(context, "加入群组成功", Toast.LENGTH_SHORT)
								.show();
						// The label is changed at once, and the reload sets it again from the
						// member list the server returns.
						loadGroupDetail(id);
						button.setText("退出群组");
					}

					@Override
					public void onFailResponse(JsonResponse jsonResponse) {
						loading.dismiss();
						Toast.makeText(context, "加入群组失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	private void exitGroup(final String id) {
		loading.show();
		ReleationApi.getInstance()
				.removeToGroup("" + preference.getLong("uid"), id,
						new GsonRequest.GsonListener<JsonResponse>() {
							@Override
							public void onSuccessResponse(
									JsonResponse jsonResponse) {
								loading.dismiss();
								Toast.makeText(context, "退出成功",
										Toast.LENGTH_SHORT).show();
								// Same pattern as the join path: reload the members, and flip the
								// label right away for the next click.
								loadGroupDetail(id);
								button.setText("添加群组");
							}

							@Override
							public void onFailResponse(JsonResponse jsonResponse) {
								loading.dismiss();
								Toast.makeText(context, "退出失败",
										Toast.LENGTH_SHORT).show();
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			// Only the exact exit label leads to leaving; any other text, including whatever the
			// layout shows before the first detail arrives, sends a join request.
			if (CheckUtil.checkEquels(button.getText().toString(), "退出群组")) {
				exitGroup(groupId);
			} else {
				addGroup(groupId);
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
