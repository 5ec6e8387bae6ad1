/*
 * Feeds a pager with ImagePagerItem pages and reuses page views through a ViewHolder stored in
 * each view's tag. With infinite looping on and a non-empty list, getCount reports
 * Integer.MAX_VALUE and getPosition folds pager positions back onto the list with a modulo. Type 2
 * items load imageUrl. Types 3 and 4 load link and show a play overlay. Clicks and long clicks on
 * the image go to an ImageOnClickListener, and its setters return this so calls can be chained.
 */
package syvatix.com.syvatix_android.view.autoscrollview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.UserMark;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<ImagePagerItem> imagePagerList;

    private DisplayImageOptions optionsVideo;
    private DisplayImageOptions optionsPhoto;

    private int size;
    private boolean isInfiniteLoop;
    private ImageOnClickListener imgListener;

    private int placeholder;
    private int error;

    public ImagePagerAdapter(Context context, List<ImagePagerItem> imagePagerList) {
        this.context = context;
        this.imagePagerList = imagePagerList;
        // The size is captured once here, and the looping count and modulo use this stored value
        // rather than the current list size.
        this.size = getListSize(imagePagerList);
        isInfiniteLoop = false;
        optionsVideo = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_videl)
                .showImageOnFail(R.drawable.bg_videl)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        optionsPhoto = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_img)
                .showImageOnFail(R.drawable.bg_img)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
    private <V> Integer getListSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
    public ImagePagerAdapter setImgListener(ImageOnClickListener imgListener) {
        this.imgListener = imgListener;
        return this;
    }
    @Override
    public int getCount() {
        // Without looping, or with an empty list, the count is the list size, and a null list
        // gives 0.
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : getListSize(imagePagerList);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Maps a looping position onto the list; with size 3, pager position 7 becomes 7 % 3 = 1.
        return isInfiniteLoop && size > 0 ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder childHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.image_pager_layout, null, false);
            childHolder = new ViewHolder(view);
            view.setTag(childHolder);
        } else {
            // A recycled view already holds its ViewHolder, so the child lookups run only once per
            // inflated page.
            childHolder = (ViewHolder) view.getTag();
        }
        final ImagePagerAdapter.ImagePagerItem item = imagePagerList.get(getPosition(position));
        if(item != null){
            // The overlay is hidden first because a recycled view may still show it from an
            // earlier video page; only types 3 and 4 turn it back on.
            childHolder.playBg.setVisibility(View.GONE);

            if (item.type == 2) {
                // Loads through the application context, so the request is tied to the app's
                // lifetime rather than to an activity, and shows bg_img while loading or on
                // failure.
                Glide
                        .with(context.getApplicationContext())
                        .load(item.imageUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.bg_img)
                        .error(R.drawable.bg_img)
                        .into(childHolder.imageView);
            } else if (item.type == 3 || item.type == 4) {
                // Types 3 and 4 show the image from link, which the UserMark constructor fills
                // from the thumbnail.
                Glide
                        .with(context.getApplicationContext())
                        .load(item.link)
                        .dontAnimate()
                        .placeholder(R.drawable.bg_img)
                        .error(R.drawable.bg_img)
                        .into(childHolder.imageView);
                childHolder.playBg.setVisibility(View.VISIBLE);
            }
            childHolder.title.setText(item.title);
            childHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imgListener != null){
                        imgListener.clickImg(item);
                    }
                }
            });
            childHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(imgListener != null){
                        imgListener.longClick(item);
                    }
                    // Returning true consumes the long press, so the ordinary click does not fire
                    // after it.
                    return true;
                }
            });
        }
        return view;
    }



    class ViewHolder {
        ImageView imageView;
        ImageView playBg;
        TextView title;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image);
            playBg = (ImageView) view.findViewById(R.id.playBg);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public void setOptions(int placeholder, int error) {
        this.placeholder = placeholder;
        this.error = error;
    }

    /**
     * Plain data holder for one page; type selects which image field getView loads and whether the
     * play overlay appears.
     */
    public static class ImagePagerItem {
        public boolean isLocal;
        public int drawableId;
        public String link;
        public String imageUrl;
        public int type;
        public String title;
        public int durations;
        public long id;

        public ImagePagerItem() {
        }

        /**
         * Maps a UserMark with thumbnail going to link and url going to imageUrl, and always marks
         * the item as not local.
         */
        public ImagePagerItem(UserMark userMark){
            this.link=userMark.thumbnail;
            this.imageUrl=userMark.url;
            this.type=userMark.type;
            this.title=userMark.title;
            this.isLocal=false;
            this.durations = userMark.durations;
            this.id = userMark.id;
        }
    }

    public interface ImageOnClickListener{
        public void clickImg(ImagePagerItem imagePagerItem);
        public void longClick(ImagePagerItem imagePagerItem);
    }
}
