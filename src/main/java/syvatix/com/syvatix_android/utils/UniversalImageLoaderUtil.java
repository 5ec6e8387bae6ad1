/*
 * Builds one Universal Image Loader option set on first use and returns that same instance
 * afterwards. It shows the default avatar while loading, for an empty URI and on failure. It also
 * caches images in memory and on disk.
 */
package syvatix.com.syvatix_android.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import syvatix.com.syvatix_android.R;

/**
 * 共用的头像显示参数
 */
public class UniversalImageLoaderUtil {

    private static DisplayImageOptions options;

    public static DisplayImageOptions getInstance() {
        // Built on the first call; later calls return the stored object unchanged.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_avatar)
                    .showImageForEmptyUri(R.drawable.default_avatar)
                    .showImageOnFail(R.drawable.default_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }
}
