/*
 * Feeds keyword strings into a CloudLabelView one by one and then calls go2Show with the given
 * animation value; the change path calls rubKeywords on the view first and then runs the same
 * feed-and-show steps.
 */
package syvatix.com.syvatix_android.utils;

import android.content.Context;

import java.util.List;

import syvatix.com.syvatix_android.view.CloudLabelView;

public class CloudLabelUtil {

    private static CloudLabelUtil instance = null;

    private Context context;

    public CloudLabelUtil(Context context) {
        this.context = context;

    }

    public static CloudLabelUtil getInstance(Context context) {
        // Only the first caller's context is kept; later arguments are ignored.
        if (instance == null) {
            instance = new CloudLabelUtil(context);
        }
        return instance;
    }

    /***
     * 显示云标签
     *
     * @param content
     * @param view
     */
    public void showCloudLable(final CloudLabelView view, List<String> content, int animation) {



        for (String string : content)
        {
            view.feedKeyword(string);
        }

        view.go2Show(animation);
    }

    /***
     * 改变云标签
     * @param view
     */
    public  void changeColoudLable(CloudLabelView view, List<String> content, int animation)
    {
        // rubKeywords runs before showCloudLable feeds the new list and starts the animation.
        view.rubKeywords();
        showCloudLable(view,content,animation);
    }

}
