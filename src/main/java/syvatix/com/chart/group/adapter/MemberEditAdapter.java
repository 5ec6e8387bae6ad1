/*
 * Fills the member grid of a group chat editor, where each item is a user id string, or one of the
 * two literal ids addMembers or removeMembers that stand for add and remove tiles. Real ids are
 * resolved through the map given to setMaps to show a name and avatar. The delete flag set by
 * setDelete shows a check mark on every member except the one whose id equals ChartManager's
 * userName. The tile blocks run last, so their icons and hidden check marks override whatever the
 * earlier steps set.
 */
package syvatix.com.chart.group.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.activity.MBaseAdapter;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.chart.GroupUser;
import com.zenlelin.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 群聊成员管理Adapter
 */
public class MemberEditAdapter extends MBaseAdapter {
	private Map<String, GroupUser> maps;
	/**
	 * False until setDelete(true) is called. Like setMaps, setting it takes effect only when rows
	 * are next bound.
	 */
	private boolean delete=false;
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon_chart_avatar).showImageForEmptyUri(R.drawable.icon_chart_avatar).showImageOnLoading(R.drawable.icon_chart_avatar).showImageOnFail(R.drawable.icon_chart_avatar)
			.cacheInMemory(true).cacheOnDisc(true).build();

	public MemberEditAdapter(Context context, List<?> dataList) {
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
		// 查看用户列表时显示用户头像
		if(maps!=null&&!CheckUtil.checkEquels(hid, "addMembers")&&!CheckUtil.checkEquels(hid, "removeMembers")){
			// Made visible again because a reused view may last have shown an add or remove tile,
			// which set the name INVISIBLE.
			holder.name.setVisibility(View.VISIBLE);
			GroupUser user=maps.get(hid);
			holder.name.setText(user.name);
			ImageLoader.getInstance().displayImage(user.avatar, holder.photo, avatarOptions);
		}
		//编辑群聊成员模式显示选择列表, 并且不显示群聊自己
		if (delete&&!CheckUtil.checkEquels(ChartManager.getInstance().userName,hid)) {
			// This branch can also match the two tile ids. The tile blocks below then hide the
			// check again, so their order after this step matters.
			holder.check.setVisibility(View.VISIBLE);
		}else holder.check.setVisibility(View.GONE);
		// 点击添加用户列表时显示添加用户的头像
		if(CheckUtil.checkEquels(hid, "addMembers")){
			// The add icon is decoded from resources into a new bitmap on every bind of this tile.
			holder.photo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_member_add));
			holder.check.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the name's space in the layout, so the tile lines
			// up with member cells.
			holder.name.setVisibility(View.INVISIBLE);
		}
		// 点击删除用户列表时显示删除用户的头像
		if(CheckUtil.checkEquels(hid, "removeMembers")){
			holder.photo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_member_delete));
			holder.check.setVisibility(View.GONE);
			holder.name.setVisibility(View.INVISIBLE);
		}
	}
	public void setMaps(Map<String, GroupUser> maps) {
		this.maps = maps;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	class ViewHolder{
		CircleImageView photo;
		ImageView check ;
		TextView name;
	}
}
