/*
 * Fills member rows in which each list item is a user id string, looked up in a map of GroupUser
 * supplied by setMaps to show that user's name and avatar. The check mark in every row is always
 * hidden. This adapter extends the MBaseAdapter from com.zenlelin.opp.im.activity, whose
 * holderView takes no position.
 */
package syvatix.com.chart.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.activity.MBaseAdapter;
import com.zenlelin.opp.im.tool.chart.GroupUser;
import com.zenlelin.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class MemberAdapter extends MBaseAdapter {
	/**
	 * Keyed by the same id strings as the list items. While it is set, every item id must be
	 * present as a key, because holderView reads user.name without a null check.
	 */
	private Map<String, GroupUser> maps;
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon_chart_avatar).showImageForEmptyUri(R.drawable.icon_chart_avatar).showImageOnLoading(R.drawable.icon_chart_avatar).showImageOnFail(R.drawable.icon_chart_avatar)
			.cacheInMemory(true).cacheOnDisc(true).build();

	public MemberAdapter(Context context, List<?> dataList) {
		super(context, dataList, R.layout.item_member_layout);
	}

	@Override
	protected void newView(View convertView) {
		ViewHolder holder=new ViewHolder();
		holder.photo=(CircleImageView) convertView.findViewById(R.id.photo);
		holder.check=(ImageView) convertView.findViewById(R.id.check);
		holder.name=(TextView) convertView.findViewById(R.id.name);
		convertView.setTag(holder);
	}

	@Override
	protected void holderView(View convertView, Object itemObject) {
		ViewHolder holder=(ViewHolder) convertView.getTag();
		String hid=(String) itemObject;
		// Until setMaps is called, rows bind with their name and photo left as they were, so a
		// reused view can still show another member.
		if(maps!=null){
			GroupUser user=maps.get(hid);
			holder.name.setText(user.name);
			ImageLoader.getInstance().displayImage(user.avatar, holder.photo, avatarOptions);
		}
		holder.check.setVisibility(View.GONE);
	}
	/**
	 * Only stores the map. Rows show the new data the next time they are bound.
	 */
	public void setMaps(Map<String, GroupUser> maps) {
		this.maps = maps;
	}
	class ViewHolder{
		CircleImageView photo;
		ImageView check ;
		TextView name;
	}
}
