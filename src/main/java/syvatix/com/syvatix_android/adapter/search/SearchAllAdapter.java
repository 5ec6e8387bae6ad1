/*
 * Builds the rows of a mixed search result list in which each SearchAllInfo entry may carry a
 * user, a drip (record or day log), a discussion (work or forum) or a vent (topic). getView
 * inflates a layout once per new row through createView, caches its child views in a ViewHolder
 * stored as the row's tag, and then calls one bind method for each non-null part of the entry.
 * Those bind methods attach click listeners that open detail or profile screens, or that send
 * praise and follow requests. The request callbacks write the server's answer back into the shared
 * model objects so that later rebinds show the new state.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest.GsonListener;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.StateCode;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionDetailActivity;
import syvatix.com.syvatix_android.activity.drip.DripDetailActivity;
import syvatix.com.syvatix_android.activity.vent.VentDetailActivity;
import syvatix.com.syvatix_android.adapter.discussion.PictureAdapter;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.DripDetail;
import syvatix.com.syvatix_android.bean.IntrospectionDay;
import syvatix.com.syvatix_android.bean.Praise;
import syvatix.com.syvatix_android.bean.SearchAllInfo;
import syvatix.com.syvatix_android.bean.VentDetail;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.DialogLoading;
import syvatix.com.syvatix_android.utils.UniversalImageLoaderUtil;
import syvatix.com.syvatix_android.view.HorizontalListView;

/**
 * List adapter with four view types, so a recycled row is only handed back for an entry of the
 * same type and its holder fields match the layout that is being bound.
 */
