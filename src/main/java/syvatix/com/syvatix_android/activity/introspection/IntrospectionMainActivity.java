/*
 * Shows a set of daily-introspection items, each with a seven-day row of mood values, and lets the
 * user set or cycle today's mood, add or delete items, sync one day as a drip post, and save a
 * screenshot. sendRequest fetches the list, and setItemLayout rebuilds the left title column and
 * the right day rows. setItemLayout also fills newSortData, seven entries per item with index 0 as
 * today, and the comma-joined snyKey. synDrip and the add check read that shared state. Every
 * successful create, change or delete calls sendRequest again, so the screen is redrawn from
 * server data rather than patched in place.
 */
package syvatix.com.syvatix_android.activity.introspection;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ClippingPicture;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.view.NGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.api.IntrospectionApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.IntrospectionDay;
import syvatix.com.syvatix_android.bean.IntrospectionDetail;
import syvatix.com.syvatix_android.bean.IntrospectionItem;
import syvatix.com.syvatix_android.bean.IntrospectionList;
import syvatix.com.syvatix_android.dialog.introspection.DaySelectDialog;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.view.introspecion.ItemLayout;
import syvatix.com.syvatix_android.view.introspecion.ItemTextView;

/**
 * 日省模块主页面
 */
public class IntrospectionMainActivity extends FrameActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    @InjectView(R.id.publish_content)
    NGridView gridView;
    @InjectView(R.id.date_1)
    TextView date1;
    @InjectView(R.id.date_2)
    TextView date2;
    @InjectView(R.id.date_3)
    TextView date3;
    @InjectView(R.id.date_4)
    TextView date4;
    @InjectView(R.id.date_5)
    TextView date5;
    @InjectView(R.id.date_6)
    TextView date6;
    @InjectView(R.id.date_7)
    TextView date7;
    /**
     * Left column: setItemLayout fills it with one ItemTextView per item, tagged with the item id
     * for long-press deletion.
     */
    @InjectView(R.id.itemLayoutChild)
    LinearLayout itemLayoutChild;
    /**
     * Right column: one ItemLayout row of seven day cells per item, in the same order as
     * itemLayoutChild.
     */
    @InjectView(R.id.dataLayoutChild)
    LinearLayout dataLayoutChild;
    //删除对话框
    private PromptDialog deleteDialog;
    //日省列表
    private List<IntrospectionDetail> returnDetail;
    //处理后用于显示的数据集合
    private List<IntrospectionItem> sortData;
    //新的处理后用于显示的数据集合
    private List<IntrospectionItem> newSortData;
    //适配器
    private QuickAdapter<IntrospectionItem> adapter;
    //当前日期
    private long currentTime;
    //每个Item的名称用于同步日报
    private String snyKey;
    //对话框
    private DaySelectDialog dialog;

    //删除id
    private String deleteId;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_main_introspection);
    }

    /**
     * Lists and the adapter are created before sendRequest, because the response callback writes
     * into them. currentTime is fixed here and is only read by the sortData method.
     */
    @Override
    protected void initData() {
        sortData = new ArrayList<IntrospectionItem>();
        newSortData = new ArrayList<>();
        currentTime = new Date().getTime();
        // Each grid cell is drawn by setAdapterData according to the item's value code.
        adapter = new QuickAdapter<IntrospectionItem>(context, R.layout.item_image_adapter_1) {
            @Override
            protected void convert(BaseAdapterHelper helper, IntrospectionItem item) {
                setAdapterData(helper, item);
            }
        };
        gridView.setAdapter(adapter);
        sendRequest();
    }

    @Override
    protected void initListener() {
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
    }

    @OnClick({R.id.back, R.id.syn_drip, R.id.download, R.id.layout_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.download:
                savePic();
                break;
            case R.id.layout_add:
                Log.e("Tag","" + newSortData.size());
                // newSortData holds seven entries per item, so size/7 is the item count. For
                // example, 8 items give 56/7 = 8 > 7 and block the add, while 7 items give 7 and
                // allow an eighth.
                if (newSortData.size() / 7 > 7) {
                    showToast("添加日省项不能超过8个");
                } else {
                    Bundle bundle = new Bundle();
                    // The comma-joined titles of the current items are passed on to the add
                    // screen.
                    bundle.putString("name", snyKey);
                    openActivityNotClose(IntrospectionAddActivity.class, bundle);
                }
                break;
            case R.id.syn_drip:
                showDialog();
                break;
        }
    }

    /**
     * gridView的单击事件用于改变心情
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping cycles the mood as 2 → 1 → 0 → 2. An empty cell (-2) instead creates a new
        // record with value 2. Positions index sortData, the five-per-item grid list, not
        // newSortData.
        switch (sortData.get(position).getValue()) {
            case -2:
                setEmotion(sortData.get(position), 2);
                break;
            case 0:
                changeEmotion(sortData.get(position), 2);
                break;
            case 1:
                changeEmotion(sortData.get(position), 0);
                break;
            case 2:
                changeEmotion(sortData.get(position), 1);
                break;
        }
    }

    /**
     * 当天添加数据接口
     * @param item
     * @param newValue
     */
    private void setEmotion(IntrospectionItem item, int newValue) {
        // Only a cell flagged as today may be set; any other cell gets a toast. On success the
        // whole list is reloaded, so the new record shows up with its server id.
        if (!CheckUtil.isNull(item.isToday()) && item.isToday()) {
            //新增当日状态
            IntrospectionApi.getInstance().
                    setIntrospectionEmotion(item.getLogId(), newValue, new Date().getTime(), new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    sendRequest();
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.getStatus());
                }
            });
        } else {
            showToast("设置不能超过一天");
        }
    }
    /**
     * 初始化7天  获取日省
     */
    private void sendRequest() {
        showLoadingDialog();
        // The current time in milliseconds is sent as a string, presumably to anchor the seven-day
        // window on the server side.
        IntrospectionApi.getInstance().getIntrospectionList(new Date().getTime() + "", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                IntrospectionList dataList = jsonResponse.getData(IntrospectionList.class);
                returnDetail = dataList.getList();
                // Rows are rebuilt first, and then the seven header dates are recomputed from the
                // clock.
                setItemLayout(returnDetail);
                setTitleDate();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    /**
     * 初始化ItemLayout
     *
     * @param data
     */
    private void setItemLayout(List<IntrospectionDetail> data) {
        // snyKey and newSortData are reset so that repeated reloads do not append to earlier
        // results.
        snyKey = "";
        itemLayoutChild.removeAllViews();
        dataLayoutChild.removeAllViews();
        newSortData.clear();
        
        for (IntrospectionDetail dto : data) {
            //一周的日省值
            if (CheckUtil.isNull(snyKey)) {
                snyKey = dto.getTitle();
            } else {
                snyKey = snyKey + "," + dto.getTitle();
            }
            //左侧日省项
            ItemTextView textView = new ItemTextView(context);
            textView.setOnLongClickListener(this);
            textView.setTag(dto.getId());
            textView.setText(dto.getTitle());
            itemLayoutChild.addView(textView);
            //右侧日省
            long currentTime = new Date().getTime();
            List<IntrospectionItem> newList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Each item starts with seven placeholders of value -2. The third argument is true
                // only for slot 0.
                newList.add(new IntrospectionItem(dto.getId(), -2, i == 0));
            }
            for (IntrospectionItem t : dto.getRecords()) {
                // A record lands in slot n when it is n days old by DateUtil. For example, a
                // record from two days ago goes to slot 2. Records outside 0..6 are dropped, and a
                // later record for the same day overwrites an earlier one.
                long differDate = DateUtil.getIntervalDays(Long.valueOf(t.getCreateTime()), currentTime);
                if (differDate < newList.size() && differDate >= 0) {
                    // Slot 0 is marked as today, which is what setEmotion and changeEmotion check
                    // before they allow an edit.
                    t.setIsToday(differDate == 0);
                    newList.set((int) differDate, t);
                }
            }

            // The seven slots are appended in item order, so item k's day d sits at index k*7+d.
            // synDrip relies on this layout.
            newSortData.addAll(newList);
          //一周的分布状态   布局

            ItemLayout item = new ItemLayout(context);
            item.init(newList);
            // Taps on a row cell use the same transitions as onItemClick. Here they act on the
            // row's own IntrospectionItem instead of a grid position.
            item.setImageClick(new ItemLayout.ImageClick() {
                @Override
                public void onClick(IntrospectionItem item) {
                    switch (item.getValue()) {
                        case -2:
                            setEmotion(item, 2);
                            break;
                        case 0:
                            changeEmotion(item, 2);
                            break;
                        case 1:
                            changeEmotion(item, 0);
                            break;
                        case 2:
                            changeEmotion(item, 1);
                            break;
                    }
                }
            });
            dataLayoutChild.addView(item);
        }
    }

    /**
     * 保存当前屏幕截图
     */
    private void savePic() {
        //获取屏幕宽高
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        // The bitmap created here is never assigned. The saved image comes from the decor view's
        // drawing cache.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        View decorview = this.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        // A non-empty returned path means the save succeeded, and that path is shown to the user.
        String patch = ClippingPicture.saveImageBitmap(decorview.getDrawingCache());
        if (!CheckUtil.isNull(patch)) {
            showToast("图片保存于：" + patch);
        } else {
            showToast("保存失败");
        }
    }

    /**
     * 处理数据
     *
     * @param data
     */
    private void sortData(List<IntrospectionDetail> data) {
        // This builds the older five-per-item grid layout: a title entry with value -1, followed
        // by four day slots for days 0..3 with slot 0 marked today.
        sortData.clear();
        int line = -1;
        snyKey = "";
        for (IntrospectionDetail detail : data) {
            line++;
            IntrospectionItem itemTitle = new IntrospectionItem();
            itemTitle.setValue(-1);
            itemTitle.setLogId(detail.getId());
            itemTitle.setIntrospectionName(detail.getTitle());
            if (CheckUtil.isNull(snyKey)) {
                snyKey = detail.getTitle();
            } else {
                snyKey = snyKey + "," + detail.getTitle();
            }
            sortData.add(itemTitle);//五个部分，一个分类，四个数据项
            for (int i = 0; i < 4; i++) {
                IntrospectionItem item = new IntrospectionItem();
                item.setValue(-2);//表示为空
                item.setLogId(detail.getId());
                if (i == 0) {
                    item.setIsToday(true);
                }
                sortData.add(item);
            }

            // Days are measured against the currentTime field set in initData. Records older than
            // 3 days are ignored.
            for (IntrospectionItem item : detail.getRecords()) {
                String createTime = item.getCreateTime();
                long differDate = DateUtil.getIntervalDays(Long.valueOf(createTime), currentTime);
                //每行有五个item
                if (differDate == 0) {
                    addDateFromServer(sortData, line * 5 + 1, item);
                } else if (differDate == 1) {
                    addDateFromServer(sortData, line * 5 + 2, item);
                } else if (differDate == 2) {
                    addDateFromServer(sortData, line * 5 + 3, item);
                } else if (differDate == 3) {
                    addDateFromServer(sortData, line * 5 + 4, item);
                }
            }
        }
        setTitleDate();
        adapter.replaceAll(sortData);
    }

    /**
     * Fields are copied into the existing placeholder rather than replacing it, so the today flag
     * set on slot 0 survives.
     */
    private void addDateFromServer(List<IntrospectionItem> sortData, int position, IntrospectionItem item) {
        sortData.get(position).setValue(item.getValue());
        sortData.get(position).setTimes(item.getTimes());
        sortData.get(position).setCreateTime(item.getCreateTime());
        sortData.get(position).setUpdateTime(item.getUpdateTime());
        sortData.get(position).setLogId(item.getLogId());
        sortData.get(position).setId(item.getId());
    }

    /**
     * 设置日期
     */
    private void setTitleDate() {
        // One timestamp is taken for all seven labels so they stay consistent. date1 is today and
        // date7 is six days ago.
        long currentDate = new Date().getTime();
        setDate(currentDate, date1, 0);
        setDate(currentDate, date2, 1);
        setDate(currentDate, date3, 2);
        setDate(currentDate, date4, 3);
        setDate(currentDate, date5, 4);
        setDate(currentDate, date6, 5);
        setDate(currentDate, date7, 6);
    }

    /**
     * 每隔一天设置一次日省时间
     *
     * @param currentDate 当前时间
     * @param view        日期控件
     * @param countDate   隔天
     */
    private void setDate(long currentDate, TextView view, int countDate) {
        // The offset is countDate full 24-hour periods in milliseconds. For example, countDate 2
        // gives 172,800,000 ms earlier. At most 6*86,400,000 = 518,400,000, which fits in an int.
        view.setText(DateUtil.parseToString(currentDate - countDate * 1000 * 3600 * 24, "MM-dd"));
    }

    /**
     * 根据数据设置控件
     *
     * @param helper
     * @param item
     */
    private void setAdapterData(BaseAdapterHelper helper, IntrospectionItem item) {
        TextView image = (TextView) helper.getView(R.id.image);
        // Value codes: -1 is an item title shown as text, -2 is an empty white cell, and 2, 1 and
        // 0 pick the happy, normal and unhappy drawables.
        if (item.getValue() == -1) {
            image.setText(item.getIntrospectionName());
        } else if (item.getValue() == -2) {
            image.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (item.getValue() == 2) {
            image.setBackgroundResource(R.drawable.happy_1);
        } else if (item.getValue() == 1) {
            image.setBackgroundResource(R.drawable.normal_1);
        } else if (item.getValue() == 0) {
            image.setBackgroundResource(R.drawable.unhappy_1);
        }
    }


    /**
     * 显示同步日报对话框
     */
    private void showDialog() {
        if (CheckUtil.isNull(newSortData)) {
            showToast("无日省项");
        } else {
            // The dialog is built only once. Its seven date labels are read from the headers at
            // that moment and reused on later openings.
            if (CheckUtil.isNull(dialog)) {
                List<String> data = new ArrayList<>();
                data.add(date1.getText().toString());
                data.add(date2.getText().toString());
                data.add(date3.getText().toString());
                data.add(date4.getText().toString());
                data.add(date5.getText().toString());
                data.add(date6.getText().toString());
                data.add(date7.getText().toString());
                dialog = new DaySelectDialog(context);
                dialog.initData(data);
                dialog.setCallBack(new BaseDialog.CallBack() {
                    @Override
                    public void callBack(Object returnData) {
                        // The returned position is taken as a day index: 0 means date1 (today) and
                        // 6 means date7.
                        int position = (int) returnData;
                        synDrip(position);
                    }

                    @Override
                    public void cancel(Object returnData) {

                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * 同步日报
     * @param datePosition
     */
    private void synDrip(int datePosition) {
        String value = "";
        // This steps through newSortData in strides of 7 to collect one day's value from each
        // item, in the same order as snyKey. For example, with two items and datePosition 1 it
        // reads indices 1 and 8, giving something like "2,-2".
        for (int y = datePosition; y < newSortData.size(); y = y + 7) {
            IntrospectionItem item = newSortData.get(y);
            if (CheckUtil.isNull(value)) {
                value = item.getValue() + "";
            } else {
                value = value + "," + item.getValue();
            }
        }

        IntrospectionDay day = new IntrospectionDay();
        if (datePosition == 0) {
            day.setDay(date1.getText().toString());
        } else if (datePosition == 1) {
            day.setDay(date2.getText().toString());
        } else if (datePosition == 2) {
            day.setDay(date3.getText().toString());
        } else if (datePosition == 3) {
            day.setDay(date4.getText().toString());
        } else if (datePosition == 4) {
            day.setDay(date5.getText().toString());
        } else if (datePosition == 5) {
            day.setDay(date6.getText().toString());
        } else if (datePosition == 6) {
            day.setDay(date7.getText().toString());
        }

        // The key and value strings are parallel comma lists: the nth title matches the nth value.
        day.setKey(snyKey);
        day.setValue(value);
        showLoadingDialog();
        LogUtil.d("msg", "JsonUtil.toJson(day)" + "---" + JsonUtil.toJson(day));
        // The IntrospectionDay is sent as JSON inside a drip post. All other arguments are fixed
        // literals.
        DripApi.getInstance().publishDrip("", "", 0.0, 0.0, "", "", 1, 3, JsonUtil.toJson(day), "", 2, "1", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                hideLoadingDialog();
                showToast("同步成功");
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                showRequestToast(response.getStatus());
            }
        });

    }

    /**
     * 判断同步内容是否为空
     *
     * @param datePosition
     * @return
     */
    private boolean isSynNull(int datePosition) {
        boolean contentNull = true;
        for (int i = 0; i < returnDetail.size(); i++) {
            // Assumes the five-per-item sortData layout: day d of item i is at i*5+d+1. The check
            // passes as soon as any item has a non-empty value (not -2) for that day.
            IntrospectionItem item = sortData.get(i * 5 + datePosition + 1);
            if (item.getValue() != -2) {
                contentNull = false;
            }
        }
        if (contentNull) {
            showToast("日省内容不能为空");
            return true;
        }
        return false;
    }

    /**
     * 修改今日心情
     *
     * @param item
     * @param newValue
     */
    private void changeEmotion(IntrospectionItem item, int newValue) {
        // Editing goes through the record's server id and is allowed only for today's cell.
        // Success reloads the list.
        if (!CheckUtil.isNull(item.isToday()) && item.isToday()) {
            //修改当日状态
            IntrospectionApi.getInstance().changeIntrospectionEmotion(Long.valueOf(item.getId()), newValue, new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    sendRequest();
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.getStatus());
                }
            });
        } else {
            showToast("修改不能超过一天");
        }
    }

    /**
     * 打开删除Dialog
     */
    private void openDeleteDialog() {
        // The dialog is created lazily, once. Its callback reads the deleteId field when the user
        // confirms, so it always acts on the most recent long-pressed item.
        if (CheckUtil.isNull(deleteDialog)) {
            deleteDialog = new PromptDialog(context);
            deleteDialog.setContent("删除当前行");
            deleteDialog.setDialogType(1);
            deleteDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    deleteIntrospection(deleteId);
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        deleteDialog.show();
    }

    /**
     * 删除日省
     *
     * @param deleteId
     */
    private void deleteIntrospection(String deleteId) {
        // An empty or missing id is rejected with a toast and never reaches the server.
        if (CheckUtil.isNull(deleteId)) {
            showToast("删除错误");
        } else {
            showLoadingDialog();
            IntrospectionApi.getInstance().deleteIntrospection(deleteId, new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    //请求 查询一周七 天
                    sendRequest();
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.getStatus());
                }
            });
        }
    }

    /**
     * Any JsonResponse delivered to this handler triggers a full reload of the seven-day list.
     */
    public void onEventMainThread(JsonResponse response) {
        //请求 查询一周七 天
        sendRequest();
    }

    /**
     * Item中上方名字长按事件用于删除日省项
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only title cells (value -1) start a delete. Returning false leaves the event unconsumed.
        if (sortData.get(position).getValue() == -1) {
            deleteId = sortData.get(position).getLogId();
            openDeleteDialog();
        }
        return false;
    }

    /**
     * item中左边名字长按用于删除日省项
     * @param v
     * @return
     */
    @Override
    public boolean onLongClick(View v) {
        // The tag holds the item id that setItemLayout stored on each ItemTextView.
        deleteId=(String) v.getTag();
        openDeleteDialog();
        return false;
    }
}
