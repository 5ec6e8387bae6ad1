/*
 * Sends account requests such as login, registration, password codes, logout and location updates.
 * Each public method packs its arguments into a string map under the field names the backend reads
 * and hands that map, the matching ApiContants URL and the caller's listener to the inherited
 * doRequest. Callers obtain the object through getInstance, which creates one instance on first
 * use and reuses it after that.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

public class AuthApi extends Api {

    /**
     * Set lazily by getInstance and returned by every later call.
     */
    private static AuthApi api = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private AuthApi() {

    }

    public static AuthApi getInstance() {
        if (api == null) {
            api = new AuthApi();
        }
        return api;
    }

    //登录
    public void login(String mobile, String customerPwd, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The mobile argument is stored under the key phone, the name the auth endpoints read.
        map.put("phone", mobile);
        map.put("password", customerPwd);
        doRequest(ApiContants.LOGIN_URL, map, listener);
    }

    //获得注册验证码
    public void getRegisterCode(String mobile, GsonRequest.GsonListener<JsonResponse> listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        doRequest(ApiContants.GET_REGISTER_CODE, map, listener);
    }

    //注册
    public void register(String phone, String customerPsp, String code, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", customerPsp);
        map.put("code", code);
        doRequest(ApiContants.REGISTER_URL, map, listener);
    }

    //获得忘记密码验证码
    public void getForgetPwdCode(String mobile, GsonRequest.GsonListener<JsonResponse> listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        doRequest(ApiContants.GET_FORGET_PWD_CODE, map, listener);
    }

    //更改密码
    public void changePwd(String mobile, String pwd, String code, GsonRequest.GsonListener<JsonResponse> listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("password", pwd);
        map.put("code", code);
        // Targets RESET_PWD, whose path shares the forgetPwd prefix with getForgetPwdCode, so the
        // code expected here comes from that call.
        doRequest(ApiContants.RESET_PWD, map, listener);
    }

    //登出
    public void loginOut(GsonRequest.GsonListener<JsonResponse> listener){
        // No map is built; null goes to doRequest in its place.
        doRequest(ApiContants.LOGOUT_URL, null, listener);
    }

    public void updataLocation(String lat, String lng, GsonRequest.GsonListener<JsonResponse> listener) {
        HashMap<String, String> map = new HashMap<>();
        // Coordinates arrive as already formatted strings and are sent unchanged.
        map.put("lat", lat);
        map.put("lng", lng);
        doRequest(ApiContants.USER_LOCATION, map, listener);
    }
}
