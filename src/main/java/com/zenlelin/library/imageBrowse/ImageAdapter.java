/*
 * Shows image file names from one directory, each with a check mark and a darkened tint when
 * picked. The picks are kept as full paths in a static list that every instance and the static
 * getters share. Taps toggle a pick up to the imageSize limit; callers read results through
 * getSingleSelectedPic or getSelectedPic and reset them with clearPatch.
 */
package com.zenlelin.library.imageBrowse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlelin.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 适配器
 */

public class ImageAdapter extends CommonAdapter<String> {
    /**
     * Static, so constructing another adapter replaces the directory every instance uses when
     * building paths in convert.
     */
    private static String mDirPath;
    //最多能选择多少张
    public static int imageSize = 9;
    /**
     * Holds full paths built as directory + "/" + file name, e.g. "/sdcard/DCIM" and "a.jpg" give
     * "/sdcard/DCIM/a.jpg"; being static, it outlives any one adapter until clearPatch empties it.
     */
    public static List<String> mSelectedImage = new ArrayList<>();
    private static Context context;
    public ImageAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
        super(context, mDatas, itemLayoutId);
        mDirPath = dirPath;
        // The application context is kept because it is stored statically and later used for the
        // limit toast.
        this.context = context.getApplicationContext();
    }
    public static void clearPatch(){
        mSelectedImage.clear();
    }

    private static String uri = null;
    /**
     * Yields the single picked path only when exactly one is selected, otherwise the marker
     * "MUSTONE", so callers must compare against it before using the result as a path.
     */
    public static String getSingleSelectedPic() {

        if (mSelectedImage.size() == 1) {
            if(mSelectedImage != null){
                uri = mSelectedImage.get(0);
            }
            return uri;
        }
        else
        {
            return "MUSTONE";
        }
    }
    public static List<String>getSelectedPic(){
        if (mSelectedImage.size() > 0) {
            // Hands back the shared list itself, so later picks or clearPatch change what the
            // caller holds; gives null rather than an empty list when nothing is picked.
            return mSelectedImage;
        }
        else
        {
            return null;
        }
    }
    /**
     * Resets the row to the placeholder image, unchecked mark and no tint before loading the file,
     * so a reused row does not keep the previous item's look; the picked state is reapplied at the
     * end.
     */
    @Override
    public void convert(ViewHolder helper, final String item) {
        //设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        // 设置select
        helper.setImageResource(R.id.id_item_select, R.drawable.ati_check_normal);
        // 设置图片
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            //选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {
                // 已经选择过该图片
                if (mSelectedImage.contains(mDirPath + "/" + item)) {
                    mSelectedImage.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.ati_check_normal);
                    mImageView.setColorFilter(null);
                } else
                // 未选择该图片
                {
                    // With imageSize 9 and nine paths picked, tapping a tenth image only shows the
                    // toast, while tapping an already picked one still removes it in the branch
                    // above.
                    if(mSelectedImage.size() == imageSize)
                    {
                        Toast.makeText(context,"图片不能超过"+imageSize+"张",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        mSelectedImage.add(mDirPath + "/" + item);
                        mSelect.setImageResource(R.drawable.ati_check_press);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    }
                }
            }
        });
        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (mSelectedImage.contains(mDirPath + "/" + item)) {
        mSelect.setImageResource(R.drawable.ati_check_press);
        mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}
