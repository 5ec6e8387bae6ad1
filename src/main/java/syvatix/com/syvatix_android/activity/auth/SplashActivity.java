/*
 * Starts a location fix and, when it succeeds, uploads the coordinates to the server. On a first
 * launch, shown by "first_in" not being true, it opens the guide. Otherwise it waits three seconds
 * and then routes to login or the main screen, depending on whether a session id is stored.
 * onDestroy stops location updates and drops any pending delayed route.
 */
package syvatix.com.syvatix_android.activity.auth;

import android.os.Handler;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.StringUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.api.AuthApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.utils.MapLocationUtil;

public class SplashActivity extends FrameActivity {

    private static final long SPLASH_DELAY_MILLIS = 3000;//闪屏延时时间
    private double geoLat = 0.0;
    private double geoLng = 0.0;
    private Handler splashHandler;

    @Override
    protected void receiveDataFromPreActivity() {
        // Only a successful fix overwrites the 0.0 defaults and triggers the upload; a failed one
        // leaves both coordinates untouched.
        MapLocationUtil.getInstance().startLocation(context, "lbs", -1, 1000, new MapLocationUtil.CallBack() {
            @Override
            public void callBack(boolean state) {
                if (state) {
                    geoLat = MapLocationUtil.getInstance().getGeoLat();
                    geoLng = MapLocationUtil.getInstance().getGeoLng();
                    upDataLocation();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_splash);
        // GuideActivity sets "first_in" when its open button is tapped, so this branch is taken
        // only until then.
        if (!preference.getBoolean("first_in")) {
            openActivity(GuideActivity.class, null);
        } else {
            splashHandler = new Handler();
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toActivity();
                }
            }, SPLASH_DELAY_MILLIS);
        }
    }

    @Override
    protected void initListener() {

    }

    private void toActivity() {
        // An empty or missing session id means no saved login, so the user goes to login instead
        // of the main screen.
        if (StringUtil.isEmpty(preference.getString("session_id"))) {
            openActivity(LoginActivity.class, null);
        } else {
            openActivity(MainActivity.class, null);
        }
    }

    private void upDataLocation() {
        // The coordinates are sent as decimal strings built by concatenation, for example 31.2
        // becomes "31.2".
        AuthApi.getInstance().updataLocation(geoLat+"", geoLng+"", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                LogUtil.d("msg", "updata location success");
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MapLocationUtil.getInstance().stopLocation();
        // The handler exists only on the non-first-launch branch. Removing every callback stops
        // toActivity from firing after the activity is gone.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
    }
}
