package syvatix.com.syvatix_android.api;

import android.graphics.Bitmap;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.ClippingPicture;

import java.util.HashMap;

/**
 * 关于个人中心的所有请求
 */
public class MineApi extends Api {

    private static MineApi api;

    private MineApi() {
    }

    public static MineApi getInstance() {
        if (api == null) {
            api = new MineApi();
        }
        return api;
    }

    /**
     * api /api/profile/updateAvatar
     * param  image string 图片base64
     *
     * @param photoBitmap
     * @param listener
     */
    public void upLoad(Bitmap photoBitmap, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/profile/updateAvatar";
        HashMap<String, String> map = new HashMap<>();
        map.put("image", ClippingPicture.bitmapToBase64(photoBitmap));
        doRequest(url, map, listener);
    }

    /**
     * api /api/profile/update
     * nickname string 昵称
     * sex int 1:男 2:女
     * province string 省份
     * city string 城市
     * note string 格言
     * age string 年龄
     *
     * @param nickName
     * @param sex
     * @param province
     * @param city
     * @param note
     * @param age
     * @param listener
     */
    public void updateData(String nickName, int sex, String province, String city, String note, String age, final GsonRequest.GsonListener<JsonResponse> listener) {
        String url = "http://api.server.example:8088/api/profile/update";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nickname", nickName);
        map.put("sex", sex + "");
        map.put("province", province);
        map.put("city", city);
        map.put("note", note);
        map.put("age", age);
        doRequest(url, map, listener);
    }
}
