/*
 * Collects app helpers behind one shared instance: login and register write user data into the
 * library Preference store, with login also seeding a table of function labels mapped to drawable
 * ids, and initCycleView turns a comma-separated URL string into a looping image pager.
 * openDisplayPhotoActivity is static and only packs arguments into an Intent.
 */
package syvatix.com.syvatix_android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zenlelin.library.activity.DisplayPhotoActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.library.viewPageCycle.ADInfo;
import com.zenlelin.library.viewPageCycle.CycleViewPager;
import com.zenlelin.library.viewPageCycle.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.Login;

public class CommonUtil {

    private static CommonUtil util;

    private Context context;

    private Preference preference;

    private CommonUtil(Context context) {
        this.context = context;
        preference = Preference.getInstance();
    }

    /**
     * Only the first context is kept; initCycleView builds its image views with it.
     */
    public static CommonUtil getInstance(Context context) {
        if (util == null) {
            util = new CommonUtil(context);
        }
        return util;
    }

    /**
     * login.user must be non-null or the first write throws; expire and uid go through
     * StringUtil.toLong, age is stored as text, and the whole user is also kept as JSON under
     * login_user.
     */
    public void login(Login login) {
        preference.putString("account", login.user.getPhone());
        preference.putString("session_id", login.sessionId);
        preference.putLong("expire", StringUtil.toLong(login.expire));
        preference.putString("avatar", login.user.getAvatarUrl());
        preference.putString("nike_name", login.user.getNickname());
        preference.putInt("sex", login.user.getSex());
        preference.putString("age", login.user.getAge() + "");
        preference.putString("hid", login.user.hid);
        preference.putLong("uid", StringUtil.toLong(login.user.getUid()));
        preference.putString("hpassword", login.user.hpass);
        preference.putBoolean("hlogin", true);
        preference.putString("userno", login.user.getUserno());
        preference.putString("login_user", new Gson().toJson(login.user));
        initFunctionName();
    }

    public void register(String phone, String password) {
        preference.putString("account", phone);
        preference.putString("password", password);
    }

    /**
     * Stores each label key's drawable resource id; resource ids are generated per build, so
     * rerunning this on each login keeps the stored ids matching the installed build.
     */
    public void initFunctionName() {
        preference.putInt("点滴", R.drawable.function_drip);
        preference.putInt("添加搜索", R.drawable.search_blue);
        preference.putInt("论库", R.drawable.function_discussion);
        preference.putInt("发泄圈", R.drawable.function_vent);
        preference.putInt("日省", R.drawable.introspection);
        preference.putInt("添加", R.drawable.add_item_function);
        preference.putInt("派活", R.drawable.set_work);
        preference.putInt("接活", R.drawable.get_work);
    }

    /***
     * 打开图片浏览
     * @param activity
     * @param onlyOne
     * @param stringArray
     * @param position
     * @param defaultPic
     */
    public static void openDisplayPhotoActivity(Activity activity, boolean onlyOne, String[] stringArray, int position, int defaultPic) {
        // These bundle keys are passed to DisplayPhotoActivity exactly as written, so renaming one
        // changes what that activity receives.
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("onlyOne", onlyOne);
        mBundle.putStringArray("imagePaths", stringArray);
        mBundle.putInt("position", position);
        mBundle.putInt("defaultPic", defaultPic);
        Intent intent = new Intent(activity, DisplayPhotoActivity.class);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    public void initCycleView(String imageUrls, final CycleViewPager cycleViewPager) {

        try {


            List<ADInfo> infos = new ArrayList<>();


            // Splits on commas, one ADInfo per piece: "a.jpg,b.jpg" yields two entries.
            if (!CheckUtil.isNull(imageUrls)) {
                String[] arr = imageUrls.split(",");
                for (int i = 0; i < arr.length; i++) {
                    ADInfo info = new ADInfo();
                    info.setUrl(arr[i]);
                    infos.add(info);
                }
            } else {
                // 无图片时使用默认图片
                ADInfo info = new ADInfo();
                // With no URLs a single fallback entry is added, so infos is never empty below.
                info.setUrl("drawable://2130837809");
                infos.add(info);
            }


            // views holds the last image, every image in order, then the first: for a, b, c it is
            // c, a, b, c, a; these padding copies pair with setCycle(true) for wraparound.
            List<ImageView> views = new ArrayList<ImageView>();
            views.add(ViewFactory.getImageView(context, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(context, infos.get(i).getUrl()));
            }
            views.add(ViewFactory.getImageView(context, infos.get(0).getUrl()));
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, null);
            cycleViewPager.setWheel(true);

            cycleViewPager.setTime(2000);
            cycleViewPager.setIndicatorCenter();


        } catch (Exception e) {
        }


    }
}
