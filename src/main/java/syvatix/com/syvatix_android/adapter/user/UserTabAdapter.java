/*
 * Feeds an adapter view of user marks, where each row is a text tag, a photo, a video thumbnail
 * with a sign image and duration, or a thumbnail with duration only, followed by an optional
 * trailing add tile. getCount reserves that extra slot while add is true, and getView treats
 * position data.size() as the tile. The delete flag decides whether real rows show their delete
 * icon. Row views are cached in a ButterKnife-bound ViewHolder kept as the convertView tag.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.PatternUtils;
import com.zenlelin.library.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.UserMark;

public class UserTabAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected int resouceId;
	protected List<UserMark> data;
	private boolean add=true;
	public boolean delete ;
	private DisplayImageOptions optionsVideo;
	private DisplayImageOptions optionsPhoto;
	private Random random;
	public UserTabAdapter(Context context, int resouceId) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.resouceId=resouceId;
		data=new ArrayList<UserMark>();
		random = new Random();
		// Both option sets show their drawable for a null URI or a failed load, cache in memory
		// and on disk, decode as RGB_565 (2 bytes per pixel instead of 4), and scale exactly to
		// the view.
		optionsVideo = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.bg_videl)
		.showImageOnFail(R.drawable.bg_videl)
		.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		optionsPhoto= new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.bg_img)
		.showImageOnFail(R.drawable.bg_img)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}
	@Override
	public int getCount() {
		// A null list left by setDate(null) is replaced here by an empty one before size() is
		// taken.
		if (data==null) {
			data=new ArrayList<UserMark>();
		}
		// Example: three marks with add true give 4 positions, position 3 being the add tile; with
		// add false the count is 3.
		if (add) {
			return data.size()+1;
		}
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Valid only below data.size(); the trailing add slot has no backing mark.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=inflater.inflate(resouceId, null,false);
			ViewHolder holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder=(ViewHolder) convertView.getTag();
		// The position just past the last mark is the add tile; every branch sets each view's
		// visibility because a recycled row keeps whatever the previous binding left.
		if (data.size()==position) {
			holder.tag.setBackgroundResource(R.drawable.add_tags);
			holder.tag.setText("");
			holder.srcImg.setVisibility(View.INVISIBLE);
			holder.tag.setVisibility(View.VISIBLE);
			holder.signImg.setVisibility(View.INVISIBLE);
			holder.time.setVisibility(View.INVISIBLE);
		}else {
			UserMark dto=data.get(position);
			switch (dto.type) {
			case 1:
				holder.tag.setBackgroundResource(R.drawable.shake_tab_shape);
				holder.tag.setText(dto.title);
				// Opaque alpha OR-ed with a random value below 0x77FFFF keeps red at 0x77 or less,
				// e.g. 0x123456 becomes 0xFF123456; each bind draws a new color.
				holder.tag.setTextColor(0xff000000 | random.nextInt(0x0077FFFF));
				holder.srcImg.setVisibility(View.INVISIBLE);
				holder.tag.setVisibility(View.VISIBLE);
				holder.signImg.setVisibility(View.INVISIBLE);
				holder.time.setVisibility(View.INVISIBLE);
				break;
			case 2:
				if (PatternUtils.getInstance().checkURL(dto.url)) {
					ImageLoader.getInstance().displayImage(dto.url,holder.srcImg,optionsPhoto);
				}else {
					String path="file://"+dto.url;
					ImageLoader.getInstance().displayImage(path,holder.srcImg,optionsPhoto);
				}
				holder.signImg.setVisibility(View.GONE);
				holder.srcImg.setVisibility(View.VISIBLE);
				holder.tag.setVisibility(View.INVISIBLE);
				holder.time.setVisibility(View.INVISIBLE);
				break;
			case 3:
				if (dto.thumbnail!=null&&!StringUtil.isEmpty(dto.thumbnail)) {
					if (PatternUtils.getInstance().checkURL(dto.thumbnail)) {
						ImageLoader.getInstance().displayImage(dto.thumbnail,holder.srcImg,optionsVideo);
					}else {
						String path="file://"+dto.thumbnail;
						ImageLoader.getInstance().displayImage(path,holder.srcImg,optionsVideo);
					}
				}else {
					// A null URI makes the loader show the video drawable set by
					// showImageForEmptyUri.
					ImageLoader.getInstance().displayImage(null,holder.srcImg,optionsVideo);
				}
				holder.time.setText(dto.durations+"\"");
				holder.srcImg.setVisibility(View.VISIBLE);
				holder.signImg.setVisibility(View.VISIBLE);
				holder.signImg.setImageResource(R.drawable.bg_videl2);
				holder.tag.setVisibility(View.INVISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				break;
			case 4:
				if (dto.thumbnail!=null&&!StringUtil.isEmpty(dto.thumbnail)) {
					if (PatternUtils.getInstance().checkURL(dto.thumbnail)) {
						ImageLoader.getInstance().displayImage(dto.thumbnail,holder.srcImg,optionsVideo);
					}else {
						String path="file://"+dto.thumbnail;
						ImageLoader.getInstance().displayImage(path,holder.srcImg,optionsVideo);
					}
				}else {
					ImageLoader.getInstance().displayImage(null,holder.srcImg,optionsVideo);
				}
				holder.time.setText(dto.durations+"\"");
				holder.srcImg.setVisibility(View.VISIBLE);
				holder.signImg.setVisibility(View.INVISIBLE);
				holder.tag.setVisibility(View.INVISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		// The delete icon appears only on real marks and only while delete is true; the add tile
		// never shows it.
		if (delete) {
			if (data.size()!=position) {
				holder.delete.setVisibility(View.VISIBLE);
			}else {
				holder.delete.setVisibility(View.GONE);
			}
		}else {
			holder.delete.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Replaces the list reference without notifying observers; a null list is turned into an empty
	 * one by the next getCount.
	 */
	public void setDate(List<UserMark> data) {
		this.data=data;
	}
	class ViewHolder{
		@InjectView(R.id.tag)TextView tag;
		@InjectView(R.id.delete)ImageView delete;
		@InjectView(R.id.srcImg)ImageView srcImg;
		@InjectView(R.id.signImg)ImageView signImg;
		@InjectView(R.id.time)TextView time;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	public boolean getDelete() {
		return delete;
	}
	public void setDelete(boolean delete) {
		this.delete = delete;
	}
	public boolean getAdd() {
		return add;
	}
	public void setAdd(boolean add) {
		this.add = add;
	}

}
