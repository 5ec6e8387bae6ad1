/*
 * Application.onCreate runs before any activity or receiver, so screens can use Preference,
 * VolleyUtil, ImageLoader and ChartManager without setting them up. ImageLoader gets its default
 * configuration.
 */
package syvatix.com.syvatix_android;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlelin.library.http.VolleyUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.opp.im.tool.ChartManager;

/**
 * 启动时准备各界面用到的单例：偏好设置、Volley 队列、图片加载器、聊天联系人管理
 */
public class SyvatixApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Preference.init(this);
        VolleyUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ChartManager.getInstance().initManager(this);
    }
}
