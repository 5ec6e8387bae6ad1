/*
 * Binds follow-relation rows for a swipeable contact list grouped by pinyin letter. newView caches
 * each row's child views in a ViewHolder stored as the view's tag, and holderView fills them from
 * a ReleationUser. The hasFocus flag picks which side of the relation is shown (user or
 * userOfUid), whether the swipe button unfollows or follows, and which user the section lookups
 * read. Follow and unfollow go through ReleationApi with a loading dialog shown until the reply,
 * and a successful unfollow removes the row and redraws. Tapping a row's content opens
 * ChartActivity for that user.
 */
package syvatix.com.chart.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.zenlelin.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.DialogLoading;

/**
 * 列表数据适配器
 *
 */

public class SwipeListAdapter extends MBaseAdapter implements SectionIndexer {

	/**
	 * Avatar options: the same head drawable stands in while loading, for an empty URI and on
	 * failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	private boolean visibleCheckBox;

	/**
	 * True lists the relation's user side with an unfollow button; false lists userOfUid with a
	 * follow button.
	 */
	private boolean hasFocus;
	/**
	 * pre holds the section letter of the row just above this one, and cur holds the letter
	 * of the row being bound.
	 */
	private String pre = "";
	private String cur = "";
	/**
	 * Source of the random tag text colours; it is shared across rows, so a row's tag colours
	 * change each time it is rebound.
	 */
	private Random random;
	private SwipeListView mSwipeListView;
	/**
	 * Shown when a follow or unfollow request starts and dismissed in both the success and the
	 * failure callback.
	 */
	private DialogLoading loading;

	public SwipeListAdapter(Context context, List<ReleationUser> data,
			boolean visibleCheckBox, SwipeListView mSwipeListView,
			boolean hasFocus) {
		super(context, data, R.layout.item_swipe_layout);
		this.mSwipeListView = mSwipeListView;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(com.zenlelin.opp.im.R.drawable.im_syvatix_head)
				.showImageOnLoading(com.zenlelin.opp.im.R.drawable.im_syvatix_head)
				.showImageOnFail(com.zenlelin.opp.im.R.drawable.im_syvatix_head).cacheInMemory(true)
				.cacheOnDisk(true).build();
		this.visibleCheckBox = visibleCheckBox;

		loading = new DialogLoading(context);
		this.hasFocus = hasFocus;
		random = new Random();
	}

