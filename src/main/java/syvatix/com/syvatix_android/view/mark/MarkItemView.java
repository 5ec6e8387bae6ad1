/*
 * Shows one tag group as a collapsible section: a header with the title and a permission button,
 * an auto-scrolling pager for marks of types 2, 3 and 4, and a grid for type 1 marks that may end
 * with an add cell. Groups of more than eight marks are trimmed for preview, with the full list
 * kept in backup and restored by the getMore and getMoreBottom links. Deleting a mark and changing
 * permissions go through UserApi, and success posts "refresh_group" on EventBus. The flag setters
 * must be called before init, because init builds the view immediately.
 */
package syvatix.com.syvatix_android.view.mark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.view.NGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.drip.DripPicShowActivity;
import syvatix.com.syvatix_android.activity.user.AddMarkActivity;
import syvatix.com.syvatix_android.adapter.user.UserTagAdapter;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.MarkGroup;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.search.SearchDeleteDialog;
import syvatix.com.syvatix_android.dialog.user.PermissionDialog;
import syvatix.com.syvatix_android.dialog.user.VoiceDialog;
import syvatix.com.syvatix_android.view.autoscrollview.AutoScrollViewPager;
import syvatix.com.syvatix_android.view.autoscrollview.DefaultSetting;
import syvatix.com.syvatix_android.view.autoscrollview.ImagePagerAdapter;

/**
 * 标签组管理
 */
