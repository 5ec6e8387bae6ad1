/*
 * Serves a fixed list of fragments to a ViewPager by position.
 */
package syvatix.com.syvatix_android.adapter.function;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签页的 Fragment 适配器：页面离开后不销毁视图（各页只在首次 initData 时设置列表）
 */
public class MainPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> data;

    public MainPageAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Leaving this empty skips FragmentPagerAdapter's detach, so a fragment that moves out of the
     * offscreen range stays attached with its view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