	@Override
	protected void newView(View itemview) {
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) itemview.findViewById(com.zenlelin.opp.im.R.id.applicant_name);
		holder.icon = (CircleImageView) itemview.findViewById(com.zenlelin.library.R.id.icon);
		holder.title = (TextView) itemview.findViewById(com.zenlelin.opp.im.R.id.catalog);
		holder.msgCount = (TextView) itemview.findViewById(com.zenlelin.opp.im.R.id.msg_count);
		holder.check = (CheckBox) itemview.findViewById(com.zenlelin.opp.im.R.id.whether_selected);
		holder.tab1 = (TextView) itemview.findViewById(R.id.tab1);
		holder.tab2 = (TextView) itemview.findViewById(R.id.tab2);
		holder.tab3 = (TextView) itemview.findViewById(R.id.tab3);
		holder.remove = (TextView) itemview.findViewById(com.zenlelin.opp.im.R.id.remove);
		holder.layoutContent = (LinearLayout) itemview
				.findViewById(com.zenlelin.opp.im.R.id.layout_content);
		// holderView reads this holder back with getTag, so newView must have run for a view
		// before that view is bound.
		itemview.setTag(holder);
	}

	@Override
	protected void holderView(View itemview, Object itemObject, final int position) {
		final ReleationUser releationUser = (ReleationUser)itemObject;
		
		ViewHolder holder = (ViewHolder) itemview.getTag();
		final User itemData;
		if (hasFocus) {
			holder.remove.setText("取消关注");
			itemData = releationUser.user;
		} else {
			holder.remove.setText("关注");
			itemData = releationUser.userOfUid;
		}
		final String uid = itemData.getUid();
		// When CheckUtil.isNull reports note as set, it replaces the nickname; the chat screen
		// opened on tap gets the same choice.
		holder.name.setText(CheckUtil.isNull(releationUser.note)?itemData.getNickname():releationUser.note);
		holder.icon.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(itemData.getAvatar(), holder.icon, options);

		holder.title.setVisibility(View.VISIBLE);

		setTab(holder, releationUser);
		if (visibleCheckBox) {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setChecked(releationUser.isCheck);
		} else {
			holder.check.setVisibility(View.GONE);
		}
		// Example: getPingYing "zhang" gives "Z", while null or "" gives "#". sectionOf applies
		// the same rule to the row above, so pre and cur compare like with like.
		this.cur = itemData.getPingYing();
		if (cur != null && cur.length() > 0) {
			cur = cur.substring(0, 1).toUpperCase();
		} else {
			cur = "#";
		}
		// The header is shown only when this letter differs from the row above it.
		this.pre = position > 0 ? sectionOf((ReleationUser) data.get(position - 1)) : "";
		// Example: for rows "li", "liu", "wang", row 1 has pre "L" and cur "L" and hides its
		// header, while row 2 has pre "L" and cur "W" and shows "W". Row 0 always compares against
		// "".
		if (!CheckUtil.checkEquels(this.pre, this.cur)) {// 若跟上一个item首字母不同
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(this.cur);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		this.pre = cur;

		holder.remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hasFocus) {
					// position and uid were captured when this row was bound; on success
					// cancleFocus removes the data entry at that position.
					cancleFocus(position, uid);
				} else {
					focus(uid);
				}
			}
		});

		holder.layoutContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User item = null; 
				if (hasFocus) {
					item = releationUser.user;
				} else {
					item = releationUser.userOfUid;
				}
				Intent intent = new Intent(context, ChartActivity.class);
				Bundle bundle = new Bundle();
				// The uid string must be a decimal number, since Long.valueOf throws
				// NumberFormatException otherwise.
				bundle.putLong("uid", Long.valueOf(item.getUid()));
				bundle.putString("username", item.getHid());
				bundle.putString("nickname",
						CheckUtil.isNull(releationUser.note)?item.getNickname():releationUser.note);
				bundle.putString("avatar", item.getAvatar());
				bundle.putInt("chartType", 1);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}
	
	private void focus(String uid) {
		loading.show();
		ReleationApi.getInstance().focusUser(uid, new GsonRequest.GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				if (jsonResponse.isOk()) {
					Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
					// Set only when the server answers ok; both failure paths leave the shared
					// flag unchanged.
					Contants.CONTACTS_GROUP = true;
				} else {
					Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
				}
				// Runs whether or not the follow succeeded, so the swiped-open row closes in every
				// outcome.
				mSwipeListView.closeOpenedItems();
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				mSwipeListView.closeOpenedItems();
				Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void cancleFocus(final int position, String uid) {
		loading.show();
		ReleationApi.getInstance().cancleFocus(uid, new GsonRequest.GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				// Removing from data and calling notifyDataSetChanged redraws the list without
				// this row; success shows no toast.
				data.remove(position);
				notifyDataSetChanged();
				mSwipeListView.closeOpenedItems();
				Contants.CONTACTS_GROUP = true;
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				mSwipeListView.closeOpenedItems();
				Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows at most the last three comma-separated marks, last one first. Example: "a,b,c,d" gives
	 * tab1 "d", tab2 "c", tab3 "b", and "a" is not shown. All three tabs are hidden first, so a
	 * recycled row keeps none of its old tags.
	 */
	private void setTab(ViewHolder holder, ReleationUser releationUser) {
		holder.tab1.setVisibility(View.GONE);
		holder.tab2.setVisibility(View.GONE);
		holder.tab3.setVisibility(View.GONE);
		if (!CheckUtil.isNull(releationUser.marks)) {
			String[] marks = releationUser.marks.split(",");
			for (int i = marks.length - 1; i >= 0; i--) {
				if (i == marks.length -1) {
					holder.tab1.setVisibility(View.VISIBLE);
					holder.tab1.setText(marks[i]);
					// The alpha byte is forced to FF and nextInt keeps RGB within 0x000000 to
					// 0x77FFFE, so red never exceeds 0x77; for example 0x3A1B2C becomes
					// 0xFF3A1B2C.
					holder.tab1.setTextColor(0XFF000000 | random.nextInt(0x77FFFF));
				} else if (i == marks.length -2) {
					holder.tab2.setVisibility(View.VISIBLE);
					holder.tab2.setText(marks[i]);
					holder.tab2.setTextColor(0XFF000000 | random.nextInt(0x77FFFF));
				} else if (i == marks.length -3) {
					holder.tab3.setVisibility(View.VISIBLE);
					holder.tab3.setText(marks[i]);
					holder.tab3.setTextColor(0XFF000000 | random.nextInt(0x77FFFF));
				}
			}
		}

	}

	/**
	 * Uses the same letter rule as holderView's cur, but for any row; holderView calls it on the
	 * row above.
	 */
	private String sectionOf(ReleationUser item) {
		User user = hasFocus ? item.user : item.userOfUid;
		String letter = user.getPingYing();
		return letter != null && letter.length() > 0 ? letter.substring(0, 1).toUpperCase() : "#";
	}

	public class ViewHolder {
		TextView name;
		TextView msgCount;
		CircleImageView icon;
		LinearLayout layoutContent;
		TextView tab1;
		TextView tab2;
		TextView tab3;
		public CheckBox check;
		TextView title;
		TextView remove;
	}

@Override
	public int getSectionForPosition(int position) {
		ReleationUser itemData = (ReleationUser)this.data.get(position);
		User itemUser;
		if (hasFocus) {
			itemUser = itemData.user;
		} else {
			itemUser = itemData.userOfUid;
		}
		String sortStr = itemUser.getFirstSpell();
		if (sortStr == null) {
			return -1;
		}
		// The section is the char code of the uppercased first character of getFirstSpell.
		return sortStr.toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
        // Linear scan that returns the first row whose uppercased getFirstSpell starts with the
        // section char. Rows with a null spelling are skipped, and -1 means no row matched. For
        // section 87 it returns the index of the first "W" row.
        for (int i = 0; i < getCount(); i++) {
            ReleationUser itemData = (ReleationUser)this.data.get(i);
    		User itemUser;
    		if (hasFocus) {
    			itemUser = itemData.user;
    		} else {
    			itemUser = itemData.userOfUid;
    		}
            String sortStr = itemUser.getFirstSpell();
            if (sortStr != null) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
