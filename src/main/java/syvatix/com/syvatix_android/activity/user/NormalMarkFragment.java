/*
 * Lets the user build a list of text tags for a group from two sources: recommended tags loaded
 * from the server into one grid, and tags typed into the input. Tapping a recommended tag copies
 * it into the selected list, which is held in the static selectData and shown by the static
 * selectAdapter. The confirm button adds a typed tag unless a tag with the same title is already
 * selected. A long press on the selected grid enters delete mode, where taps remove tags, and
 * onKeyDown leaves that mode on back.
 */
package syvatix.com.syvatix_android.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.library.view.NListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.search.ShakeTabAdapter;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.bean.UserMark;

public class NormalMarkFragment extends BaseFragment {

    @InjectView(R.id.ok_btn)
    Button okBtn;
    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.support_mark)
    NGridView supportMark;
    @InjectView(R.id.select_mark)
    NGridView selectMark;
    @InjectView(R.id.input_mark)
    NListView inputMark;
    private static ShakeTabAdapter supportAdapter;
    private static ShakeTabAdapter selectAdapter;
    private List<UserMark> supTabData;
    public static List<UserMark> selectData;
    private String title;
    private long groupId;//俱乐部id
    private int groupType;

    public static NormalMarkFragment getInstance(){
        return new NormalMarkFragment();
    }


    /**
     * Returns true only when back is pressed in delete mode, after turning that mode off and
     * redrawing.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (selectAdapter.getDelete()) {
                selectAdapter.setDelete(false);
                selectAdapter.notifyDataSetChanged();
                flag=true;
            }
        }
        return flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater,R.layout.fragment_normal_mark);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {
        Bundle bundle = getArguments();
        if(null != bundle){
            groupId=bundle.getLong("id");
            groupType=bundle.getInt("type");
            // title decides in initData which set of recommendations is requested.
            title=bundle.getString("title");
        }
    }

    @Override
    protected void initComponent() {
        supTabData = new ArrayList<>();
        supportAdapter = new ShakeTabAdapter(activity,supTabData,R.layout.item_shake_tabs);
        supportMark.setAdapter(supportAdapter);

        selectData  = new ArrayList<>();
        selectAdapter = new ShakeTabAdapter(activity,selectData,R.layout.item_shake_tabs);
        selectMark.setAdapter(selectAdapter);
    }

    @Override
    protected void initListener() {
        supportMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends the recommended mark object itself, without checking the titles already
                // selected.
                selectData.add(supTabData.get(position));
                selectAdapter.notifyDataSetChanged();
            }
        });
        selectMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside delete mode, taps on selected tags do nothing.
                if (selectAdapter.getDelete()){
                    selectData.remove(selectData.get(position));
                    selectAdapter.notifyDataSetChanged();
                }
            }
        });
        selectMark.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
               selectAdapter.setDelete(true);
                selectAdapter.notifyDataSetChanged();
                return true;
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming and removing spaces turns an input of " a b " into "ab", and an input
                // of only spaces counts as empty.
                String str = content.getText().toString().trim().replace(" ", "");
                if (CheckUtil.isNull(str)) {
                    showToast("请输入标签内容");
                } else {
                    boolean flag = false;
                    // Duplicates are judged by title, and only against the selected list.
                    for (UserMark result : selectData) {
                        if (CheckUtil.checkEquels(result.title, str)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        showToast("已经存在此标签");
                    } else {
                        //添加输入标签
                        UserMark dto = new UserMark();
                        // Typed tags are type 1 and level 1, unlike the level 2 media marks of
                        // MoreMarkFragment.
                        dto.type=1;
                        dto.level=1;
                        dto.title = str;
                        dto.groupId = groupId;
                        selectData.add(dto);
                        selectAdapter.notifyDataSetChanged();
                        // The input is cleared only after a successful add, so rejected text stays
                        // editable.
                        content.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only the basic-information title requests file type 5, and every other title requests 0;
        // both pass groupType.
        if (title.equals("基本信息")){
            getRecommendMark(5,groupType);
        }else {
            getRecommendMark(0,groupType);
        }
    }

    /** 获取推荐标签 */
    private void getRecommendMark(int filetype,int type) {
        UserApi.getInstance().getRecommendMark(filetype, type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<UserMark> mark = jsonResponse.getData( new TypeToken<ArrayList<UserMark>>(){});
                // The server list replaces the current recommendations rather than extending them.
                supTabData.clear();
                supTabData.addAll(mark);
                ((ShakeTabAdapter) supportMark.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure the recommended grid keeps its previous contents, and the toast
                // reflects the response status.
                showRequestToast(jsonResponse.status);
            }
        });
    }
}
