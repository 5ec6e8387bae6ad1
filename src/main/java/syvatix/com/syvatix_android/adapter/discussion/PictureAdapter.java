/*
 * Shows image URLs as thumbnails in the item_imageview layout, loading each through ImageLoader
 * with default_image as the placeholder while loading, for an empty URL and on failure. A tap
 * opens the photo viewer through CommonUtil. With more than one image the viewer gets every URL
 * and starts at the tapped position; with a single image it gets only that URL.
 */
package syvatix.com.syvatix_android.adapter.discussion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.utils.CommonUtil;

public class PictureAdapter extends MBaseAdapter {
    private Activity activity;
    private DisplayImageOptions option;

    public PictureAdapter(Context context, List<?> data) {
        super(context, data, R.layout.item_imageview);

        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // used to open the viewer.
        activity = (Activity) context;
        option = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    protected void newView(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    @Override
    protected void holderView(View view, Object itemObject, final int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        final String url = itemObject.toString();
        ImageLoader.getInstance().displayImage(url, viewHolder.image, option);
        viewHolder.image.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with three images and position 1 tapped, picUrls holds all three
                // and the viewer starts at the second; a single image goes alone at index 0 with
                // the flag true instead of false.
                if (data.size() > 1) {
                    List<String> pictures = data;
                    String[] picUrls = new String[pictures.size()];
                    for (int i = 0; i < pictures.size(); i++) {
                        picUrls[i] = pictures.get(i);
                    }
                    CommonUtil.openDisplayPhotoActivity(activity, false, picUrls, position, R.drawable.default_image);
                } else {
                    CommonUtil.openDisplayPhotoActivity(activity, true, new String[]{url}, 0, R.drawable.default_image);
                }
            }
        });
    }

    class ViewHolder {
        @InjectView(R.id.image)
        ImageView image;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
