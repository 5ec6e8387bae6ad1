/*
 * Collects a group's media marks (photos, recorded videos and voice clips) in a grid whose extra
 * cell after the last mark opens a picker. The picker starts the camera, the gallery browser, the
 * video recorder or the voice recorder, each with its own request code. onActivityResult turns the
 * returned extras into UserMark entries, and photos first go through a caption dialog. Marks live
 * in the static userMarks list behind the static adapter, so they can be read, and delete mode
 * left through onKeyDown, without a fragment reference. A long press enters delete mode, where
 * taps remove marks; otherwise a tap opens the mark according to its type.
 */
package syvatix.com.syvatix_android.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.zenlelin.library.imageBrowse.ImageAdapter;
import com.zenlelin.library.imageBrowse.ImageBrowseActivity;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.activity.video.FFmpegRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.drip.DripPicShowActivity;
import syvatix.com.syvatix_android.adapter.user.UserTabAdapter;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.bean.UserMark;
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.dialog.mine.TagPickUpDialog;
import syvatix.com.syvatix_android.dialog.user.VoiceDialog;
import syvatix.com.syvatix_android.utils.FileSizeUtil;

public class MoreMarkFragment extends BaseFragment {

    @InjectView(R.id.select_mark)
    NGridView selectMark;
    /**
     * Static along with userMarks; each initComponent replaces both, so the most recently
     * initialised instance owns them.
     */
    private static UserTabAdapter adapter;
    /**
     * Path of the camera output file. It is set just before the camera starts and read back in
     * addCameraData, because the capture intent writes the image there.
     */
    private String tempSd;
    private TagPickUpDialog pickUpDialog; //拍照弹出框
    public static List<UserMark> userMarks;
    private long groupId;//俱乐部id
    private int groupType;

    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_PHOTO = 2;
    private final int REQUEST_CODE_VOICE = 3;
    private final int REQUEST_CODE_RECORDER = 4;
    private PromptDialog titleDailog;
    private VoiceDialog voiceDialog;

