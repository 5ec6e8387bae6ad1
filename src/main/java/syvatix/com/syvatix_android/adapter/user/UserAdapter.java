/*
 * Backs an expandable list of mark groups held in groupList. Each group row shows the group's
 * title, an up or down arrow for its expanded state and a permission button. Every group has
 * exactly one child row, which splits that group's marks into a text-tag grid (type 1) and an
 * auto-scrolling media pager (types 2, 3 and 4). Taps in the child row open the add-mark screen or
 * open and play media; on the user's own profile, a long press deletes a text mark after
 * confirmation. Server calls go through UserApi, and their success callbacks change groupList in
 * place and then call notifyDataSetChanged so the rows rebind.
 */
package syvatix.com.syvatix_android.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.view.NGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.drip.DripPicShowActivity;
import syvatix.com.syvatix_android.activity.user.AddMarkActivity;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.MarkGroup;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.search.SearchDeleteDialog;
import syvatix.com.syvatix_android.dialog.user.PermissionDialog;
import syvatix.com.syvatix_android.dialog.user.VoiceDialog;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.DialogLoading;
import syvatix.com.syvatix_android.view.autoscrollview.AutoScrollViewPager;
import syvatix.com.syvatix_android.view.autoscrollview.DefaultSetting;
import syvatix.com.syvatix_android.view.autoscrollview.ImagePagerAdapter;

public class UserAdapter extends BaseExpandableListAdapter {
    /**
     * The caller's list is used directly and is not copied, so the adapter's own changes (appends,
     * removals, permission updates) show up in the caller's list as well.
     */
    private List<MarkGroup> groupList;
    private FrameActivity context;
    private LayoutInflater inflater;
    private PermissionDialog dialog;
    private VoiceDialog voiceDialog;
    private DialogLoading loading;
    private SearchDeleteDialog searchDeleteDialog;

    /**
     * isOwn and otherUid are passed on to AddMarkActivity, and isOwn alone decides whether a long
     * press offers deletion.
     */
    private boolean isOwn;
    private long otherUid;

    private boolean hidePermission;
    private boolean hideAdd;
    private boolean eachFocus;

    /**
     * Static, so it is shared by every UserAdapter, and each new instance replaces it with an
     * empty list. It holds the per-group paging state read by updataPageAndMore and getMoreMark.
     */
    public static List<UserTagAdapter> adapterList;
    /**
     * Groups whose title equals this string get no permission button, and they get the reverse
     * add-cell rule in getGridAdapter.
     */
    private final String filterTag = "粉丝标签";

