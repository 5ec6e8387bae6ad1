/*
 * Sends one bid task to the backend by packing its fields into a string map and passing it to the
 * inherited doRequest, with the caller's listener receiving the response. Callers get the shared
 * instance from getInstance.
 */
package syvatix.com.syvatix_android.api;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;

import java.util.HashMap;

public class CollectApi extends Api{

    private static CollectApi api;

    private CollectApi(){}

    public static CollectApi getInstance(){
        // The instance is created on the first call, and later calls return that same one.
        if(api == null){
            api = new CollectApi();
        }

        return api;
    }

    public void send(String title, String content, String fileUrls, String amount, String sentType,
                     String winNumber , String bidEndTime, String bidSelectTime, GsonRequest.GsonListener<JsonResponse> listener){
        // Every argument goes in under its own key; HashMap keeps null arguments as null values.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("content", content);
        map.put("fileUrls", fileUrls);
        map.put("amount", amount);
        map.put("sentType", sentType);
        map.put("winNumber", winNumber);
        map.put("bidEndTime", bidEndTime);
        map.put("bidSelectTime", bidSelectTime);
        doRequest("http://www.backend.example/cc-cloud-app-api/st/bidTask/save.json",map, listener);
    }




}