    /**
     * Returns true only for a back key while the adapter is in delete mode, after leaving that
     * mode and redrawing; in every other case it returns false and the key is left unconsumed.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (adapter != null && adapter.getDelete()) {
                adapter.setDelete(false);
                adapter.notifyDataSetChanged();
                flag=true;
            }
        }
        return flag;
    }

    public static MoreMarkFragment getInstance(){
        return new MoreMarkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater,R.layout.fragment_more_mark);
        // Created once per view; the item click handler reuses it to play voice marks.
        voiceDialog =new VoiceDialog(activity);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Runs for every result, including a cancelled one, and restores the limit that newPickUp
        // lowers to 1 before the browser opens.
        ImageAdapter.imageSize = 9;
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_CAMERA:
                    // Photo results are not added here; the caption dialog adds them when it is
                    // confirmed or cancelled.
                    showPicTitleDialog(REQUEST_CODE_CAMERA,data);
                    break;
                case REQUEST_CODE_PHOTO:
                    showPicTitleDialog(REQUEST_CODE_PHOTO,data);
                    break;
                case REQUEST_CODE_VOICE:{
                    if (data!=null){
                        String voiceFile = data.getStringExtra("voiceFile");
                        String time = data.getStringExtra("time");
                        String content = data.getStringExtra("content");
                        String path = data.getStringExtra("imagePath");
                        // Without a voice file nothing is added and the list is not redrawn.
                        if (voiceFile==null){
                            return;
                        }else {
                            //添加语音条
                            UserMark dto = new UserMark();
                            dto.thumbnail=path;
                            dto.url=voiceFile;
                            dto.title=content;
                            dto.groupId=groupId;
                            dto.durations= StringUtil.toInt(time);
                            // Voice marks are type 4 and video marks type 3, which match the
                            // playback branches of the click handler; every media mark gets level
                            // 2.
                            dto.level=2;
                            dto.type=4;
                            dto.createTime= System.currentTimeMillis();
                            userMarks.add(dto);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
                case REQUEST_CODE_RECORDER:{
                    if (data!=null){
                        String path = data.getStringExtra("imagePath");
                        String vFile = data.getStringExtra("path");
                        String title = data.getStringExtra("title");
                        // The recorder reports milliseconds, and integer division gives whole
                        // seconds, so 12500 becomes 12.
                        long time = data.getLongExtra("time",0)/1000;
                        if (path==null){
                            return;
                        }else {
                            //判断视频文件大小
                            double size = FileSizeUtil.getFileOrFilesSize(vFile, 3);
                            Log.e("size-----------------", "" + size);
                            if (size > 4) {
                                showToast("录制视频文件太大");
                                return;
                            } else {
                                //添加视频
                                UserMark dto = new UserMark();
                                dto.url=vFile;
                                dto.thumbnail=path;
                                dto.durations= StringUtil.toInt(time);
                                dto.title=title;
                                dto.groupId=groupId;
                                dto.level=2;
                                dto.type=3;
                                dto.createTime= System.currentTimeMillis();
                                userMarks.add(dto);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    }

    private void addPicData(Intent data,String title){
        // Each returned path becomes its own type 2 mark, all sharing one caption. The shared
        // selection set is cleared so the next browse starts empty.
        ArrayList<String> urls = data.getStringArrayListExtra("urls");
        ImageAdapter.mSelectedImage.clear();
        for (String str:urls){
            UserMark dto = new UserMark();
            dto.url=str;
            dto.title=title;
            dto.groupId=groupId;
            dto.type=2;
            dto.level=2;
            dto.createTime= System.currentTimeMillis();
            userMarks.add(dto);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the image the camera wrote to tempSd as a single type 2 mark.
     */
    private void addCameraData(String title){
        UserMark dto = new UserMark();
        dto.url=tempSd;
        dto.level=2;
        dto.type=2;
        dto.title=title;
        dto.groupId=groupId;
        dto.createTime= System.currentTimeMillis();
        userMarks.add(dto);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the caption dialog only once but sets a new callback on every call, so the callback
     * captures this result's type and intent. Confirming adds the photos with the typed caption,
     * and cancelling still adds them with the default caption.
     */
    private void showPicTitleDialog(final int type, final Intent data){
        if (titleDailog==null){
            titleDailog =new PromptDialog(activity);
            titleDailog.setTitle("添加照片描述");
            titleDailog.setCancleVisible(true);
            titleDailog.setDialogType(2);
        }
        titleDailog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object returnData) {
                if (type==REQUEST_CODE_CAMERA){
                    addCameraData(returnData.toString());
                }else {
                    addPicData(data,returnData.toString());
                }
            }

            @Override
            public void cancel(Object returnData) {
                if (type==REQUEST_CODE_CAMERA){
                    addCameraData("照片");
                }else {
                    addPicData(data,"照片");
                }
            }

        });
        // Clears text left over from the previous photo before showing.
        titleDailog.cleanInput();
        titleDailog.show();
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // Without arguments, groupId and groupType stay 0 and new marks carry group 0.
        Bundle bundle = getArguments();
        if(null != bundle){
            groupId=bundle.getLong("id");
            groupType=bundle.getInt("type");
        }
    }

    @Override
    protected void initComponent() {
        // A fresh list is handed to a new adapter here, so marks from an earlier instance are
        // dropped.
        userMarks = new ArrayList<>();
        adapter = new UserTabAdapter(activity,R.layout.item_mark_child_item);
        adapter.setDate(userMarks);
        selectMark.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        selectMark.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Delete mode stays on across removals; only onKeyDown turns it off.
                adapter.setDelete(true);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        selectMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell after the last mark, so with three
                // marks, position 3 opens the picker.
                if (userMarks.size() == position) {
                    openPhotoDialog(); //打开图片选择对话框
                } else {
                    if (adapter.getDelete()){
                        //删除
                        userMarks.remove(position);
                        adapter.notifyDataSetChanged();
                    }else {
                        UserMark dto = userMarks.get(position);
                        if (dto.type==2) {//图片打开图片
                            openPicActivity(dto);
                        }else if (dto.type==3){//视频打开视频播放页面

                            // Video marks hold a local file path, so the path is wrapped as a file
                            // Uri and typed as mp4 for an external player.
                            Uri uri = Uri.fromFile(new File(dto.url));
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            it.setDataAndType(uri, "video/mp4");
                            startActivity(it);
                        }else if (dto.type==4){//语音
                            // Voice marks pass the URL string and the duration in seconds, as
                            // text, to the shared dialog.
                            Uri uri = Uri.parse(dto.url);
                            voiceDialog.setPath(uri.toString(),""+dto.durations);
                            voiceDialog.show();
                        }
                    }
                }
            }
        });
    }

    private void openPicActivity(UserMark dto) {
        // Wraps the photo path and caption in a VideoPic with type -3 and passes it to the viewer
        // activity under the key data.
        VideoPic item = new VideoPic();
        item.setPicPath(dto.url);
        item.setDescription(dto.title);
        item.setType(-3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",item);
        openActivityNotClose(DripPicShowActivity.class,bundle);
    }

    @Override
    protected void initData() {

    }

    private void openPhotoDialog() {
        // Created once; later taps reuse the same dialog and callback.
        if (pickUpDialog==null) {
            pickUpDialog = new TagPickUpDialog(getActivity(), R.layout.dialog_tag_pickup);
            pickUpDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    // The dialog returns an Integer choice, unboxed here: 1 camera, 2 gallery, 3
                    // video recorder, 4 voice recorder; any other value does nothing.
                    switch ((int) returnData) {
                        case 1:
                            // Each shot gets a new temp path, kept in tempSd until the result
                            // returns.
                            tempSd = SdCardUtil.getTempCamera();
                            openCamera(tempSd);
                            break;
                        case 2:
                            newPickUp();
                            break;
                        case 3:{
                            Intent in = new Intent(activity,FFmpegRecorderActivity.class);
                            // With isNeedTitle set, onActivityResult reads the title extra of the
                            // recorder's result as the mark's caption.
                            in.putExtra("isNeedTitle",true);
                            startActivityForResult(in,REQUEST_CODE_RECORDER);
                            break;
                        }
                        case 4:
                            voice();
                            break;
                    }
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
        }
        pickUpDialog.show();
    }

    private void voice(){
        Intent intent = new Intent(activity,VoiceActivity.class);
        startActivityForResult(intent,REQUEST_CODE_VOICE);
    }

    private void newPickUp() {
        // Sets the browser limit to 1 and empties the shared selection; onActivityResult sets the
        // limit back to 9.
        ImageAdapter.imageSize = 1;
        ImageAdapter.mSelectedImage.clear();
        Intent intent= new Intent(activity,ImageBrowseActivity.class);
        startActivityForResult(intent,REQUEST_CODE_PHOTO);
    }



    public void openCamera(String path){
        // EXTRA_OUTPUT makes the camera write the full image to path instead of returning it in
        // the intent, which is why photo results read tempSd rather than the result data.
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent1.putExtra("return-data",false);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///"+path));
        startActivityForResult(intent1,REQUEST_CODE_CAMERA);
    }
}
