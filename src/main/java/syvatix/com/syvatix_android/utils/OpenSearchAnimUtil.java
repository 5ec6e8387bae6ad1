/*
 * Plays a slide-up animation on a layout and launches an activity once it ends, and plays the
 * reverse slide when coming back. Both use the same 300 ms duration and the height of a reference
 * view as the distance, and fillAfter keeps the layout at its end position.
 */
package syvatix.com.syvatix_android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class OpenSearchAnimUtil {

    private static OpenSearchAnimUtil instance;

    private int duration = 300;

    public static OpenSearchAnimUtil getInstance() {
        if (instance == null) {
            instance = new OpenSearchAnimUtil();
        }
        return instance;
    }

    /***
     * 初始化动画效果
     *
     * @param AniView   动画移动的距离参照座标（移动距离）
     * @param layout    动画效果赋予对象
     * @param context
     * @param bundle    传递数据包
     * @param T
     */
    public void startActivity(View AniView, View layout, final Context context, final Bundle bundle, final Class<?> T) {

        // Moves the layout up by AniView's height; if AniView has not been laid out its height is
        // 0 and nothing visibly moves.
        TranslateAnimation tAnim = new TranslateAnimation(0, 0, 0, -AniView.getHeight());

        tAnim.setFillAfter(true);

        tAnim.setDuration(duration);

        layout.startAnimation(tAnim);

        // Launching in onAnimationEnd means the next screen opens only after the slide finishes; a
        // null bundle just sends no extras.
        tAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(context, T);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 返回效果
     *
     * @param hasOpen
     * @param AniView
     * @param layout
     */
    public void returnActivity(boolean hasOpen, View AniView, View layout) {
        // With hasOpen false nothing runs, so the layout keeps whatever offset fillAfter left.
        if (hasOpen) {
            TranslateAnimation tAnim = new TranslateAnimation(0, 0, -AniView.getHeight(), 0);
            tAnim.setFillAfter(true);
            tAnim.setDuration(duration);
            layout.startAnimation(tAnim);
        }
    }
}
