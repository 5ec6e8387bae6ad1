/*
 * Binds video entries to the cells of the item_vedio_select layout. newView builds a ViewHolder
 * and stores it in the view's tag, and holderView reads it back to fill the cell for a position.
 * Position 0 is drawn as a "tap to shoot" cell on black; every other position shows a play icon,
 * the file size, an optional duration and a thumbnail that the shared ImageResizer loads from the
 * file path. All thumbnails share one layout-params object.
 */
package syvatix.com.chart.bottom.function.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.opp.im.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import com.zenlelin.opp.im.tool.chart.VideoEntity;
import com.zenlelin.opp.im.vedio.ImageResizer;

import java.util.List;

public class VedioAdapter extends MBaseAdapter {
	ImageResizer mImageResizer;
	private int screenWidth;
	RelativeLayout.LayoutParams mImageViewLayoutParams;

	public VedioAdapter(Context context, List<?> data, int screenWidth,ImageResizer mImageResizer) {
		super(context, data, R.layout.item_vedio_select);
		this.screenWidth = screenWidth;
		this.mImageResizer = mImageResizer;
		// Height is a quarter of the screen width with integer division, e.g. 1080 gives 270, so
		// cells come out roughly square in a four-column grid; the one instance is reused for
		// every cell.
		mImageViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 4);
	}

	class ViewHolder {
		ImageView imageView;
		ImageView icon;
		TextView tvSize;
		TextView tvDur;
	}

	@Override
	protected void newView(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.imageView = (ImageView) convertView
				.findViewById(R.id.imageView);
		holder.icon = (ImageView) convertView.findViewById(R.id.video_icon);
		holder.tvDur = (TextView) convertView
				.findViewById(R.id.chatting_length_iv);
		holder.tvSize = (TextView) convertView
				.findViewById(R.id.chatting_size_iv);
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		convertView.setTag(holder);
	}

	@Override
	protected void holderView(View view, Object itemObject,int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		VideoEntity entty = (VideoEntity) itemObject;
		holder.imageView.setLayoutParams(mImageViewLayoutParams);
		// Position 0 is always the capture cell and its entry is never read, so the data list must
		// reserve that slot.
		if (position == 0) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.tvDur.setVisibility(View.GONE);
			holder.tvSize.setText("点击拍摄");
			holder.icon.setImageResource(R.drawable.camera_switch_normal);
			// Clearing the drawable stops a view that last showed a video from keeping that
			// thumbnail behind the camera icon.
			holder.imageView.setImageDrawable(null);
			holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.black));
		}else{
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.video_play_one);
			LogUtil.d("msg", "entty.duration-----"+entty.duration);
			// A zero duration hides the length label instead of showing a zero time.
			if (entty.duration==0) {
				holder.tvDur.setVisibility(View.GONE);
			} else {
				holder.tvDur.setVisibility(View.VISIBLE);
				holder.tvDur.setText(DateUtils
						.toTime(entty.duration));
			}
			holder.tvSize.setText(TextFormater.getDataSize(entty.size));
			// The play drawable is set first, and loadImage then supplies the thumbnail for
			// filePath.
			holder.imageView.setImageResource(R.drawable.video_play_one);
			mImageResizer.loadImage(entty.filePath, holder.imageView);
		}
	}
}
