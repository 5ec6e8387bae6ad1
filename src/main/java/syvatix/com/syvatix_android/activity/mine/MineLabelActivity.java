/*
 * Lets the user edit a list of profile tags received in the launching Intent, then hands the
 * edited list back over EventBus. Category names load from a local file into the horizontal grid,
 * falling back to a string array when none is stored. Tapping a category opens a picker of its
 * options, the add button takes a free-text tag, and tapping a tag in the cloud view offers to
 * delete it. Every insertion runs through dataFilter before the cloud view is redrawn. Save
 * appends the "ADD" marker, posts tagsArr as a sticky event and finishes.
 */
package syvatix.com.syvatix_android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.CommonDataFromFile;
import com.zenlelin.library.util.FileUtil;
import com.zenlelin.library.util.SdCardUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.adapter.mine.HorizontailLabelAdapter;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.dialog.mine.ListViewSelectDialog;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.CloudLabelUtil;
import syvatix.com.syvatix_android.view.CloudLabelView;

/**
 * 我的标签设置
 */
public class MineLabelActivity extends FrameActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shows a woman or man picture depending on the sex extra; set in initData.
     */
    @InjectView(R.id.sex_image)
    ImageView sexAvatar ;

    /**
     * 返回按钮
     */
    @InjectView(R.id.back)
    ImageView back;

    /**
     * 保存按钮
     */
    @InjectView(R.id.title_complete)
    TextView save;

    /**
     * 水平标签列表
     */
    @InjectView(R.id.horizontail_listview)
    GridView horizontailListview;

    @InjectView(R.id.mine_label_add)
    ImageButton add;

    /**
     * 标签列表云布局
     */
    @InjectView(R.id.cloudview)
    CloudLabelView cloudLabelView;

    /**
     * 传递过来的标签列表
     */
    private ArrayList<String> tagsArr;

    /**
     * 水平列表分类中的数据
     */
    private List<String> tags;

    private HorizontailLabelAdapter adapter;

    /**
     * 标签云布局
     */
    private CloudLabelUtil cloudUtil;

    /**
     * 分类的数据
     */
    private List<String> type;
    /**
     * Created on the first category tap and reused; its title and option list are reset on each
     * tap.
     */
    private ListViewSelectDialog typeDialog;
    private PromptDialog promptDialog;
    private PromptDialog deleteDialog;
    /**
     * Text of the last tapped cloud tag; the delete callback reads this field, so one reused
     * dialog still deletes the most recent tag.
     */
    private String content;

    private Bundle bundle;
    private String sex;

    @Override
    protected void receiveDataFromPreActivity() {
        // tagsArr stays null when the extras hold no "label" list; setTags and the category
        // callback check for that.
        bundle = getIntent()
                .getExtras();
        tagsArr = bundle
                .getStringArrayList("label");
        sex = bundle
                .getString("sex");
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_mine_label);
    }

    @Override
    protected void initData() {
        if (CheckUtil.checkEquels(sex, "女")) {
            sexAvatar.setImageResource(R.mipmap.woman_a1);
        } else {
            sexAvatar.setImageResource(R.mipmap.man_a1);
        }
        cloudUtil = CloudLabelUtil.getInstance(context);
        type = new ArrayList<>();
        setTags();
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        add.setOnClickListener(this);
        cloudLabelView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog((TextView) v);
            }
        });
    }

    private void showDeleteDialog(TextView v) {
        content = v.getText().toString();
        // Built once; the callback reads content rather than a captured value, so it stays correct
        // across later taps.
        if (CheckUtil.isNull(deleteDialog)) {
            deleteDialog = new PromptDialog(context);
            deleteDialog.setDialogType(1);
            deleteDialog.setCancleVisible(true);
            deleteDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    // ArrayList.remove(Object) removes only the first equal entry, so a duplicated
                    // tag needs one confirmation per copy.
                    tagsArr.remove(content);
                    cloudUtil.changeColoudLable(cloudLabelView, tagsArr, 1);
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        deleteDialog.setContent("是否删除\"" + content + "\"");
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:
                // The "ADD" marker is appended before posting; setTags strips the same marker from
                // an incoming list.
                tagsArr.add("ADD");
                // Sticky, so a subscriber that registers after this activity finishes still
                // receives the list.
                EventBus.getDefault().postSticky(tagsArr);
                finish();
                break;
            case R.id.mine_label_add:
                showAddTagDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 水平列表item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showTypeDialog(position);
    }

    /**
     * 自定义标签
     */
    private void showAddTagDialog() {
        if (CheckUtil.isNull(promptDialog)) {

            promptDialog = new PromptDialog(context);
        }
        promptDialog.setTitle("自定义标签");
        // The dialog is reused, so the previous input is cleared and the callback replaced on
        // every open.
        promptDialog.cleanInput();
        promptDialog.setDialogType(2);
        promptDialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object returnData) {
                // Counts Java chars: a 10-character tag is accepted, while an 11-character one
                // only shows the toast and changes nothing.
                if( returnData.toString().length()>10){
                    showToast("标签内容不能大于10个字");
                }else {
                    updateTags(returnData);
                }
            }

            @Override
            public void cancel(Object returnData) {

            }
        });
        promptDialog.show();
    }

    private void updateTags(Object returnData) {
        // Filtering first removes any equal tag and same-category tags, so the append below leaves
        // one copy of the new tag.
        dataFilter(returnData);
        // Writes the category list, not tagsArr, back to the same file getTagFromFile reads.
        FileUtil.saveFile(SdCardUtil.TYPE, tags);//保存到本地文件
        tagsArr.add(returnData.toString());
        // Only the newest ten tags are drawn: with 12 tags, subList(2, 12) shows indices 2 to 11,
        // while tagsArr itself keeps all 12.
        if (tagsArr.size() <= 10) {
            cloudUtil.changeColoudLable(cloudLabelView, tagsArr, 1);
        }else{
            List<String> tempData = new ArrayList<>();
            tempData.addAll(tagsArr);
            cloudUtil.changeColoudLable(cloudLabelView, tempData.subList(tempData.size()-10,tempData.size()), 1);
        }
    }

    //移除重复的标签及同分类的标签
    private void dataFilter(Object returnData) {
        String data = returnData.toString();
        // Each flag is true when the new tag appears in one category's option list; category names
        // are read from fixed positions 0, 1, 2, 5, 6 and 7 of tags, so tags needs at least eight
        // entries.
        boolean height = CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(0)).contains(data);//身高
        boolean age = CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(1)).contains(data);//年龄
        boolean star = CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(2)).contains(data);//星座
        boolean culture = CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(7)).contains(data);//文化背景
        boolean job = CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(5)).contains(data);//行业
        boolean emotion = CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(6)).contains(data);//情感
        //判断是否存在于标签列表中 ，有则都删除
        for (Iterator<String> it = tagsArr.iterator(); it.hasNext(); ) {
            String str = it.next();
            if (CheckUtil.checkEquels(str, data)) {//存在相同的直接删除
                it.remove();
            } else {//过滤相同分类的数据
                if (height && CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(0)).contains(str)) {
                    it.remove();
                }
                if (age && CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(1)).contains(str)) {
                    it.remove();
                }
                if (star && CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(2)).contains(str)) {
                    it.remove();
                }
                if (culture && CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(7)).contains(str)) {
                    it.remove();
                }
                if (job && CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(5)).contains(str)) {
                    it.remove();
                }
                if (emotion && CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(6)).contains(str)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 显示类型弹出框
     *
     */
    private void showTypeDialog(int position) {
        // type is the same list handed to the dialog, so it is cleared before being refilled with
        // the tapped category's options.
        type.clear();
        type.addAll(CommonDataFromFile.getInstance(context, "label_type").getDataByIndex(tags.get(position)));
        if (null == typeDialog) {
            typeDialog = new ListViewSelectDialog(context, tags.get(position));
        }
        typeDialog.setTitle(tags.get(position));
        typeDialog.initData(type);
        typeDialog.setCall(new ListViewSelectDialog.OnListener() {
            @Override
            public void callBack(String area) {
                // tagsArr is null when no label list was passed in, so the first pick creates it.
                if (null == tagsArr) {
                    tagsArr = new ArrayList<>();
                }
                dataFilter(area);
                tagsArr.add(area);
                cloudUtil.changeColoudLable(cloudLabelView, tagsArr, 1);
            }
        });
        if (!typeDialog.isShowing()) {
            typeDialog.show();
        }
    }

    /**
     * 设置标签
     */
    private void setTags() {
        // Must run first, because the adapter and the category dialogs all index into tags.
        getTagFromFile();
        adapter = new HorizontailLabelAdapter(context, tags, R.layout.item_horizontail_label);
        horizontailListview.setAdapter(adapter);
        horizontailListview.setOnItemClickListener(this);
        if (tagsArr != null) {
            // Strips the marker that the save button appends, so it never shows as a tag.
            tagsArr.remove("ADD");
            cloudLabelView.setDuration(800L);
            cloudUtil.showCloudLable(cloudLabelView, tagsArr, 1);
        }
    }

    /**
     * 本地查找标签
     */
    private void getTagFromFile() {
        // Unchecked cast of whatever object the file holds; when nothing usable is read, tags is
        // seeded from the string array and written back so later reads find it.
        tags = (List<String>) FileUtil.readObjectFile(SdCardUtil.TYPE);
        if (CheckUtil.isNull(tags)) {
            tags = new ArrayList<>();
            String[] label = getResources().getStringArray(R.array.modes_type_list);
            for (int i = 0; i < label.length; i++) {
                tags.add(label[i]);
            }
            FileUtil.saveFile(SdCardUtil.TYPE, tags);
        }
    }
}
