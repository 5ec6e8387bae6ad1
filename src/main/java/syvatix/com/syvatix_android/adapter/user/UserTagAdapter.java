/*
 * Feeds an adapter view of user marks shown as text tags, captioned photos, video thumbnails or
 * sound tiles, plus spacer items that keep their cell but hide its content. getCount adds one
 * trailing slot while add is true, and getView fills position data.size() with the add icon, or
 * with a load-more label when add is false. The delete flag controls the delete icon on the other
 * rows. Callers swap the list with setDate and set add, delete, more and page through public
 * fields or setters.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.PatternUtils;
import com.zenlelin.library.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.UserMark;

public class UserTagAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected int resouceId;
	protected List<UserMark> data;
	public boolean add=true;
	public int page=2;
	public boolean more=true;
	public boolean delete ;
	private DisplayImageOptions optionsVideo;
	private DisplayImageOptions optionsPhoto;
	private Random random;
	public UserTagAdapter(Context context, int resouceId) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.resouceId=resouceId;
		data=new ArrayList<UserMark>();
		random = new Random();
		// Each option set shows its drawable while loading, for a null URI and on failure; images
		// are cached in memory and on disk, scaled exactly, and drawn by RoundedBitmapDisplayer
		// with radius 0, so corners stay square.
		optionsVideo = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_videl)// 设置图片下载期间显示的图片    
		.showImageForEmptyUri(R.drawable.bg_videl)// 设置图片Uri为空或是错误的时候显示的图片    
		.showImageOnFail(R.drawable.bg_videl)// 设置图片加载/解码过程中错误时候显示的图片	
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中    
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中    
		.displayer(new RoundedBitmapDisplayer(0))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		optionsPhoto= new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_img)// 设置图片下载期间显示的图片    
		.showImageForEmptyUri(R.drawable.bg_img)// 设置图片Uri为空或是错误的时候显示的图片    
		.showImageOnFail(R.drawable.bg_img)// 设置图片加载/解码过程中错误时候显示的图片	
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中    
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中    
		.displayer(new RoundedBitmapDisplayer(0))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}
	@Override
	public int getCount() {
		// setDate(null) leaves a null list, which is replaced here by an empty one; with add true,
		// 5 marks give 6 positions.
		if (data==null) {
			data=new ArrayList<UserMark>();
		}
		int count=data.size();
		if (add) {
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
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
		final ViewHolder holder=(ViewHolder) convertView.getTag();
		// Reset first because a recycled row may have been hidden by an earlier spacer item.
		holder.layoutContent.setVisibility(View.VISIBLE);
		// The bounds check comes first so data.get is never called for the trailing slot; spacer
		// rows skip all other binding, including the delete icon.
		if (position<data.size()&&data.get(position).isSpace) {
			holder.layoutContent.setVisibility(View.INVISIBLE);
		}else {
			// Position data.size() shows the add icon while add is true, otherwise a load-more
			// text tag.
			if (data.size()==position) {
				if (add) {
					holder.tag.setVisibility(View.GONE);
					holder.layoutVideo.setVisibility(View.GONE);
					holder.add.setVisibility(View.VISIBLE);
					holder.add.setImageResource(R.drawable.add_tags);
				}else {
					holder.tag.setVisibility(View.VISIBLE);
					holder.add.setVisibility(View.GONE);
					holder.tag.setBackgroundResource(R.drawable.textview_shape_3);
					holder.tag.setText("加载更多");
					holder.tag.setTextColor((context.getResources().getColor(R.color.search_blue)));
					holder.layoutVideo.setVisibility(View.GONE);
				}
			}else if (data.size()+1==position) {
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setBackgroundResource(R.drawable.textview_shape_3);
				holder.tag.setText("加载更多");
				holder.tag.setTextColor((context.getResources().getColor(R.color.search_blue)));
				holder.add.setVisibility(View.GONE);
				holder.layoutVideo.setVisibility(View.GONE);
			}
			else {
				// The add icon is hidden for each real mark because the recycled row may have
				// shown it before.
				holder.add.setVisibility(View.GONE);
				UserMark dto=data.get(position);
				switch (dto.type) {
				case 1:
					holder.tag.setVisibility(View.VISIBLE);
					holder.tag.setBackgroundResource(R.drawable.shake_tab_shape);
					holder.tag.setText(dto.title);
					// Opaque alpha OR-ed with a random value below 0x77FFFF keeps red at 0x77 or
					// less; each bind draws a new color.
					holder.tag.setTextColor(0xff000000 | random.nextInt(0x0077FFFF));
					holder.layoutVideo.setVisibility(View.GONE);
					break;
				case 2:
					holder.layoutVideo.setVisibility(View.VISIBLE);
					holder.tag.setVisibility(View.GONE);
					holder.signImg.setVisibility(View.GONE);
					holder.srcImg.setVisibility(View.VISIBLE);
					holder.srcImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.time.setVisibility(View.GONE);
					// The caption appears only when the title is set and differs from the literal
					// 照片.
					if (!CheckUtil.isNull(dto.title)&&(!CheckUtil.checkEquels(dto.title, "照片"))) {
						holder.content.setVisibility(View.VISIBLE);
						holder.content.setText(dto.title);
					}else {
						holder.content.setVisibility(View.GONE);
					}
					if (PatternUtils.getInstance().checkURL(dto.url)) {
						ImageLoader.getInstance().displayImage(dto.url,holder.srcImg,optionsPhoto);
					}else {
						String path="file://"+dto.url;
						ImageLoader.getInstance().displayImage(path,holder.srcImg,optionsPhoto);
					}
					break;
				case 3:
					holder.layoutVideo.setVisibility(View.VISIBLE);
					holder.time.setText(dto.durations+"\"");
					holder.srcImg.setVisibility(View.VISIBLE);
					holder.srcImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.signImg.setVisibility(View.VISIBLE);
					holder.signImg.setImageResource(R.drawable.bg_videl2);
					holder.tag.setVisibility(View.GONE);
					holder.time.setVisibility(View.VISIBLE);
					showTitle(holder,dto);
					if (dto.thumbnail!=null&&!StringUtil.isEmpty(dto.thumbnail)) {
						if (PatternUtils.getInstance().checkURL(dto.thumbnail)) {
							ImageLoader.getInstance().displayImage(dto.thumbnail,holder.srcImg,optionsVideo);
						}else {
							String path="file://"+dto.thumbnail;
							ImageLoader.getInstance().displayImage(path,holder.srcImg,optionsVideo);
						}
					}else {
						// Without a thumbnail, the pending load for this recycled ImageView is
						// cancelled before the drawable is set, so an earlier row's image cannot
						// land on it later.
						ImageLoader.getInstance().cancelDisplayTask(holder.srcImg);
						holder.srcImg.setImageResource(R.drawable.bg_videl);
					}
					break;
				case 4:
					holder.layoutVideo.setVisibility(View.VISIBLE);
					// Cancelled for the same reason as the video case, so the sound background is
					// not replaced by a load started for a previous row.
					ImageLoader.getInstance().cancelDisplayTask(holder.srcImg);
					holder.srcImg.setImageResource(R.drawable.sound_bg);
					holder.time.setText(dto.durations+"\"");
					holder.srcImg.setVisibility(View.VISIBLE);
					holder.signImg.setVisibility(View.GONE);
					holder.tag.setVisibility(View.GONE);
					holder.time.setVisibility(View.VISIBLE);
					showTitle(holder,dto);
					break;
				default:
					break;
				}
			}
			// While delete is true, every non-spacer position except data.size() shows the delete
			// icon, including data.size()+1.
			if (delete) {
				if (data.size()!=position) {
					holder.delete.setVisibility(View.VISIBLE);
				}else {
					holder.delete.setVisibility(View.GONE);
				}
			}else {
				holder.delete.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	/**
	 * 设置标题
	 * @param holder
	 * @param dto
	 */
	private void showTitle(ViewHolder holder,UserMark dto) {
		// Video and sound rows hide the caption when the title is unset or equals the literal 视频.
		if (!CheckUtil.isNull(dto.title)&&(!CheckUtil.checkEquels(dto.title, "视频"))) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(dto.title);
		}else {
			holder.content.setVisibility(View.GONE);
		}
	}
	/**
	 * Replaces the list reference without notifying observers; a null list becomes empty at the
	 * next getCount.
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
		@InjectView(R.id.content)TextView content;
		@InjectView(R.id.layout_video)RelativeLayout layoutVideo;
		@InjectView(R.id.add)ImageView add;
		@InjectView(R.id.layout_content)RelativeLayout layoutContent;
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
	public void setMore(boolean more) {
		this.more = more;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
}