    /**
     * The context must be a FrameActivity or the cast fails; the adapter needs it for
     * openActivityNotClose and showRequestToast.
     */
    public UserAdapter(Context context, List<MarkGroup> groupList, boolean isOwn, long otherUid) {
        this.context = (FrameActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.groupList = groupList;
        this.isOwn = isOwn;
        this.otherUid = otherUid;

        // All of the dialogs are created once here and reused by every row, so each click handler
        // installs its own callback just before showing a dialog.
        dialog = new PermissionDialog(context);
        dialog.setTitle("设置权限");

        adapterList = new ArrayList<>();

        voiceDialog = new VoiceDialog(context);
        loading=new DialogLoading(context);

        searchDeleteDialog=new SearchDeleteDialog(context);
        searchDeleteDialog.setText("提示","是否删除该标签");
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // Carries paging state over from the previous adapter at this position, or resets it
    private void updataPageAndMore(int i, UserTagAdapter adapter) {
        // The global UPDATEMARKS flag takes priority and resets paging to page 2 with more data
        // assumed. When it is off and an earlier adapter exists at index i, that adapter's page
        // carries over.
        if (Contants.UPDATEMARKS) {
            adapter.setPage(2);
            adapter.setMore(true);
        } else if (adapterList.size() > i) {
            adapter.setPage(adapterList.get(i).page);
            // A group with no marks is always treated as having more to load, whatever the earlier
            // adapter recorded.
            if (groupList.get(i).userMarks.size() == 0) {
                adapter.setMore(true);
            } else {
                adapter.setMore(adapterList.get(i).more);
            }
        } else {
            adapter.setPage(2);
            adapter.setMore(true);
        }
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group, because a single child row shows all of that group's marks
        // together.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).userMarks.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupList.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).userMarks.get(childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated row and its holder are kept as the view's tag, so a recycled
            // convertView skips inflating and only rebinds.
            convertView = inflater.inflate(R.layout.item_mark_group, null, false);
            GroupHolder groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        }
        GroupHolder groupHolder = (GroupHolder) convertView.getTag();
        groupHolder.name.setText(groupList.get(groupPosition).title);

        if (isExpanded) {
            groupHolder.allow.setImageResource(R.drawable.but_up_arrow);
        } else {
            groupHolder.allow.setImageResource(R.drawable.but_down_arrow);
        }

        // The button is hidden for every group when hidePermission is set; otherwise it is hidden
        // only for the group titled filterTag.
        if (hidePermission) {
            groupHolder.setAuth.setVisibility(View.GONE);
        } else {
            if(CheckUtil.checkEquels(groupList.get(groupPosition).title,filterTag)) {
                groupHolder.setAuth.setVisibility(View.GONE);
            }else{
                groupHolder.setAuth.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set again on every bind, so a recycled row captures the current
        // groupPosition rather than the one it was first built for.
        groupHolder.setAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared dialog gets a fresh callback on each click, so the result is applied
                // to the group that was tapped.
                dialog.setCallBack(new BaseDialog.CallBack() {
                    @Override
                    public void callBack(Object returnData) {
                        // The dialog returns an Integer, which is sent as a string and parsed back
                        // to an int when the request succeeds.
                        int shower = (Integer) returnData;
                        setPermissions(groupPosition, shower + "");
                    }

                    @Override
                    public void cancel(Object returnData) {

                    }
                });
                // The dialog is preset with the group's current showOthres value before it is
                // shown.
                dialog.setPermission(groupList.get(groupPosition).showOthres);
                dialog.show();
            }
        });

        return convertView;
    }