public class SearchAllAdapter extends BaseAdapter{
	/**
	 * View type codes returned by getItemViewType; they must stay within 0..getViewTypeCount()-1.
	 */
	private static final int MESSAGE_TYPE_USER = 0;
	private static final int MESSAGE_TYPE_DRIP = 1;
	private static final int MESSAGE_TYPE_VENT = 2;
	private static final int MESSAGE_TYPE_DISCUSSION = 3;
	private LayoutInflater inflater;
	private List<SearchAllInfo> data;
	private Context context;
	/**
	 * Modal progress dialog shared by every praise and follow request this adapter starts.
	 */
	private DialogLoading loading;
	/**
	 * Source of the random text colours given to a user's mark tags in setTab.
	 */
	private Random random;
	private DisplayImageOptions options;
	/**
	 * Position of the user row whose layout was last clicked; it is only written in handleUser's
	 * row listener.
	 */
	private int currentPosition;
	public SearchAllAdapter(Context context, List<SearchAllInfo> data){
		this.context=context;
		this.data=data;
		inflater= LayoutInflater.from(context);
		loading=new DialogLoading(context);
		random = new Random();
		// Avatar options for drip, discussion and vent rows: the default avatar stands in while
		// loading, for an empty URL and on failure, and a corner radius of 360 turns the image
		// into a circle.
		options= new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_avatar)
		.showImageForEmptyUri(R.drawable.default_avatar)
		.showImageOnFail(R.drawable.default_avatar)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(360))
		.build();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}
	/**
	 * Binds one row; the convertView passed in is of the same view type as the entry because
	 * getItemViewType and getViewTypeCount split recycling into four pools.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SearchAllInfo item = data.get(position);
		final ViewHolder holder ;
		// Only a new row builds a holder and finds its child views; a recycled row reuses the
		// holder kept as its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView =createView(item,position,holder);
			// The grid adapter is chosen once, when the row is created: drip rows bind
			// gridviewAdapter and discussion rows bind pictureAdapter, which matches the list each
			// bind method fills later.
			if(holder.gridView != null)
				holder.gridView.setAdapter(item.getRecord()!=null||item.getDay_log()!=null ? holder.gridviewAdapter : holder.pictureAdapter);
		}else{
			// The tag was set by createView for whichever layout it inflated.
			holder= (ViewHolder) convertView.getTag();
		}
		// hide the bottom layout when the item has one
		if(holder.layoutBottom != null)
			holder.layoutBottom.setVisibility(View.GONE);
		// set user info
			if(item.getUser_info()!= null){
				// The parts are checked independently, so an entry with more than one part runs
				// more than one bind method on the same holder.
				handleUser(item,holder,position,convertView);
				
			}
			// set drip info
			if(item.getDay_log()!=null||item.getRecord()!=null){
				// A record takes precedence over a day log inside handleDrip.
				handleDrip(item,holder,position,convertView);
			}
			// set discussion info
			if(item.getWork()!=null||item.getForum()!=null){
				// A work takes precedence over a forum inside handleDiscussion.
				handleDiscussion(item,holder,position,convertView);
			}
			// set vent info
			if(item.getTopic()!=null){
				handleVent(item,holder,position,convertView);
			}
			// The same view is returned, whether it was freshly inflated or recycled.
			return convertView;
	}

	/**
	 * Binds a vent row: author, text and relative time, then either an image or a voice player
	 * depending on the content type, and listeners for the profile, the full-screen photo and the
	 * vent detail screen.
	 */
	private void handleVent(final SearchAllInfo itemData, final ViewHolder holder,int position,View convertView) {
		final VentDetail item=itemData.getTopic();
		// Vent rows use the rounded avatar options; handleUser uses a different options object.
		ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), holder.head, options);
		
		holder.name.setText(item.getUser().getNickname());
		holder.content.setText(item.getContent());
		holder.time.setText(DateUtil.getTimeDistance(Long.valueOf(item.getCreateTime())));
		holder.head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, UserInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putLong("uid", Long.valueOf(item.getUser().getUid()));
				bundle.putBoolean("from", false);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// Content type 1 means an image; any other value shows the audio widget, which receives
		// the same file URL together with the duration field.
		if(item.getContentType()==1){
			holder.image.setVisibility(View.VISIBLE);
			holder.voicePlay.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(item.getFileUrl(), holder.image);
		}else{
			holder.image.setVisibility(View.GONE);
			holder.voicePlay.setVisibility(View.VISIBLE);
			holder.voicePlay.setUrl(item.getFileUrl(), item.durations);
		}
		// The image listener is set even when the image is hidden; the cast requires the adapter
		// to have been created with an Activity context.
		holder.image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.openDisplayPhotoActivity((Activity)context, true, new String[]{item.getFileUrl()}, 0,R.drawable.default_image);
			}
		});
		// The whole vent is passed to the detail screen as a Serializable extra under "data".
		holder.layoutVent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context,VentDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("data", item);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Binds a discussion row from either the work or the forum object; isDiscussion records which
	 * one was used and is sent on as 1 for forum and 0 for work.
	 */
	private void handleDiscussion(SearchAllInfo itemData, final ViewHolder holder,int position,View convertView) {
		boolean isDiscussion=false;
		DiscussionDetail item=itemData.getWork();
		// Falls back to the forum only when there is no work, so an entry with both is shown as a
		// work.
		if(item==null){
			item=itemData.getForum();
			isDiscussion=true;
		}
		holder.praise.setText(item.getPraiseCount()+"");
		setPraiseState(item.isHasPraise(),holder.praise);
			if(!CheckUtil.isNull(item.getUser())){
			ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), holder.head,options);
			holder.name.setText(item.getUser().getNickname());
			}
			holder.title.setText(item.getTitle());
			holder.content.setText(item.getContent());
			holder.comment.setText(item.getCommentCount()+"");
			holder.time.setText(DateUtil.getTimeDistance(item.getCreateTime()));
			// Top type 0 shows the pinned label with its background, 1 shows the hot label, and
			// any other value hides the badge; each branch sets visibility because the view may be
			// recycled.
			if(item.getTopType()==0){
				holder.top.setVisibility(View.VISIBLE);
				holder.top.setText("置顶");
				holder.top.setBackgroundResource(R.drawable.top_1);
			}else if(item.getTopType()==1){
				holder.top.setVisibility(View.VISIBLE);
				holder.top.setText("热门");
				holder.top.setBackgroundResource(R.drawable.hot_1);
			}else{
				holder.top.setVisibility(View.GONE);
			}
			// The image field is a comma-separated URL list; for example "a.jpg,b.jpg" yields two
			// grid cells, and the holder's list is cleared first so a recycled row keeps no old
			// pictures.
			if (!CheckUtil.isNull(item.getImage())) {
				holder.gridView.setVisibility(View.VISIBLE);
				List<String> gridviewData = new ArrayList<String>();
				String[] urls = item.getImage().split(",");
				for (int i = 0; i < urls.length; i++) {
					gridviewData.add(urls[i]);
				}
				holder.gridData.clear();
				holder.gridData.addAll(gridviewData);
				holder.pictureAdapter.notifyDataSetChanged();
			} else {
				holder.gridView.setVisibility(View.GONE);
			}
			// Final copies are needed because the local variables are reassigned above and
			// anonymous listeners can only capture effectively final values.
			final boolean finalIsDiscussion = isDiscussion;
			final DiscussionDetail finalItem2 = item;
			holder.praise.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener captures the model object, so a successful praise updates that
					// same object for later rebinds.
					setPraiseDiscussion(finalIsDiscussion?1:0,finalItem2,holder.praise);
				}
			});
			final DiscussionDetail finalItem = item;
			holder.comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,DiscussionDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("from", finalIsDiscussion ? 1:0);
					bundle.putSerializable("data", finalItem);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			final DiscussionDetail finalItem1 = item;
			holder.head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(CheckUtil.isNull(finalItem1.getUser()))
						return;
					Intent intent=new Intent(context, UserInfoActivity.class);
					
					Bundle bundle=new Bundle();
					bundle.putLong("uid",Long.valueOf(finalItem1.getUser().getUid()));
					
					bundle.putBoolean("from", false);
					
					intent.putExtras(bundle);
					
					context.startActivity(intent);
				}
			});
			holder.layoutDiscussion.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,DiscussionDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("from", finalIsDiscussion ? 1:0);
					bundle.putSerializable("data", finalItem);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
	}
	/**
	 * Shows up to three of the user's comma-separated marks, taking them from the end: for
	 * "a,b,c,d", tab1 gets d, tab2 gets c, tab3 gets b, and a is not shown.
	 */
	private void setTab(ViewHolder holder,SearchAllInfo dto) {
		// All three tags are hidden first, so a recycled row with fewer marks leaves no stale tags
		// visible.
		holder.tab1.setVisibility(View.GONE);
		holder.tab2.setVisibility(View.GONE);
		holder.tab3.setVisibility(View.GONE);
		if (!CheckUtil.isNull(dto.getUser_info().getMarks())) {
			String[] marks = dto.getUser_info().getMarks().split(",");
			for (int i = marks.length - 1; i >= 0; i--){
				// 设置随机不同的颜色
				if (i == marks.length - 1){
					holder.tab1.setVisibility(View.VISIBLE);
					holder.tab1.setText(marks[i]);
					// nextInt(0x77ffff) limits the RGB value, and OR-ing 0xff000000 sets the alpha
					// byte so the colour is always fully opaque.
					holder.tab1.setTextColor(random.nextInt(0x77ffff) | 0xff000000);
				}else if (i == marks.length - 2){
					holder.tab2.setVisibility(View.VISIBLE);
					holder.tab2.setText(marks[i]);
					holder.tab2.setTextColor(random.nextInt(0x77ffff) | 0xff000000);
				}else if (i == marks.length - 3){
					holder.tab3.setVisibility(View.VISIBLE);
					holder.tab3.setText(marks[i]);
					holder.tab3.setTextColor(random.nextInt(0x77ffff) | 0xff000000);
				}
			}
		}

	}
	/**
	 * Sends a discussion praise request; the from flag (1 for forum, 0 for work) selects which
	 * kind of item the id refers to.
	 */
	private void setPraiseDiscussion(int from,final DiscussionDetail item,final TextView view) {
		// Recreates the dialog if it is null before showing it.
		if(CheckUtil.isNull(loading)){
			loading=new DialogLoading(context);
		}
		loading.show();
		DiscussionApi.getInstance().setDiscussisonPraise(from,item.getId(), new GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				// The response carries both the new count and the praise flag, so the button is
				// updated from the server's values rather than by adding one to the old count.
				Praise data=jsonResponse.getData(Praise.class);
				view.setText(data.getPraiseCount()+"");
				setPraiseState(data.isHasPraise(),view);
				item.setHasPraise(data.isHasPraise());
				item.setPraiseCount(data.getPraiseCount());
			}
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				String message = StateCode.getMessage(context,jsonResponse.getStatus());
				// A toast appears only when the failure carries a non-empty status; otherwise the
				// dialog is just closed.
				if(!StringUtil.isEmpty(jsonResponse.getStatus()))
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

			}
		});
		}
	/**
	 * Binds a drip row: shared header fields and listeners first, then one of three bodies chosen
	 * by type and content type.
	 */
	private void handleDrip(SearchAllInfo itemData, final ViewHolder holder,int position,View convertView) {
		// A record is preferred over a day log when both are present.
		final DripDetail item=itemData.getRecord()!=null?itemData.getRecord():itemData.getDay_log();
		holder.praise.setText(item.getPraiseCount()+"");
		setPraiseState(item.isHasPraise(),holder.praise);
		ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), holder.head,options);
		holder.name.setText(item.getUser().getNickname());
		holder.comment.setText(item.getCommentCount()+"");
		holder.time.setText(DateUtil.getTimeDistance(item.getCreateTime()));
		holder.praise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setPraiseDrip(item,holder.praise);
			}
		});
		holder.comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,DripDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("data", item);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, UserInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putLong("uid",Long.valueOf(item.getUser().getUid()));
				bundle.putBoolean("from", false);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.layoutDrip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context,DripDetailActivity.class);
				Bundle bundle =new Bundle();
				bundle.putSerializable("data", item);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		holder.address.setText(item.getAddress());
		// Type 2 drips carry a day summary; every other type is shown as text with optional cover
		// media.
		if(item.getType()==2){
			holder.horizontalListView.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			holder.videoPlay.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			// Type 2 drips store a JSON IntrospectionDay in content rather than plain text. If it
			// does not parse, the content is emptied and the list hidden.
			IntrospectionDay day=JsonUtil.fromJson(item.getContent(), IntrospectionDay.class);
			// The day's key and value fields are parallel comma lists; for key "x,y,z" and value
			// "1,2", x and y get emotion images and z gets none.
			if(!CheckUtil.isNull(day)){
				holder.content.setText("来自日省("+day.getDay()+")");
				String[] keys= day.getKey().split(",");
				List<String> data=new ArrayList<String>();
				for (int i = 0; i < keys.length; i++) {
					data.add(keys[i]);
				}
				// The values must be final because the QuickAdapter subclass reads them by row
				// position.
				final String[] values=day.getValue().split(",");
				QuickAdapter<String> adapter = new QuickAdapter<String>(context,R.layout.item_drip_introspection) {
					@Override
					protected void convert(BaseAdapterHelper helper, String item) {
						ImageView imageView =(ImageView) helper.getView(R.id.value);
						helper.setText(R.id.key, item);
						// This bound check skips keys that have no matching value instead of
						// indexing past the end of the array.
						if(helper.getPosition()<values.length)
						setEmotion(imageView,values[helper.getPosition()]);
					}
				};
				holder.horizontalListView.setAdapter(adapter);
				adapter.replaceAll(data);
			}else{
				holder.content.setText("");
				holder.horizontalListView.setVisibility(View.GONE);
			}
		}else{
			// text drip
			holder.horizontalListView.setVisibility(View.GONE);
			holder.content.setText(item.getContent());
			// With no cover URL, all media views are hidden and only the text shows.
			if(CheckUtil.isNull(item.getCoverUrl())){
				// remove thumbnail
				holder.image.setVisibility(View.GONE);
				holder.videoPlay.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.GONE);
			}else{
				final String[] urls = item.getCoverUrl().split(",");
				// Content type 1 puts every cover URL into the image grid; any other value treats
				// urls[0] as a thumbnail and urls[1] as the video address.
				if(item.getContentType()==1){
					holder.image.setVisibility(View.GONE);
					holder.videoPlay.setVisibility(View.GONE);
					// init gridview
					holder.gridView.setVisibility(View.VISIBLE);
					List<String> gridviewData=new ArrayList<String>();
					for (int i = 0; i < urls.length; i++) {
						gridviewData.add(urls[i]);
					}
					holder.gridviewData.clear();
					holder.gridviewData.addAll(gridviewData);
					holder.gridviewAdapter.notifyDataSetChanged();
				}else{
					// The thumbnail and the play icon are shown together, and both listeners open
					// urls[1] as "video/mp4".
					holder.image.setVisibility(View.VISIBLE);
					holder.videoPlay.setVisibility(View.VISIBLE);
					holder.gridView.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(urls[0], holder.image);
				}
				// attach video content
				holder.videoPlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					    Uri uri = Uri.parse(urls[1]);
					    Intent it = new Intent(Intent.ACTION_VIEW, uri);
					    it.setDataAndType(uri, "video/mp4");
					    context.startActivity(it);
					}
				});
				holder.image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The content type is checked again at click time: images open the photo
						// viewer (its boolean argument is true for a single picture), anything
						// else plays the video.
						if(item.getContentType()==1){
							CommonUtil.openDisplayPhotoActivity((Activity)context, urls.length==1?true:false, urls, 0, R.drawable.default_image);
						}else{
							Uri uri = Uri.parse(urls[1]);
						    Intent it = new Intent(Intent.ACTION_VIEW, uri);
						    it.setDataAndType(uri, "video/mp4");
						    context.startActivity(it);
						}
					}
				});	
		}
		}
	}
	/**
	 * Binds a user row: avatar, nickname, follow button icon and mark tags, plus listeners for
	 * follow toggling and opening the profile.
	 */
	private void handleUser(final SearchAllInfo item,final ViewHolder holder,final int position,View convertView) {
		// User avatars use the shared options from UniversalImageLoaderUtil rather than the
		// rounded options field.
		ImageLoader.getInstance().displayImage(item.getUser_info().getAvatarUrl(), holder.head,UniversalImageLoaderUtil.getInstance());
		holder.name.setText(item.getUser_info().getNickname());
		// The button shows the cancel icon when the user is already followed and the add icon when
		// not.
		if(item.getUser_info().ismFriends()){
			holder.toAttend.setImageResource(R.drawable.cancel);
		}else{
			holder.toAttend.setImageResource(R.drawable.addto);
		}
		setTab(holder,item);
		holder.toAttend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is read at click time, so after a successful request it reflects the
				// value the callback just wrote.
				if(item.getUser_info().ismFriends()){
					unFocusData(holder.toAttend,item);
				}else{
					focusData(holder.toAttend,item);
				}
					
			}
		});
		holder.layoutUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the clicked row before opening the profile so callers can read it later
				// through getCurrentPosition.
				currentPosition=position;
				Intent intent=new Intent(context, UserInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putLong("uid",Long.valueOf(item.getUser_info().getUid()));
				bundle.putBoolean("from", false);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Returns 0 until a user row has been clicked.
	 */
	public int getCurrentPosition(){
		return currentPosition;
	}
	/**
	 * Maps an emotion code to an image: 1, 2 and 0 pick a drawable, -2 clears the image, and any
	 * other number leaves the view unchanged. Each check parses the string again.
	 */
	private void setEmotion(ImageView view,String value) {
		if(Integer.valueOf(value)==1){
			view.setImageResource(R.drawable.normal_1);
		}
		if(Integer.valueOf(value)==2){
			view.setImageResource(R.drawable.happy_1);
		}
		if(Integer.valueOf(value)==0){
			view.setImageResource(R.drawable.unhappy_1);
		}
		if(Integer.valueOf(value)==-2){
			view.setImageBitmap(null);
		}
	}
	/**
	 * Same flow as setPraiseDiscussion, but for a drip id and with no from flag.
	 */
	private void setPraiseDrip(final DripDetail item, final TextView view) {
		if(CheckUtil.isNull(loading)){
			loading=new DialogLoading(context);
		}
		loading.show();
		DripApi.getInstance().setDripPraise(item.getId(), new GsonListener<JsonResponse>() {
			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Praise data=jsonResponse.getData(Praise.class);
				view.setText(data.getPraiseCount()+"");
				setPraiseState(data.isHasPraise(),view);
				// Writing the result into the model keeps the count and icon right when the row is
				// rebound after scrolling.
				item.setHasPraise(data.isHasPraise());
				item.setPraiseCount(data.getPraiseCount());
			}
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				String message = StateCode.getMessage(context,jsonResponse.getStatus());
				if(!StringUtil.isEmpty(jsonResponse.getStatus()))
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				
			}
		});
		
	}
	/**
	 * Only the left drawable changes; the praised and unpraised states use different icons.
	 */
	private void setPraiseState(boolean isHasPraise,TextView view){
		if(isHasPraise){
			view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.praise_black), null, null, null);
		}else{
			view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.praise_normal_3), null, null, null);
		}
	}
	/**
	 * Unfollows the user; on an OK response the button, the model flag and the shared contacts
	 * flag are all updated before the list is refreshed.
	 */
	private void unFocusData(final ImageButton view,final SearchAllInfo dto) {
		loading.show();
		ReleationApi.getInstance().cancleFocus((dto.getUser_info().getUid()+""),new GsonListener<JsonResponse>() { 

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
					if(jsonResponse.isOk()){
						Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
						view.setImageResource(R.drawable.addto);
						dto.getUser_info().setmFriends(false);
						// Sets a shared static flag that is visible outside this adapter.
						Contants.CONTACTS_GROUP = true;
						notifyDataSetChanged();
					}else{
						Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
					}
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Mirror of unFocusData: follows the user and, on success, sets the flag to true and the icon
	 * to cancel.
	 */
	private void focusData(final ImageButton view, final SearchAllInfo item) {
		loading.show();
		ReleationApi.getInstance().focusUser((item.getUser_info().getUid()+""),new GsonListener<JsonResponse>() { 

				@Override
				public void onSuccessResponse(JsonResponse jsonResponse) {
					loading.dismiss();
					if(jsonResponse.isOk()){
						Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
						view.setImageResource(R.drawable.cancel);
						item.getUser_info().setmFriends(true);
						Contants.CONTACTS_GROUP = true;
						notifyDataSetChanged();
					}else{
						Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailResponse(JsonResponse jsonResponse) {
					loading.dismiss();
					Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
				}
			});
	}
	/**
	 * Inflates the layout for a new row and fills the matching holder fields. The checks run in
	 * the order user, discussion, vent, drip and are not exclusive, so a later match replaces the
	 * inflated view and tag, while holder fields set by an earlier branch stay.
	 */
	private View createView(SearchAllInfo item, int position, ViewHolder holder) {
		View convertView=null;
		// Each branch inflates with a null parent, so the layout's root attributes are applied
		// without a parent view.
		if(data.get(position).getUser_info()!=null){
			convertView = inflater.inflate(R.layout.item_shake_list, null);
			holder.head =(ImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.nameTv);
			holder.tab1 = (TextView) convertView.findViewById(R.id.tab1);
			holder.tab2 = (TextView) convertView.findViewById(R.id.tab2);
			holder.tab3 = (TextView) convertView.findViewById(R.id.tab3);
			holder.layoutUser=(LinearLayout) convertView.findViewById(R.id.layout_user);
			holder.toAttend=(ImageButton) convertView.findViewById(R.id.attend);
			
			convertView.setTag(holder);
		}
		if(data.get(position).getWork()!=null||data.get(position).getForum()!=null){
			convertView = inflater.inflate(R.layout.item_discussion_content, null);
			holder.head=(ImageView) convertView.findViewById(R.id.home_item_iv_face);
			holder.name=(TextView) convertView.findViewById(R.id.home_item_tv_name);
			holder.time=(TextView) convertView.findViewById(R.id.home_item_tv_time);
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.content=(TextView) convertView.findViewById(R.id.content);
			holder.gridView = (NGridView) convertView.findViewById(R.id.gridView);
			holder.comment=(TextView) convertView.findViewById(R.id.comment);
			holder.praise= (TextView) convertView.findViewById(R.id.praise);
			holder.dispraise= (TextView) convertView.findViewById(R.id.dispraise);
			holder.layoutBottom= (RelativeLayout)convertView.findViewById(R.id.layout_bottom);
			holder.layoutDiscussion=(RelativeLayout) convertView.findViewById(R.id.layout_discussion);
			holder.top=(TextView) convertView.findViewById(R.id.title_top);
			convertView.setTag(holder);
		}
		if(data.get(position).getTopic()!=null){
			convertView = inflater.inflate(R.layout.item_vent_publish, null);
			holder.head=(ImageView) convertView.findViewById(R.id.home_item_iv_face);
			holder.name=(TextView) convertView.findViewById(R.id.home_item_tv_name);
			holder.time=(TextView) convertView.findViewById(R.id.home_item_tv_time);
			holder.content=(TextView) convertView.findViewById(R.id.content);
			holder.voicePlay=(AudioPlayWidget) convertView.findViewById(R.id.play);
			holder.image=(ImageView) convertView.findViewById(R.id.home_item_iv_img);
			holder.comment=(TextView) convertView.findViewById(R.id.comment);
			holder.layoutVent=(RelativeLayout) convertView.findViewById(R.id.layout_vent);
			holder.layoutBottom= (RelativeLayout)convertView.findViewById(R.id.layout_bottom);
			holder.praise= (TextView) convertView.findViewById(R.id.praise);
			holder.dispraise= (TextView) convertView.findViewById(R.id.dispraise);
			convertView.setTag(holder);
		}
		// Drip rows are the only layout that provides the horizontal list, the video icon and the
		// address view used by handleDrip.
		if(data.get(position).getRecord()!=null||data.get(position).getDay_log()!=null){
			convertView = inflater.inflate(R.layout.item_publish_content, null);
			holder.head=(ImageView) convertView.findViewById(R.id.home_item_iv_face);
			holder.name=(TextView) convertView.findViewById(R.id.home_item_tv_name);
			holder.time=(TextView) convertView.findViewById(R.id.home_item_tv_time);
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.content=(TextView) convertView.findViewById(R.id.content);
			holder.layoutBottom= (RelativeLayout)convertView.findViewById(R.id.layout_bottom);
			holder.horizontalListView=(HorizontalListView) convertView.findViewById(R.id.listView);
			holder.image=(ImageView) convertView.findViewById(R.id.home_item_iv_img);
			holder.gridView = (NGridView) convertView.findViewById(R.id.gridView);
			holder.videoPlay=(ImageView) convertView.findViewById(R.id.home_item_iv_vc);
			holder.comment=(TextView) convertView.findViewById(R.id.comment);
			holder.praise= (TextView) convertView.findViewById(R.id.praise);
			holder.dispraise= (TextView) convertView.findViewById(R.id.dispraise);
			holder.address=(TextView) convertView.findViewById(R.id.address);
			holder.layoutDrip=(RelativeLayout) convertView.findViewById(R.id.layout_drip);
			convertView.setTag(holder);
		}
		// Returns null when the entry has none of the four parts.
		return convertView;
	}

	/**
	 * Must cover every value getItemViewType can return, which here is 0 to 3.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Checks in the order user, discussion, drip, vent, and falls back to the user type when
		// the entry has no part; for example, an entry with only a topic gets MESSAGE_TYPE_VENT
		// (2).
		return data.get(position).getUser_info()!=null ? MESSAGE_TYPE_USER:(data.get(position).getForum()!=null||data.get(position).getWork()!=null ? MESSAGE_TYPE_DISCUSSION : (data.get(position).getRecord()!=null||data.get(position).getDay_log()!=null?MESSAGE_TYPE_DRIP:(data.get(position).getTopic()!=null?MESSAGE_TYPE_VENT:0)));
	}

	/**
	 * Child views cached per row; only the fields for the inflated layout are set, and the rest
	 * stay null.
	 */
	class ViewHolder{
		RelativeLayout layoutVent,layoutDrip;
		ImageView head,image,videoPlay;
		TextView name,time,content,comment,title,address,tab1,tab2,tab3,dispraise,praise,top;
		LinearLayout layoutUser;
		ImageButton toAttend;
		HorizontalListView horizontalListView;
		NGridView gridView;
		RelativeLayout layoutBottom,layoutDiscussion;
		AudioPlayWidget voicePlay;
		/**
		 * Each holder owns two list and adapter pairs, one for drip covers and one for discussion
		 * images; the bind methods change the lists in place and then call notifyDataSetChanged.
		 */
		List<String> gridviewData = new ArrayList<>();
		PictureAdapter gridviewAdapter = new PictureAdapter(context,gridviewData);
		List<String> gridData = new ArrayList<>();
		PictureAdapter pictureAdapter = new PictureAdapter(context,gridData);
	}
	
}
