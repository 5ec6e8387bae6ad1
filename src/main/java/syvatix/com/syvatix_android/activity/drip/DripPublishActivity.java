/*
 * Lets the user compose a drip post of text plus up to nine pictures (type 1) or a recorded video
 * with its thumbnail (type 2), then uploads the media one file at a time and publishes the post.
 * The FrameActivity hooks run in order: receiveDataFromPreActivity reads the type, initComponent
 * sets the layout, initData seeds the grid with a single add tile, and initListener wires grid
 * taps. Picker and recorder results come back in onActivityResult and rebuild data, and each
 * rebuild ends with the shared add tile; location updates and deletions arrive as event-bus
 * events. Pressing complete validates the text, then uploadFile recurses through data via upload
 * callbacks, collecting keys in content, and finally calls DripApi.publishDrip.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.ImageAdapter;
import com.zenlelin.library.imageBrowse.ImageBrowseActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ClippingPicture;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.activity.video.FFmpegRecorderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.mine.MapSelectActivity;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.Location;
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.mine.PhotoPickUpDialog;
import syvatix.com.syvatix_android.utils.QiniuUtil;
import syvatix.com.syvatix_android.utils.UploadCallBack;

/**
 * 发布点滴activity
 */
@SuppressWarnings("ALL")
public class DripPublishActivity extends FrameActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.publish_content)
    NGridView publishContent;
    @InjectView(R.id.publish_input)
    EditText input;
    @InjectView(R.id.publish_audience)
    TextView audience;
    @InjectView(R.id.position_name)
    TextView position;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.check_out)
    CheckBox synOut;    //其它地方
    @InjectView(R.id.check_inside)
    CheckBox synInside; //酷拍
    @InjectView(R.id.check_diary)
    CheckBox synDiary;  //说说

    @InjectView(R.id.which_watch)
    TextView whoWatch;  //谁可以看

    /**
     * Created once in initData and reused if initData runs again.
     */
    private QuickAdapter<VideoPic> adapter;
    /**
     * Items to publish, in grid order. The last entry is the add tile (type 0), and uploadFile
     * leaves it out by stopping at size-1.
     */
    private List<VideoPic> data;
    private Location locationInfo;
    /**
     * Read from the intent extra with a default of 1. Every type==1 check treats any other value
     * as video mode.
     */
    private int type;//1代表点滴，2代表视频
    /**
     * Single add-tile item reused across every rebuild of data. Type 0 makes setAdapterData show
     * the add icon and makes onItemClick open a picker.
     */
    private VideoPic videoPicAdd;
    private PhotoPickUpDialog pickUpDialog;
    /**
     * Set just before the camera opens. The PICTURE result branch uses it as the new picture's
     * path.
     */
    private String tempSd;

    /**
     * Request codes matched in onActivityResult. VIDEO is the code used for the gallery image
     * browser in newPickUp.
     */
    private final int PICTURE = 0x01;
    private final int VIDEO = 0x02;
    private final int REQUEST_CODE_RECORDER = 0x04;
    private final int SELECT_ADDRESS = 0X05;
    private final int SELECT_AUTH = 0x06;//选择隐私,部分人可见
    /**
     * Grid index of the last tapped item; the VideoPic deletion event removes this index from
     * data.
     */
    private int selectPosition;

    /**
     * Keys of the uploaded files joined with commas by uploadFile. It is reset to empty on each
     * publish attempt.
     */
    private String content="";                                  //图片回调路径
    /**
     * Index of the next data item to upload; each upload completion advances it by one.
     */
    private int positionPic;
    /**
     * Result code given to setResult after a successful publish. Only setSynVisible changes it
     * from 1.
     */
    private int synTo=1;
    /**
     * Audience label returned by the privacy picker. "所有人" maps to auth 1, "仅自己" to auth 2, and
     * any other label to auth 3.
     */
    private String returnWho="所有人";
    /**
     * Extra selections that come with a partial audience and are sent back when the picker is
     * reopened. Both are cleared when one of the two fixed audiences is chosen.
     */
    private String bothWho;
    private String focusWho;
    /**
     * True while an upload-and-publish chain is running, so a second tap on complete does not
     * start another chain.
     */
    private boolean isRequest;

    @OnClick({R.id.back,R.id.title_complete,R.id.auth_person,R.id.publish_location,R.id.syn_out,R.id.syn_inside,R.id.syn_diary})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:
                // Empty text stops here before any upload starts, and so does text longer than 300
                // characters.
                if (CheckUtil.isNull(input.getText().toString())){
                    showToast("请添写内容");
                    return;
                }

                if (input.getText().toString().length()>300){
                    showToast("内容不应超过300个字符");
                    return;
                }
                showLoadingDialog();

                if (!isRequest) {
                    isRequest = true;
                    // Resetting content and positionPic makes a retry after a failed publish
                    // upload every file again and rebuild content from scratch, instead of
                    // appending to the earlier keys.
                    content = "";
                    positionPic = 0;
                    uploadFile();
                }
                break;
            case R.id.auth_person:
                Bundle bundle=new Bundle();
                // The current choices are passed along so the picker opens with them.
                bundle.putString("whoWatch",returnWho);
                bundle.putString("both", bothWho);
                bundle.putString("focus", focusWho);
                startForResult(bundle,SELECT_AUTH,DripAuthPersonActivity.class);
                break;
            case R.id.publish_location:
                startForResult(null,SELECT_ADDRESS,MapSelectActivity.class);
                break;
            case R.id.syn_out:
                // Each of these rows toggles its checkbox; uploadFile later reads which boxes are
                // checked.
                setSyncCheckBox(synOut);
                break;
            case R.id.syn_inside:
                setSyncCheckBox(synInside);
                break;
            case R.id.syn_diary:
                setSyncCheckBox(synDiary);
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        type=getIntent().getIntExtra("type", 1);
        // Empties the selection set held statically by ImageAdapter, so this screen starts with no
        // selected images.
        ImageAdapter.mSelectedImage.clear();
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_drip_publish);
        if (type==1){
            title.setText("写点滴");
        }else{
            title.setText("短视频");
        }
    }

    @Override
    protected void initData() {
        data=new ArrayList<>();
        videoPicAdd=new VideoPic();
        videoPicAdd.setType(0);
        data.add(videoPicAdd);
        // The null check keeps an existing adapter, while data is always rebuilt with only the add
        // tile.
        if (CheckUtil.isNull(adapter)) {
            adapter = new QuickAdapter<VideoPic>(context, R.layout.item_image_adapter) {
                @Override
                protected void convert(BaseAdapterHelper helper, VideoPic item) {
                    setAdapterData(helper, item);
                }
            };
        }
        publishContent.setAdapter(adapter);
        adapter.addAll(data);
    }


    @Override
    protected void initListener() {
        publishContent.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosition=position;
        VideoPic pic=(VideoPic)parent.getAdapter().getItem(position);
        // The add tile opens the photo dialog in pictures mode and the video recorder in video
        // mode.
        if (pic.getType()==0){
            if (type==1){
                openPhotoDialog();
            }else{
                Intent inteen = new Intent(context, FFmpegRecorderActivity.class);
                startActivityForResult(inteen, REQUEST_CODE_RECORDER);
            }
        }else{
            // In video mode the adapter holds only the thumbnail and the add tile, while data
            // holds thumbnail, video and add tile. A tap on the thumbnail at position 0 therefore
            // reads data[1], the video file, and hands it to an external viewer as video/mp4.
            if (type==1){
                Bundle bundle=new Bundle();
                bundle.putSerializable("data", data.get(position));
                openActivityNotClose(DripPicShowActivity.class, bundle);
            }else{
                //查看视频
                Uri uri = Uri.fromFile(new File(data.get(position+1).getVideoUrl()));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setDataAndType(uri, "video/mp4");
                context.startActivity(it);
            }
        }
    }

    /**
     * 打开图片选择
     */
    private void openPhotoDialog() {
        // The dialog and its callback are built once and then reused. A callback value of true
        // opens the gallery browser; false creates a temporary camera path and opens the camera.
        if (pickUpDialog==null){
            pickUpDialog=new PhotoPickUpDialog(context,R.layout.dialog_photo_pickup);
            pickUpDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void cancel(Object returnData) {
                }

                @Override
                public void callBack(Object returnData) {
                    if ((boolean) returnData) {
                        newPickUp();
                    } else {
                        // tempSd has to be set before the camera starts, because the PICTURE
                        // result reads it.
                        tempSd=SdCardUtil.getTempCamera();
                        openCamera(tempSd);
                    }
                }
            });
        }
        pickUpDialog.show();
    }

    /**
     * 打开图片浏览选择图片
     */
    private void newPickUp(){
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        startActivityForResult(intent, VIDEO);
    }

    /**
     * Shows and checks the first box, hides and unchecks the other two, and stores synTo as the
     * result code for a successful publish.
     */
    private void setSynVisible(CheckBox firstCheckbox,CheckBox secondCheckbox,CheckBox thirdCheckbox,int synTo){
        firstCheckbox.setVisibility(View.VISIBLE);
        firstCheckbox.setChecked(true);
        secondCheckbox.setVisibility(View.GONE);
        secondCheckbox.setChecked(false);
        thirdCheckbox.setVisibility(View.GONE);
        thirdCheckbox.setChecked(false);
        this.synTo = synTo;
    }

    private void setSyncCheckBox(CheckBox checkbox){
        // The box is toggled first and its visibility is then set from the new state: a checked
        // box is shown and an unchecked one is hidden.
        checkbox.setChecked(!checkbox.isChecked());
        checkbox.setVisibility(checkbox.isChecked()?View.VISIBLE:View.GONE);
    }

    /**
     * 设置gridview的适配
     * @param helper
     * @param item
     */
    private void setAdapterData(BaseAdapterHelper helper,VideoPic item){
        // Type 0 shows the add icon, type 1 shows a 120x120 resized copy of the picture file, and
        // type 2 hides the image view.
        if (item.getType()==0){
            helper.setImageResource(R.id.image, R.drawable.add_item_function);
        }
        if (item.getType()==1){
            Bitmap photoBitmap= ClippingPicture.resizeBitmap(item.getPicPath(), 120, 120);
            helper.setImageBitmap(R.id.image, photoBitmap);
        }

        if (item.getType()==2){
            helper.setVisible(R.id.image, View.GONE);
        }
    }

    /**
     * eventbus获取位置信息
     * @param position
     */
    public void onEventMainThread(Location position){
        // Shows the address and keeps the whole Location, because uploadFile sends its
        // coordinates.
        this.position.setText(position.getAddress());
        this.locationInfo=position;
    }

    /**
     * eventbus通知删除当前选中的图片
     * @param auth
     */
    public void onEventMainThread(VideoPic auth){
        // Removes the item at the last tapped index and refreshes the grid from data.
        data.remove(selectPosition);
        adapter.replaceAll(data);
    }

    /**
     * 根据文件类型上传
     */
    private void uploadFile(){
        // Each checked sync box adds its code: out 1, inside 2, diary 3.
        List<String> temp=new ArrayList<>();
        if (synOut.isChecked()){
            temp.add("1");
        }

        if (synInside.isChecked()){
            temp.add("2");
        }

        if (synDiary.isChecked()){
            temp.add("3");
        }

        // The codes are joined with commas. For example, out and diary checked gives "1,3", and no
        // box checked gives an empty string.
        String ranges="";
        for(String range:temp){
            if (CheckUtil.isNull(ranges)){
                ranges += range;
            }else{
                ranges += "," + range;
            }
        }

        // While positionPic points before the trailing add tile, this uploads that item (its
        // picture path for type 1, its video path otherwise) and recurses from complete. Example:
        // data [pic, pic, add] has size 3, so items 0 and 1 are uploaded; then positionPic 2 is
        // not below 2 and the publish branch runs. With only the add tile, size 1 goes straight to
        // publishing.
        if (data.size() > 1 && positionPic < data.size()-1) {//最后加1个添加标签
            QiniuUtil.getInstance(context).uploadFile(data.get(positionPic).getType()==1?data.get(positionPic).getPicPath():data.get(positionPic).getVideoUrl(), new UploadCallBack() {
                @Override
                public void process(double persent) {

                }

                @Override
                public void complete(String key) {
                    // Uploads run one after another, so keys are appended to content in data
                    // order, separated by commas, before the next item starts.
                    positionPic++;
                    if (CheckUtil.isNull(content)) {
                        content = "http://files.example/"+key;
                    } else {
                        content += ",http://files.example/"+key;
                    }
                    uploadFile();
                }
            });
        } else {
            // Maps the audience to an auth code: 1 for 所有人, 2 for 仅自己, 3 for any other label. With
            // auth 3, returnWho is also sent as an extra argument.
            int auth=1;
            if (CheckUtil.checkEquels(returnWho,"所有人")){
                auth=1;
            }

            if (CheckUtil.checkEquels(returnWho,"仅自己")){
                auth=2;
            }

            if (!CheckUtil.checkEquels(returnWho,"所有人")&&!CheckUtil.checkEquels(returnWho,"仅自己")){
                auth=3;
            }

            // When there is no location, or the "不显示" choice was picked, both coordinates are sent
            // as 0.
            boolean locationNull=false;
            if (CheckUtil.isNull(locationInfo)){
                locationNull=true;
            }else{
                if (CheckUtil.checkEquels(locationInfo.getAddress(),"不显示")){
                    locationNull=true;
                }
            }

            // The post type is 1 for pictures mode and 2 otherwise. The text is sent exactly as
            // typed, and the shown place name is sent trimmed.
            DripApi.getInstance().publishDrip("", content, locationNull?0:locationInfo.getLat(), locationNull?0:locationInfo.getLng(), "", position.getText().toString().trim(), auth, type == 1 ? 1 : 2, input.getText().toString(), auth==3?returnWho:"", 1, ranges, new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse data) {
                    setResult(synTo);
                    isRequest=false;
                    finish();
                    hideLoadingDialog();
                }

                @Override
                public void onFailResponse(JsonResponse data) {
                    // Clearing isRequest allows another tap on complete to retry.
                    isRequest=false;
                    hideLoadingDialog();
                    showRequestToast(data.getStatus());
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelled pickers leave data unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICTURE:
                    // A camera shot replaces any earlier items, and data becomes [picture, add
                    // tile].
                    this.data.clear();
                    VideoPic videoPic=new VideoPic();
                    videoPic.setPicPath(tempSd);
                    videoPic.setType(1);
                    this.data.add(videoPic);
                    this.data.add(videoPicAdd);
                    adapter.replaceAll(this.data);
                    break;
                case VIDEO:
                    // Browser results also replace data. Only the first nine paths are kept:
                    // twelve returned paths yield nine pictures plus the add tile.
                    this.data.clear();
                    ArrayList<String> urls=data.getStringArrayListExtra("urls");
                    for(String item:urls){
                        if (this.data.size()<9) {
                            VideoPic videoPic1 = new VideoPic();
                            videoPic1.setPicPath(item);
                            videoPic1.setType(1);
                            this.data.add(videoPic1);
                        }
                    }
                    this.data.add(videoPicAdd);
                    adapter.replaceAll(this.data);
                    break;
                case REQUEST_CODE_RECORDER:
                    if (data != null) {
                        String path = data.getStringExtra("imagePath");
                        String vFile = data.getStringExtra("path");
                        LogUtil.d("msg", "vFile----" + vFile);
                        LogUtil.d("msg", "path----" + path);

                        // A recording with no thumbnail path is ignored. Otherwise data gets
                        // thumbnail, video and add tile, while the adapter gets only thumbnail and
                        // add tile, so the video item is uploaded even though it has no tile in
                        // the grid.
                        if (path != null) {
                            this.data.clear();
                            VideoPic pictureItem = new VideoPic();
                            pictureItem.setType(1);
                            pictureItem.setPicPath(path);

                            VideoPic videoItem = new VideoPic();
                            videoItem.setType(2);
                            videoItem.setVideoUrl(vFile);

                            this.data.add(pictureItem);
                            this.data.add(videoItem);
                            this.data.add(videoPicAdd);
                            adapter.clear();
                            adapter.add(pictureItem);
                            adapter.add(videoPicAdd);
                        }
                    }
                    break;
                case SELECT_ADDRESS:
                    // Only the address text is shown here; locationInfo is set by the Location
                    // event.
                    if (data!=null){
                        String address = data.getStringExtra("address");
                        position.setText(address);
                    }
                    break;
                case SELECT_AUTH:
                    returnWho=data.getStringExtra("data");
                    // The two fixed audiences clear the partial-selection extras. Any other label
                    // is shown as 部分人不可见 and keeps both and focus from the result.
                    if (CheckUtil.checkEquels(returnWho,"所有人")||CheckUtil.checkEquels(returnWho,"仅自己")){
                        whoWatch.setText(returnWho);
                        bothWho = "";
                        focusWho = "";
                    }else{
                        whoWatch.setText("部分人不可见");
                        bothWho = data.getStringExtra("both");
                        focusWho = data.getStringExtra("focus");
                    }
                    break;
            }
        }
    }
}