    private void getMoreMark(final int groupPosition) {
        loading.show();
        LogUtil.d("msg","adapterList.get(groupPosition).getPage()-------------"+adapterList.get(groupPosition).getPage());
        // Requests the page currently stored in this group's entry of adapterList, using the group
        // id.
        UserApi.getInstance().getMoreMark(groupList.get(groupPosition).id + "", adapterList.get(groupPosition).getPage() + "", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                loading.dismiss();
                List<UserMark> userMarks = jsonResponse.getData(new TypeToken<List<UserMark>>() {
                });
                // An empty page turns off further loading for the group and shows a toast; a page
                // with marks moves the stored page forward by one, for example from 2 to 3.
                if (userMarks.size() == 0) {
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    adapterList.get(groupPosition).setMore(false);
                }else{
                    adapterList.get(groupPosition).setPage(adapterList.get(groupPosition).page+1);
                    adapterList.get(groupPosition).setMore(true);
                }

                // New marks are appended to the group's list in place, and the redraw rebuilds the
                // child row from that list.
                groupList.get(groupPosition).userMarks.addAll(userMarks);
                notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                loading.dismiss();
                // On failure the paging state is left as it was, so the same page can be requested
                // again.
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds sortData in place and also returns a new list with the same order. Space marks left
     * by an earlier pass are removed first, so calling it twice does not stack the padding.
     */
    public List<UserMark> markSort(List<UserMark> sortData){
        for (Iterator<UserMark> markIterator = sortData.iterator();markIterator.hasNext();) {
            UserMark mark = markIterator.next();
            if(mark.isSpace) {
                markIterator.remove();
            }
        }

        // The sort levels are compared as text, so a level of 10 comes before a level of 9.
        Collections.sort(sortData, new Comparator<UserMark>() {
            @Override
            public int compare(UserMark lhs, UserMark rhs) {
                return ((lhs.getSortLevel() + "").compareTo(rhs.getSortLevel() + ""));
            }
        });

        List<UserMark> dataAll=new ArrayList<>();
        List<UserMark> dataOne=new ArrayList<>();
        List<UserMark> dataTwo=new ArrayList<>();
        for (UserMark mark:sortData){
            // Types 1 and 4 form the first block and all other types form the second, each keeping
            // its sorted order.
            if(mark.type==1||mark.type==4){
                dataOne.add(mark);
            }else{
                dataTwo.add(mark);
            }
        }

        // Pad the first block with space marks up to a multiple of three
        if(dataOne.size()>0){
            // Fills the first block to a multiple of three with space marks: 4 marks get two,
            // giving 6, and 5 marks get one, giving 6. An empty block gets no padding.
            if(dataOne.size()%3==1){
                UserMark mark=new UserMark();
                mark.isSpace=true;
                dataOne.add(mark);

                UserMark mark1=new UserMark();
                mark1.isSpace=true;
                dataOne.add(mark1);

            }else if(dataOne.size()%3==2){
                UserMark mark=new UserMark();
                mark.isSpace=true;
                dataOne.add(mark);
            }
        }

        dataAll.addAll(dataOne);
        dataAll.addAll(dataTwo);

        // Clearing and refilling sortData changes the caller's list as well as returning the
        // result.
        sortData.clear();
        sortData.addAll(dataAll);

        return dataAll;
    }

    private UserTagAdapter getGridAdapter(MarkGroup group,List<UserMark> textMark){
        UserTagAdapter adapter = new UserTagAdapter(context, R.layout.item_tags_show_317);
        // Decides whether the grid shows an add cell. With eachFocus set, only the filterTag group
        // gets one. Otherwise, hideAdd removes it for every group, and if neither flag is set,
        // every group except filterTag gets one.
        if (eachFocus) {
            if(CheckUtil.checkEquels(group.title,filterTag)) {
                adapter.setAdd(true);
            }else{
                adapter.setAdd(false);
            }
        }else if (hideAdd) {
            adapter.setAdd(false);
        } else {
            if(CheckUtil.checkEquels(group.title,filterTag)) {
                adapter.setAdd(false);
            }else{
                adapter.setAdd(true);
            }
        }
        adapter.setDate(textMark);
        return adapter ;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mark_child, null, false);
            ChildHolder childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        }

        ChildHolder childHolder = (ChildHolder) convertView.getTag();
        // The child row is rebuilt from the group's full mark list on each bind.
        final List<UserMark> marks = groupList.get(groupPosition).userMarks;
        ArrayList<ImagePagerAdapter.ImagePagerItem> imagePagerList = new ArrayList<>();
        final List<UserMark> textMark = new ArrayList<>();
        for (UserMark mark : marks) {
            // Types 2, 3 and 4 go to the pager and type 1 to the grid; marks of any other type are
            // shown in neither.
            if (mark.type == 2 || mark.type == 3||mark.type==4) {
                ImagePagerAdapter.ImagePagerItem item = new ImagePagerAdapter.ImagePagerItem(mark);
                imagePagerList.add(item);
            } else if (mark.type == 1) {
                textMark.add(mark);
            }
        }

        // A new grid adapter is made on every bind, so flag changes and new marks take effect at
        // the next redraw.
        childHolder.tabGrid.setAdapter(getGridAdapter(groupList.get(groupPosition), textMark));

        // The pager is shown only when the group has at least one media mark; otherwise it is
        // hidden so it takes no space.
        if (imagePagerList.size() > 0) {
            childHolder.autoScrollView.setVisibility(View.VISIBLE);
            DefaultSetting.defaultSetting(context, childHolder.autoScrollView, imagePagerList, new ImagePagerAdapter.ImageOnClickListener() {
                @Override
                public void clickImg(ImagePagerAdapter.ImagePagerItem item) {
                    // Type 2 opens the picture viewer with a VideoPic stored under "data"; type 3
                    // asks the system to open the URL as video/mp4; type 4 plays the audio in the
                    // shared voice dialog with its duration given as a string.
                    if(item.type==2){
                        Intent intent=new Intent(context, DripPicShowActivity.class);
                        VideoPic videoPic=new VideoPic();
                        videoPic.setPicPath(item.imageUrl);
                        videoPic.setDescription(item.title);
                        videoPic.setType(-3);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("data",videoPic);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if(item.type==3){//视频
                        Uri uri =Uri.parse(item.imageUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        intent.setDataAndType(uri, "video/mp4");
                        context.startActivity(intent);
                    }else if(item.type==4){
                        Uri uri =Uri.parse(item.imageUrl);
                        voiceDialog.setPath(uri.toString(),item.durations+"");
                        voiceDialog.show();
                    }
                }

                @Override
                public void longClick(ImagePagerAdapter.ImagePagerItem item) {

                }
            });
        } else {
            childHolder.autoScrollView.setVisibility(View.GONE);
        }

        childHolder.tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position one past the last text mark reacts; with 3 text marks that is
                // position 3. It opens AddMarkActivity with the group's id, type and title plus
                // isOwn and otherUid, and other positions do nothing.
                if (textMark.size() == position) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", groupList.get(groupPosition).id);
                    bundle.putInt("type", groupList.get(groupPosition).type);
                    bundle.putString("title", groupList.get(groupPosition).title);
                    bundle.putBoolean("isOwn",isOwn);
                    bundle.putLong("otherUid",otherUid);
                    context.openActivityNotClose(AddMarkActivity.class, bundle);
                }
            }
        });

        childHolder.tabGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long press is always consumed, but the delete dialog appears only on the
                // user's own profile.
                if(isOwn) {
                    searchDeleteDialog.setCallback(new SearchDeleteDialog.Callback() {
                        @Override
                        public void callback(TextView d) {
                            // Positions at or beyond textMark.size(), such as the add cell, are
                            // ignored.
                            if (position < textMark.size()) {
                                UserMark mark = textMark.get(position);
                                // The delete request is sent and the mark is removed from the
                                // local list at once, without waiting for the server's answer; a
                                // failure only shows a toast.
                                deleteUserMark(mark.id);
                                groupList.get(groupPosition).userMarks.remove(mark);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    searchDeleteDialog.show();
                }
                return true;
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private void setPermissions(final int curentPostion, final String showOthers) {
        // The group id is read when the request is made, while the success callback uses
        // curentPostion again, so it relies on groupList keeping the same order until the response
        // arrives.
        long markGroupId = groupList.get(curentPostion).id;
        UserApi.getInstance().setPermissions(markGroupId, showOthers, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                // The local showOthres value changes only after the server accepts the change, and
                // the redraw updates the row.
                groupList.get(curentPostion).showOthres = Integer.valueOf(showOthers);
                notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure the local value is kept and the request status is shown.
                context.showRequestToast(jsonResponse.status);
            }
        });
    }

    private void deleteUserMark(long userMarkId){
        // Nothing is done on success because the long-press handler has already removed the mark
        // from the list.
        UserApi.getInstance().deleteUserMark(userMarkId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                context.showRequestToast(jsonResponse.status);
            }
        });
    }

    class GroupHolder {
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.allow)
        ImageView allow;
        @InjectView(R.id.setAuth)
        TextView setAuth;

        public GroupHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The fields are filled through UserAdapter$ChildHolder$$ViewInjector when ButterKnife.inject
     * runs in the constructor.
     */
    class ChildHolder {
        @InjectView(R.id.tabGrid)
        NGridView tabGrid;
        @InjectView(R.id.add_more)
        TextView addMore;//加载更多
        @InjectView(R.id.autoScrollView)
        AutoScrollViewPager autoScrollView;

        public ChildHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * This flag and the two setters below are read only when rows bind, so rows already on screen
     * change only after notifyDataSetChanged or a redraw.
     */
    public void setHidePermission(boolean hidePermission) {
        this.hidePermission = hidePermission;
    }

    public void setHideAdd(boolean hideAdd) {
        this.hideAdd = hideAdd;
    }

    public void setEachFocusAdd(boolean eachFocus){
        this.eachFocus=eachFocus;
    }
}
