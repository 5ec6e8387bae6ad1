/*
 * Shows the signed-in user's header (nickname, sex icon, avatar) and a grid of function tiles, and
 * opens a screen for each tile or header button. Tile names come from a comma-separated string
 * cached under "founction_name", fetched from the server only when that cache is empty.
 * notifyDataSetChanged(String) turns the string into data, always ending with "添加". A long press
 * toggles delete mode, where a tap sends the remaining names to the server and removes the tile
 * locally only after success. initComponent must run before initListener, initData and onResume,
 * since they use gridView, data and adapter. The static toAddFunction and the Contants flags are
 * shared with other screens.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.dialog.PopDialog;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.group.CreateGroupActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionMainActivity;
import syvatix.com.syvatix_android.activity.drip.DripMainActivity;
import syvatix.com.syvatix_android.activity.introspection.IntrospectionMainActivity;
import syvatix.com.syvatix_android.activity.search.InputSearchActivity;
import syvatix.com.syvatix_android.activity.search.MeetActivity;
import syvatix.com.syvatix_android.activity.search.QRCaptureActivity;
import syvatix.com.syvatix_android.activity.search.SearchActivity;
import syvatix.com.syvatix_android.activity.search.SearchAddActivity;
import syvatix.com.syvatix_android.activity.search.SearchAllActivity;
import syvatix.com.syvatix_android.activity.search.SearchPressActivity;
import syvatix.com.syvatix_android.activity.search.ShakeActivity;
import syvatix.com.syvatix_android.activity.search.SingleActivity;
import syvatix.com.syvatix_android.activity.search.StarActivity;
import syvatix.com.syvatix_android.activity.set.FunctionSelectActivity;
import syvatix.com.syvatix_android.activity.set.SettingMainActivity;
import syvatix.com.syvatix_android.activity.user.UserInfoActivity;
import syvatix.com.syvatix_android.activity.vent.VentMainActivity;
import syvatix.com.syvatix_android.adapter.function.FunctionAdapter;
import syvatix.com.syvatix_android.api.SettingApi;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.bean.DripUpdata;
import syvatix.com.syvatix_android.bean.FunctionName;
import syvatix.com.syvatix_android.dialog.chat.PopChat;
import syvatix.com.syvatix_android.utils.Contants;

public class FunctionMainFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Built over the same data list; every change to data is followed by notifyDataSetChanged so
     * the grid redraws.
     */
    private FunctionAdapter adapter;
    @InjectView(R.id.function_item)
    NGridView gridView;

    @InjectView(R.id.user_head)
    CircleImageView head;
    @InjectView(R.id.user_sign)
    TextView sign;
    @InjectView(R.id.founction_add)
    ImageView add;
    @InjectView(R.id.sex)
    ImageView sex;

    private DisplayImageOptions options;
    private PopChat popDialog;

    /**
     * Tile names in grid order, ending with "添加" after each rebuild.
     */
    private List<String> data;
    /**
     * Delete-mode state; every change is mirrored into the adapter with setDelete before
     * redrawing.
     */
    private boolean isDelete;

    /**
     * Public and static so that another screen can set it; this class only clears it, in
     * onEventMainThread.
     */
    public static boolean toAddFunction = false;

    /**
     * Index of the last tapped tile, kept so the success callback in updateFunction can remove
     * that tile after the server confirms.
     */
    private int currentPosition;

    /**
     * The ids here are the same five the injector wires to this method; an id outside the switch
     * does nothing.
     */
    @OnClick({R.id.search_all, R.id.user_head, R.id.user_set, R.id.founction_search, R.id.founction_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.user_head: //个人信息设置
                openActivityNotClose(UserInfoActivity.class, null);
                break;
            case R.id.user_set:  //设置
                openActivityNotClose(SettingMainActivity.class, null);
                break;
            case R.id.founction_search: //查找
                openActivityNotClose(SearchActivity.class, null);
                break;
            case R.id.founction_add:    //添加
                openSelectDialog();
                break;
            case R.id.search_all:
                openActivityNotClose(SearchAllActivity.class, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_main_founction);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {
    }

    @Override
    protected void initComponent() {
        data = new ArrayList<String>();
        adapter = new FunctionAdapter(activity, data, R.layout.item_function_main);
        gridView.setAdapter(adapter);
        // The same head drawable is used while loading, for an empty URI and on failure; images
        // are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.im_syvatix_head).showImageForEmptyUri(R.drawable.im_syvatix_head)
                .showImageOnFail(R.drawable.im_syvatix_head).cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    protected void initListener() {
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // Touching grid space that holds no tile leaves delete mode; nothing happens when delete
        // mode is already off.
        gridView.setOnTouchInvalidPositionListener(new NGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int position) {
                if (isDelete) {
                    isDelete = !isDelete;
                    adapter.setDelete(isDelete);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The header is filled before tiles are loaded; both read only local preferences unless
        // the tile cache is empty.
        userDetail();
        getFunction();
    }

    /**
     * 获取功能名称
     */
    private void getFunction() {
        // A null or empty value marks first use and triggers the server request; any other value
        // is used without asking the server.
        String saveFunction = preference.getString("founction_name");
        if (CheckUtil.isNull(saveFunction)) {//第一次使用
            showLoadingDialog();
            SettingApi.getInstance().getFunction(new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    hideLoadingDialog();
                    // Only the first element's title is used, and it is taken as the whole
                    // comma-separated name list. It is cached so later runs skip the request.
                    List<FunctionName> functionName = jsonResponse.getData(new TypeToken<List<FunctionName>>() {
                    });
                    preference.putString("founction_name", functionName.get(0).getTitle());
                    notifyDataSetChanged(functionName.get(0).getTitle());
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.getStatus());
                }
            });
        } else { //多次使用
            notifyDataSetChanged(saveFunction);
        }
    }

    /**
     * 更新功能item
     */
    private void notifyDataSetChanged(String name) {
        // Example: "A,添加搜索,B" becomes [A, B, 添加]. Every "添加搜索" entry is dropped, duplicates are
        // kept, and "添加" is always appended last.
        data.clear();
        String[] functionName = name.split(",");
        for (int i = 0; i < functionName.length; i++) {
            if (!CheckUtil.checkEquels(functionName[i], "添加搜索"))
                data.add(functionName[i]);
        }
        data.add("添加");
        adapter.notifyDataSetChanged();
    }

    /**
     * 跳转到相应模块
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentPosition = position;
        if (isDelete) {
                /* 删除处理 */
            if (preference.getInt(data.get(position)) == R.drawable.add_item_function) {
                openActivityNotClose(FunctionSelectActivity.class, null);
            } else if (data.size() > 2) {
                List<String> saveNames = new ArrayList<>();
                saveNames.addAll(data);
                // Removal is by value, so only the first entry equal to the tapped name is
                // dropped, then the "添加" entry.
                saveNames.remove(data.get(position));
                saveNames.remove("添加");
                // Joins the remaining names with commas, for example [A, C] gives "A,C"; the
                // preference and data are changed only after the server accepts it.
                String founctionNames = "";
                for (String name : saveNames) {
                    if (CheckUtil.isNull(founctionNames)) {
                        founctionNames = name;
                    } else
                        founctionNames += "," + name;
                }
                updateFunction(true, founctionNames);
            } else {
                showToast("至少使用一项功能");
            }
        } else {
            Bundle bundle = new Bundle();
            /*正常跳转处理*/
            String itemName = data.get(position);
            // These two display names are looked up in preferences under the shorter names "派活"
            // and "接活".
            if (CheckUtil.checkEquels(itemName, "我要派活")) {
                itemName = "派活";
            } else if (CheckUtil.checkEquels(itemName, "我要接活")) {
                itemName = "接活";
            }
            // Routes by the drawable id stored under the tile name; a name with no matching case
            // opens nothing.
            switch (preference.getInt(itemName)) {
                case R.drawable.function_vent:
                    openActivityNotClose(VentMainActivity.class, null);
                    break;
                case R.drawable.function_discussion:
                    openActivityNotClose(DiscussionMainActivity.class, null);
                    break;
                case R.drawable.function_drip:
                    openActivityNotClose(DripMainActivity.class, null);
                    break;
                case R.drawable.introspection:
                    openActivityNotClose(IntrospectionMainActivity.class, null);
                    break;
                case R.drawable.get_work:
                    // Both work tiles open the same search screen with type 1; workType is 5 here
                    // and 4 for set_work.
                    bundle.putInt("type", 1);
                    bundle.putInt("workType", 5);
                    openActivityNotClose(InputSearchActivity.class, bundle);
                    break;
                case R.drawable.set_work:
                    bundle.putInt("type", 1);
                    bundle.putInt("workType", 4);
                    openActivityNotClose(InputSearchActivity.class, bundle);
                    break;
                case R.drawable.search_blue:
                    openActivityNotClose(SearchAddActivity.class, null);
                    break;
                case R.drawable.add_item_function:
                    openActivityNotClose(FunctionSelectActivity.class, null);
                    break;
            }
        }
    }

    /**
     * 打开选择模块页面
     */
    private void openSelectDialog() {
        // The popup and its callback are created once on first use and reused on every later tap.
        if (popDialog == null) {
            popDialog = new PopChat(activity);
            popDialog.setCallBack(new PopDialog.CallBack() {
                @Override
                public void callBack(String model, String value) {
                    // model must be a decimal number or Integer.valueOf throws
                    // NumberFormatException; codes 2 and any value outside 1 to 8 open nothing.
                    switch (Integer.valueOf(model)) {
                        case 1: //建群
                            openActivityNotClose(CreateGroupActivity.class, null);
                            break;
                        case 3: //摇一摇
                            openActivityNotClose(ShakeActivity.class, null);
                            break;
                        case 4: //扫一扫
                            openActivityNotClose(QRCaptureActivity.class, null);
                            break;
                        case 5: //面对面
                            openActivityNotClose(MeetActivity.class, null);
                            break;
                        case 6: //明星
                            openActivityNotClose(StarActivity.class, null);
                            break;
                        case 7:
                            openActivityNotClose(SingleActivity.class, null);
                            break;
                        case 8:
                            openActivityNotClose(SearchPressActivity.class, null);
                            break;
                    }
                }
            });
        }
        // The popup is anchored below the add button.
        popDialog.showAsDropDown(add, false);
    }

    /**
     * 显示当前用户信息
     */
    private void userDetail() {
        sign.setText(preference.getString("nike_name"));
        // A sex value of 1 shows the women label; any other value shows the man label.
        if (preference.getInt("sex") == 1) {
            sex.setImageResource(R.drawable.sex_label_women);
        } else {
            sex.setImageResource(R.drawable.sex_label_man);
        }
        ImageLoader.getInstance().displayImage(preference.getString("avatar"), head, options);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set elsewhere to ask for a header refresh; it is cleared after use so the header reloads
        // only once per request.
        if (Contants.MAIN_USER_INFO) {
            userDetail();
            Contants.MAIN_USER_INFO = false;
        }
        // When exactly one drip flag is set, this redraw is skipped and comes instead from the
        // success callback in updateDrip.
        if (!Contants.updateDripInside && !Contants.updateDripOut)
            adapter.notifyDataSetChanged();
        // Returning to the fragment always leaves delete mode.
        if (isDelete) {
            adapter.setDelete(false);
            isDelete = false;
            adapter.notifyDataSetChanged();
        }
        updateDrip();
    }

    private void updateDrip() {
        // The server is asked only when either drip preference is on and at least one update flag
        // is still false. The shown code only ever sets these flags to true.
        // Both are on until switched off in NewNoticeSettingActivity, which reads them with the same default.
        if (preference.getBoolean("点滴内圈更新", true) || preference.getBoolean("点滴外圈更新", true)) {
            if (!Contants.updateDripInside || !Contants.updateDripOut) {
                SettingApi.getInstance().getDripUpdate(new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        DripUpdata updata = jsonResponse.getData(DripUpdata.class);
                        if (updata.isInnerUpdate()) Contants.updateDripInside = true;
                        if (updata.isOutUpdate()) Contants.updateDripOut = true;
                        // Redraws whenever either flag is set, including a flag raised by an
                        // earlier response.
                        if ((Contants.updateDripInside || Contants.updateDripOut))
                            adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        showRequestToast(jsonResponse.getStatus());
                    }
                });
            }
        }
    }

    /**
     * Does nothing unless toAddFunction is set. The passed list itself gets "添加" appended and then
     * becomes the grid contents, and the flag is cleared so a repeated event is ignored.
     */
    public void onEventMainThread(List<String> event) {
        if (toAddFunction) {
            event.add("添加");
            data.clear();
            data.addAll(event);
            adapter.setDelete(false);
            isDelete = false;
            adapter.notifyDataSetChanged();
            toAddFunction = false;
            // Sends the names currently stored under "founction_name". With delete false, success
            // changes neither the preference nor the grid.
            updateFunction(false, preference.getString("founction_name"));
        }
    }

    /**
     * 更新功能item
     */
    private void updateFunction(final boolean delete, final String functionNames) {
        // The dialog is hidden only in the success callback.
        showLoadingDialog();
        SettingApi.getInstance().setUpdateFunction(functionNames, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                // Only the delete path saves the new string, removes the tile at currentPosition
                // and redraws. That path starts only from a tap in delete mode, so this flip
                // normally ends that mode.
                if (delete) {
                    preference.putString("founction_name", functionNames);
                    data.remove(currentPosition);
                    adapter.setDelete(false);
                    isDelete = !isDelete;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    //处理删除功能模块
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        isDelete = !isDelete;
        adapter.setDelete(isDelete);
        adapter.notifyDataSetChanged();
        return true;
    }
}
