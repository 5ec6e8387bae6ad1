/*
 * Copies the given items into a new list, wraps them in an ImagePagerAdapter with the click
 * listener, installs it on the pager and selects page 0 if any item exists.
 */
package syvatix.com.syvatix_android.view.autoscrollview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DefaultSetting {
    public static void defaultSetting(Context context, AutoScrollViewPager viewPager,List<ImagePagerAdapter.ImagePagerItem> list,ImagePagerAdapter.ImageOnClickListener imgListener)
    {
        ArrayList<ImagePagerAdapter.ImagePagerItem> imagePagerList=new ArrayList<>();
        // Because of the copy, later changes to the caller's list do not reach the adapter.
        imagePagerList.addAll(list);

        ImagePagerAdapter imgAdapter = new ImagePagerAdapter(context, imagePagerList).setImgListener(imgListener);

        viewPager.setAdapter(imgAdapter);

        if(imagePagerList.size() >0){
            viewPager.setCurrentItem(0);
        }
    }
}
