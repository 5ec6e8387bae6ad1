/*
 * Lets the user write a titled post, attach up to nine pictures, choose a discussion type and
 * publish it. The "from" intent extra picks which range of discussion types is offered and whether
 * the publish-type radio buttons are shown. The picture grid is backed by data, and rebuilds of
 * that list end with the shared placeholder videoPicAdd. On complete, the input is validated and a
 * type dialog opens. Its callback starts uploadFile, which uploads pictures one after another,
 * joins their URLs with commas, and then sends the publish request.
 */
package syvatix.com.syvatix_android.activity.discussion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.view.NGridView;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.drip.DripPicShowActivity;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.discussion.TypeListDialog;
import syvatix.com.syvatix_android.dialog.mine.PhotoPickUpDialog;
import syvatix.com.syvatix_android.emums.DiscussionType;
import syvatix.com.syvatix_android.utils.QiniuUtil;
import syvatix.com.syvatix_android.utils.UploadCallBack;

/**
 * 发布讨论帖子的Activity
 *
 * from=1时隐藏发布类型的标签；否则展示出发布类型的标签
 */
public class DiscussionPublishActivity extends FrameActivity implements
        AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener{

    @InjectView(R.id.publish_title)
    EditText publishTitle;
    @InjectView(R.id.publish_main)
    EditText publishContent;
    @InjectView(R.id.grid_view)
    NGridView gridView;

    /**
     * 标签
     * */
    @InjectView(R.id.content_title)
    TextView contentTitle;
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;

    /**
     * Created once on first use, so the type list it shows is the one built on that first call.
     */
    private TypeListDialog dialog;
    /**
     * Comma-joined URLs of the uploaded pictures, reset to empty before each publish attempt.
     */
    private String content;
    /**
     * Index in data of the next picture to upload.
     */
    private int positionPic;
    /**
     * Blocks a second upload and publish run from starting while one is in progress; it is cleared
     * on either server response.
     */
    private boolean isRequest;
    /**
     * type 讨论类型，
     * publisType 发布类型
     * */
    private DiscussionType type;
    /**
     * Defaults to 1, the same value that the get_work button sets; onCheckedChanged sets 2 or 3
     * for the other buttons.
     */
    private int publisType=1;

    /**
     * from=1时，隐藏发布类型标签，讨论类型取前11种
     * 否则，显示发布类型标签，讨论类型取后面的类型
     * */
    private int from=1;
    private PhotoPickUpDialog pickUpDialog;

    private List<VideoPic> data;
    private QuickAdapter<VideoPic> adapter;
    /**
     * Type 0 placeholder that opens the photo chooser; the same instance is appended after every
     * list rebuild.
     */
    private VideoPic videoPicAdd;
    /**
     * Camera output path, read back when request code 1 returns.
     */
    private String tempSd;
    private int selectPosition;//点击的图片的位置

    @OnClick({R.id.back, R.id.title_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:
                // The checks run in order: empty title, title over 40 chars, empty content,
                // content over 5000 chars. The first failure shows a toast, and only input that
                // passes every check opens the type dialog.
                if(CheckUtil.isNull(publishTitle.getText().toString())){
                    showToast("请添写标题");
                }else if(publishTitle.getText().toString().length()>40){
                    showToast("标题不应超过40个字符");
                }else if(CheckUtil.isNull(publishContent.getText().toString())){
                    showToast("请添加内容");
                }else if(publishContent.getText().toString().length()>5000){
                    showToast("内容不应超过5000个字符");
                }else{
                    showTypeDialog();
                }
                break;
        }
    }

    private void showTypeDialog() {

        List<DiscussionType> types=new ArrayList<>();
        // from==1 offers DiscussionType.valueOf(0) to valueOf(10), which is 11 types; any other
        // value offers 11 to 19, which is nine types.
        if(from==1){
            for(int i=0;i<11;i++){
                types.add(DiscussionType.valueOf(i));
            }
        }else{
            for(int i=11;i<20;i++){
                types.add(DiscussionType.valueOf(i));
            }
        }

        // The list is rebuilt on every call but handed to the dialog only when the dialog is first
        // created.
        if(CheckUtil.isNull(dialog)) {
            dialog = new TypeListDialog(context, "发布类型");
            dialog.initData(types);
            dialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    showLoadingDialog();
                    if (!isRequest) {
                        isRequest = true;
                        // Resetting these values starts the upload at the first picture with an
                        // empty URL list.
                        content = "";
                        positionPic = 0;
                        type = (DiscussionType) returnData;
                        uploadFile();
                    }
                }
                @Override
                public void cancel(Object returnData) {
                }
            });
        }
        dialog.show();
    }

    /**
     * 逐张上传图片，全部上传后发布帖子
     * （最后一项是添加按钮，不上传）
     */
    private void uploadFile() {
        // This uploads while real pictures remain before the trailing placeholder. For example,
        // two pictures plus the placeholder give size 3, so indices 0 and 1 are uploaded, and at
        // positionPic 2 the request is published. With only the placeholder, the size is 1 and the
        // post is published at once with empty content.
        if (data.size() > 1 && positionPic < data.size()-1) {
            QiniuUtil.getInstance(context).uploadFile(data.get(positionPic).getPicPath(), new UploadCallBack() {
                @Override
                public void complete(String key) {
                    // Advancing the index and then recursing makes the uploads sequential, because
                    // each one starts only after the previous upload completes.
                    positionPic++;
                    // The first key is added without a separator and later ones get a comma first,
                    // so keys A then B yield "…A,…B".
                    if (CheckUtil.isNull(content)) {
                        content = "http://media-cdn.example/" + key;
                    } else {
                        content = content + "," + "http://media-cdn.example/" + key;
                    }
                    uploadFile();
                }

                @Override
                public void process(double persent) {

                }
            });
        } else {
            DiscussionApi.getInstance().publishDrip(from,publisType,type.getKey(),publishTitle.getText().toString(),
                    publishContent.getText().toString(), content,
                    new GsonRequest.GsonListener<JsonResponse>() {
                        @Override
                        public void onSuccessResponse(JsonResponse jsonResponse) {
                            // RESULT_OK tells the calling screen that the post was published.
                            setResult(RESULT_OK);
                            finish();
                            isRequest = false;
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailResponse(JsonResponse jsonResponse) {
                            showRequestToast(jsonResponse.getStatus());
                            isRequest = false;
                            hideLoadingDialog();
                        }
                    });
        }
    }



    @Override
    protected void receiveDataFromPreActivity() {
        from=getIntent().getIntExtra("from",1);
        // Empties the picker's shared static selection so earlier choices do not carry into this
        // screen.
        ImageAdapter.mSelectedImage.clear();
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_discussion_publish);

        // Hides the publish-type buttons and their label, which leaves publisType at its default
        // of 1.
        if(from==1){
            radioGroup.setVisibility(View.GONE);
            contentTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The grid starts with only the placeholder item.
        data=new ArrayList<>();
        videoPicAdd = new VideoPic();
        videoPicAdd.setType(0);
        data.add(videoPicAdd);

        // The adapter is created once, and each row is drawn by setAdapterData.
        if(CheckUtil.isNull(adapter)) {
            adapter = new QuickAdapter<VideoPic>(context, R.layout.item_image_adapter) {
                @Override
                protected void convert(BaseAdapterHelper helper, VideoPic item) {
                    setAdapterData(helper, item);
                }
            };
        }
        gridView.setAdapter(adapter);
        adapter.addAll(data);
    }

    private void setAdapterData(BaseAdapterHelper helper,VideoPic item) {
        // Type 0 shows the add icon, while type 1 decodes the picture file into a 120x120 bitmap;
        // other types leave the image as it is.
        if(item.getType()==0){
            helper.setImageResource(R.id.image, R.drawable.add_item_function);
        }
        if(item.getType()==1){
            Bitmap photoBitmap = ClippingPicture.resizeBitmap(item.getPicPath(), 120, 120);
            helper.setImageBitmap(R.id.image,photoBitmap);
        }
    }

    @Override
    protected void initListener() {
        gridView.setOnItemClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored so that onEventMainThread knows which item to remove.
        selectPosition=position;
        // Tapping the placeholder opens the photo source chooser, and tapping a picture opens a
        // preview with that VideoPic under "data".
        if(data.get(position).getType()==0){
            openPhotoDialog();
        }else{
            Bundle bundle=new Bundle();
            bundle.putSerializable("data",data.get(position));
            openActivityNotClose(DripPicShowActivity.class,bundle);
        }
    }

    private void openPhotoDialog() {

        if(pickUpDialog==null) {
            pickUpDialog = new PhotoPickUpDialog(context, R.layout.dialog_photo_pickup);
            pickUpDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object isPhoto) {
                    // true opens the gallery picker; false creates a new temp path and opens the
                    // camera with it.
                    if ((Boolean) isPhoto) {
                        newPickUp();
                    } else {
                        tempSd= SdCardUtil.getTempCamera();
                        openCamera(tempSd);
                    }
                }
                @Override
                public void cancel(Object returnData) {
                }
            });
        }
        pickUpDialog.show();
    }

    private void newPickUp() {
        Intent intent=new Intent(context, ImageBrowseActivity.class);
        // Request code 2 is handled by the gallery branch of onActivityResult.
        startActivityForResult(intent,2);
    }

    public void onEventMainThread(VideoPic videoPic){
        // Removes the item at the last tapped position and redraws the grid.
        data.remove(selectPosition);
        adapter.replaceAll(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, such as a cancel, leave the current pictures unchanged.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A camera result replaces the whole list with the one captured photo plus the
                    // placeholder.
                    this.data.clear();
                    VideoPic bean = new VideoPic();
                    bean.setPicPath(tempSd);
                    bean.setType(1);
                    this.data.add(bean);
                    this.data.add(videoPicAdd);
                    adapter.replaceAll(this.data);
                    break;
                case 2:
                    this.data.clear();
                    // The parameter data is the result Intent, and this.data is the picture list.
                    ArrayList<String> urls = data.getStringArrayListExtra("urls");
                    for (String item : urls) {
                        VideoPic videoPic = new VideoPic();
                        videoPic.setPicPath(item);
                        videoPic.setType(1);
                        this.data.add(videoPic);
                        // Adding a tenth picture triggers its removal and stops the loop, which
                        // caps the list at nine. For example, 12 urls give nine pictures plus the
                        // placeholder, a size of 10.
                        if (this.data.size() > 9) {
                            this.data.remove(9);
                            break;
                        }
                    }
                    this.data.add(videoPicAdd);
                    adapter.replaceAll(this.data);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed leave publisType unchanged.
        switch (checkedId){
            case R.id.put_work:
                publisType=2;
                break;
            case R.id.get_work:
                publisType=1;
                break;
            case R.id.communication:
                publisType=3;
                break;
        }
    }
}