public class MarkItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private TextView name;
    private ImageView allow;
    private TextView setAuth;
    private RelativeLayout layoutGroup;
    private AutoScrollViewPager autoScrollView;
    private NGridView tabGrid;
    private LinearLayout contentLayout;
    /**
     * Set by casting the constructor's Context, so building this view from any other Context
     * throws ClassCastException.
     */
    private FrameActivity context;

    private PermissionDialog dialog;
    private MarkGroup mMarkGroup;
    private boolean hidePermission;
    private boolean hideAdd;
    private boolean eachFocus;      //是否互相关注
    private boolean isOwn;      //是否是对自己标签做的管理
    private long otherUid;      //对他人标签做的管理，需要传他人的uid


    private UserTagAdapter adapter;     //网格适配器
    /**
     * A group whose title equals this string never shows the permission button, gets its own
     * add-cell rule in getGridAdapter, and flips the deletion rules for pager and grid
     * long-presses.
     */
    private final String filterTag = "粉丝标签"; //不需要显示的标签(包括状态设置)

    private VoiceDialog voiceDialog;


    /**
     * Set true only by sortData when it trims the list. Only the getMoreBottom click sets it back
     * to false.
     */
    private boolean hasMore;    //如果有更多
    private TextView getMore;
    private TextView getMoreBottom;
    /**
     * Holds the full mark list, reordered with media first when sortData trims it. Both "more"
     * links copy it back into the group.
     */
    private List<UserMark> backup;
    /**
     * Kept in a field so that a rebuild by initView can remove the previous listener before adding
     * a new one; otherwise each rebuild would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private SearchDeleteDialog searchDeleteDialog;

    public MarkItemView(Context context) {
        this(context, null);
    }

    public MarkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = (FrameActivity) context;
        View root = LayoutInflater.from(context).inflate(R.layout.mark_item_layout, this, true);
        name = (TextView) root.findViewById(R.id.name);
        allow = (ImageView) root.findViewById(R.id.allow);
        setAuth = (TextView) root.findViewById(R.id.setAuth);
        layoutGroup = (RelativeLayout) root.findViewById(R.id.layout_group);
        autoScrollView = (AutoScrollViewPager) root.findViewById(R.id.autoScrollView);
        tabGrid = (NGridView) root.findViewById(R.id.tabGrid);
        contentLayout = (LinearLayout) root.findViewById(R.id.contentLayout);
        getMore = (TextView) root.findViewById(R.id.getMore);
        getMoreBottom = (TextView) root.findViewById(R.id.getMoreBottom);

        layoutGroup.setOnClickListener(this);
        layoutGroup.setOnLongClickListener(this);
        setAuth.setOnClickListener(this);

        dialog = new PermissionDialog(context);
        dialog.setTitle("设置权限");

        voiceDialog = new VoiceDialog(context);
        allow.setImageResource(R.drawable.but_up_arrow);

        searchDeleteDialog = new SearchDeleteDialog(context);
        searchDeleteDialog.setText("提示", "是否删除该标签");

        backup = new ArrayList<>();
    }

    public void init(MarkGroup markGroup){
        mMarkGroup = markGroup;
        // A null list is replaced by an empty one so that sortData and initView can iterate
        // without null checks.
        if(markGroup.userMarks == null){
            markGroup.userMarks = new ArrayList<>();
        }
        // Copies the marks before sortData may cut the group's list down to the preview.
        backup.addAll(markGroup.userMarks);
        sortData(markGroup);
    }

    /**
     * 排序个数处理预览
     * @param markGroup
     */
    private void sortData(MarkGroup markGroup) {
        List<UserMark> marks = markGroup.userMarks;
        // Example: 10 marks, 3 of them of type 2, 3 or 4. retainList gets those 3, the other 7
        // follow in their original order, backup receives all 10, and the group keeps only the
        // first seven for display.
        if(marks.size() > 8){
            List<UserMark> retainList = new ArrayList<>();
            // 图片、视频、语音标签排在前面
            for(UserMark mark:marks){
                if(mark.type == 2 ||
                        mark.type == 3 ||
                        mark.type == 4){
                    retainList.add(mark);
                }
            }
            // Removing the media marks and appending the rest moves media to the front while
            // keeping each part's relative order.
            marks.removeAll(retainList);
            retainList.addAll(marks);
            backup.clear();
            backup.addAll(retainList);

            marks = retainList;
            // subList returns a view backed by retainList, so later clear and addAll calls on the
            // group's list write through to retainList.
            marks = marks.subList(0,7);
            markGroup.userMarks = marks;

            hasMore = true;
        }
        initView(markGroup);
    }

    private void initView(final MarkGroup markGroup) {
        name.setText(markGroup.title);
        // The permission button is hidden when hidePermission is set or when the group is the
        // filterTag group, and is shown otherwise.
        if(hidePermission){
            setAuth.setVisibility(View.GONE);
        }else if(CheckUtil.checkEquels(markGroup.title, filterTag)){
            setAuth.setVisibility(View.GONE);
        }else {
            setAuth.setVisibility(View.VISIBLE);
        }

        final ArrayList<ImagePagerAdapter.ImagePagerItem> imagePagerList = new ArrayList<>();
        final List<UserMark> textMark = new ArrayList<>();
        // Marks of any type other than 1 to 4 go to neither the pager nor the grid.
        for (UserMark mark : markGroup.userMarks) {
            if(mark.type == 2||mark.type == 3||mark.type == 4){
                ImagePagerAdapter.ImagePagerItem item = new ImagePagerAdapter.ImagePagerItem(mark);
                imagePagerList.add(item);
            }else if(mark.type == 1){
                textMark.add(mark);
            }
        }

        if (imagePagerList.size() > 0) {
            autoScrollView.setVisibility(View.VISIBLE);
            DefaultSetting.defaultSetting(context, autoScrollView, imagePagerList, new ImagePagerAdapter.ImageOnClickListener() {
                @Override
                public void clickImg(ImagePagerAdapter.ImagePagerItem item) {
                    // A type 2 tap opens the viewer on the pager's pictures, starting at the
                    // tapped one. A type 3 tap plays the URL as mp4, and a type 4 tap plays it in the
                    // voice dialog.
                    if(item.type == 2){
                        Intent intent = new Intent(MarkItemView.this.context, DripPicShowActivity.class);
                        // Counts only type 2 items, so the index matches the list built below. For
                        // example, with pager items [type 3, type 2 A, type 2 B], tapping B gives
                        // a list of A and B and a position of 1. The position < 0 check keeps the
                        // first equal match.
                        int position = -1;
                        List<VideoPic> list = new ArrayList<>();
                        for (ImagePagerAdapter.ImagePagerItem obj : imagePagerList) {
                            if (obj.type != 2) {
                                continue;
                            }
                            if (position < 0 && obj.equals(item)) {
                                position = list.size();
                            }
                            VideoPic videoPic = new VideoPic();
                            videoPic.setPicPath(obj.imageUrl);
                            videoPic.setDescription(obj.title);
                            videoPic.setType(-3);
                            list.add(videoPic);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // The picture list travels to the viewer as a JSON string under "list",
                        // along with the start index under "position".
                        bundle.putString("list", JsonUtil.toJson(list));
                        intent.putExtras(bundle);
                        MarkItemView.this.context.startActivity(intent);
                    }else if(item.type == 3){
                        Uri uri = Uri.parse(item.imageUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setDataAndType(uri, "video/mp4");
                        MarkItemView.this.context.startActivity(intent);
                    }else if(item.type == 4){
                        Uri uri = Uri.parse(item.imageUrl);
                        // The duration is passed to the voice dialog as a string built by
                        // concatenation.
                        voiceDialog.setPath(uri.toString(),item.durations+"");
                        voiceDialog.show();
                    }
                }

                @Override
                public void longClick(final ImagePagerAdapter.ImagePagerItem item) {
                    // Deleting from the pager is offered only for the user's own marks, and never
                    // in the filterTag group.
                    if(isOwn && !CheckUtil.checkEquels(markGroup.title,filterTag)){
                        searchDeleteDialog.setCallback(new SearchDeleteDialog.Callback() {
                            @Override
                            public void callback(TextView textView) {
                                deleteUserMark(item.id);
                            }
                        });
                        searchDeleteDialog.show();
                    }
                }
            });

            if (pageChangeListener != null) {
                autoScrollView.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                    if(hasMore){
                        // While scrolling on the last pager page, if the shown list is still
                        // shorter than backup, the link is shown and clicked after 200 ms to
                        // restore the full list. The pager is then moved back to the same
                        // position, because the rebuild resets it. After the restore the two sizes
                        // match, so the branch does not fire again.
                        if(imagePagerList.size() -1 == position && mMarkGroup.userMarks.size() != backup.size()){
                            getMore.setVisibility(VISIBLE);
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    getMore.performClick();
                                    autoScrollView.setCurrentItem(position);
                                }
                            };
                            // new Handler() uses the looper of the current thread, and page
                            // callbacks arrive on the UI thread, so the runnable runs there.
                            new Handler().postDelayed(r,200);

                        }else {
                            getMore.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            autoScrollView.addOnPageChangeListener(pageChangeListener);
        } else {
            autoScrollView.setVisibility(View.GONE);
            // With no media to scroll through, the bottom link is the only way to expand a trimmed
            // group.
            if (hasMore) {
                getMoreBottom.setVisibility(View.VISIBLE);
            }
        }

        // The grid gets a fresh adapter on every rebuild, built from the text marks of the list
        // currently shown.
        tabGrid.setAdapter(getGridAdapter(markGroup, textMark));
        tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Text marks fill positions 0 to size - 1. The requested group id, type and title,
                // together with isOwn and otherUid, tell AddMarkActivity where the new mark
                // belongs.
                if (textMark.size() == position) {//点击标签网格最后面的“＋”文本标签按钮
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", markGroup.id);
                    bundle.putInt("type", markGroup.type);
                    bundle.putString("title", markGroup.title);
                    bundle.putBoolean("isOwn", isOwn);
                    bundle.putLong("otherUid", otherUid);
                    MarkItemView.this.context.openActivityNotClose(AddMarkActivity.class, bundle);
                }
            }
        });

        tabGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The two conditions together offer deletion only when exactly one of isOwn and
                // "title equals filterTag" holds, and not on the add cell when the adapter shows
                // one. For example, the user's own marks in the filterTag group cannot be deleted
                // here.
                if(!isOwn || !CheckUtil.checkEquels(markGroup.title, filterTag)) {
                    if((isOwn || CheckUtil.checkEquels(markGroup.title, filterTag)) && (!((UserTagAdapter)tabGrid.getAdapter()).getAdd()  || position != textMark.size())){
                        searchDeleteDialog.setCallback(new SearchDeleteDialog.Callback() {
                            @Override
                            public void callback(TextView textView) {
                                // The bounds check stops the add cell's index from reaching
                                // textMark.get.
                                if(textMark.size() > position && position >= 0){
                                    UserMark userMark = textMark.get(position);
                                    deleteUserMark(userMark.id);
                                }

                            }
                        });
                        searchDeleteDialog.show();
                    }
                }
                // Returning true consumes every long-press, even one that opens no dialog, so no
                // item click follows it.
                return true;
            }
        });

        getMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the full list and rebuilds the view but leaves hasMore set. That is
                // harmless, since the sizes then match the pager check.
                mMarkGroup.userMarks.clear();
                mMarkGroup.userMarks.addAll(backup);
                initView(mMarkGroup);
            }
        });

        getMoreBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing hasMore stops the pager from auto-expanding and keeps this link hidden
                // on every later rebuild.
                hasMore = false;
                getMoreBottom.setVisibility(View.GONE);
                mMarkGroup.userMarks.clear();
                mMarkGroup.userMarks.addAll(backup);
                initView(mMarkGroup);
            }
        });

    }

    /**
     * 标签网格adapter
     * @param group
     * @param textMark
     * @return
     */
    private UserTagAdapter getGridAdapter(MarkGroup group, List<UserMark> textMark) {
        UserTagAdapter adapter = new UserTagAdapter(context, R.layout.item_tags_show_317);
        // When the two users follow each other, only the filterTag group shows the add cell.
        // Otherwise the add cell is shown unless hideAdd is set or the group is the filterTag
        // group.
        if(eachFocus){
            if(CheckUtil.checkEquels(group.title,filterTag)){
                adapter.setAdd(true);
            }else {
                adapter.setAdd(false);
            }
        }else {
            if(hideAdd){
                adapter.setAdd(false);
            }else if(CheckUtil.checkEquels(group.title,filterTag)){
                adapter.setAdd(false);
            }else {
                adapter.setAdd(true);
            }
        }
        adapter.setDate(textMark);
        // The adapter is also kept in a field, replacing the previous one on each rebuild.
        this.adapter = adapter;
        return this.adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_group:
                // The header toggles the content between shown and hidden and swaps the arrow to
                // match, starting from the up arrow set in the constructor.
                if(contentLayout.getVisibility() == View.VISIBLE){
                    allow.setImageResource(R.drawable.but_down_arrow);
                    contentLayout.setVisibility(View.GONE);
                }else {
                    allow.setImageResource(R.drawable.but_up_arrow);
                    contentLayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.setAuth:
                dialog.setCallBack(new BaseDialog.CallBack() {
                    @Override
                    public void callBack(Object returnData) {
                        // The dialog's result is expected to be an Integer and is sent to the
                        // server as its decimal string.
                        setPermissions(((Integer) returnData).intValue()+"");
                    }

                    @Override
                    public void cancel(Object returnData) {

                    }
                });
                // Preselects the group's current permission each time before the dialog opens.
                dialog.setPermission(mMarkGroup.showOthres);
                dialog.show();
                break;
        }
    }

    /**
     * 删除标签组中的标签
     * @param id
     */
    private void deleteUserMark(long id) {
        UserApi.getInstance().deleteUserMark(id, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // Listeners of "refresh_group" reload the groups. Failure shows the same fixed
                // toast whatever the server returned.
                EventBus.getDefault().post("refresh_group");
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
               context.showToast("这不是您的标签");
            }
        });
    }


    /**
     * 设置权限
     * @param returnData
     */
    private void setPermissions(final String returnData) {
        long id = mMarkGroup.id;
        UserApi.getInstance().setPermissions(id, returnData, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // Unlike deleteUserMark, the event is posted as sticky, so a subscriber that
                // registers later still receives it. Failure shows a toast based on the response
                // status.
                EventBus.getDefault().postSticky("refresh_group");
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                context.showRequestToast(jsonResponse.status);
            }
        });
    }

    public void setHidePermission(boolean hidePermission){
        this.hidePermission = hidePermission;
    }

    public void setHideAdd(boolean hideAdd){
        this.hideAdd = hideAdd;
    }

    public void setEachFocus(boolean eachFocus){
        this.eachFocus = eachFocus;
    }

    public void setIsOwn(boolean isOwn){
        this.isOwn = isOwn;
    }

    public void setOtherUid(long otherUid){
        this.otherUid = otherUid;
    }

    @Override
    public boolean onLongClick(View v) {
        // Posts the whole group object rather than a string. Returning true consumes the
        // long-press, so the header's click toggle does not also fire.
        EventBus.getDefault().post(mMarkGroup);
        return true;
    }
}
