/*
 * Screen for composing a quick answer: a title of at most 50 characters plus an optional picture,
 * sent to the server through MsgApi. A grid backed by data and adapter starts with a single add
 * tile. Tapping a tile opens a dialog that chooses between the gallery and the camera, and
 * onActivityResult replaces the tiles with the chosen picture. On confirm, if the first entry is a
 * picture, it is uploaded through QiniuUtil and its URL goes into content before uploadData runs;
 * otherwise the title is sent with empty content. On success the created QuickAnswer is handed
 * back to the caller under the key data.
 */
package syvatix.com.chart.bottom.function;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.BasicActivity;
import com.zenlelin.library.imageBrowse.ImageAdapter;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ClippingPicture;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.R;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.api.MsgApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.bean.QuickAnswer;
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.mine.PhotoPickUpDialog;
import syvatix.com.syvatix_android.utils.DialogLoading;
import syvatix.com.syvatix_android.utils.QiniuUtil;
import syvatix.com.syvatix_android.utils.UploadCallBack;

/**
 * 添加快速回答
 */
public class AddQuickAnswerAcrivity extends BasicActivity implements AdapterView.OnItemClickListener{
    @InjectView(R.id.back)
    public ImageView back;
    @InjectView(syvatix.com.syvatix_android.R.id.et_content)
    public EditText etContent;
    @InjectView(syvatix.com.syvatix_android.R.id.tv_confirm)
    public TextView tvConfirm;
    @InjectView(syvatix.com.syvatix_android.R.id.publish_content)
    public NGridView publishContent;
    private QuickAdapter<VideoPic> adapter;
    /**
     * Backing list for the grid, where type 0 is the add tile, 1 a picture and 2 a video; entry 0
     * decides on confirm whether a picture is uploaded.
     */
    private List<VideoPic> data;
    /**
     * One shared add-tile instance, appended again after camera and recorder results.
     */
    private VideoPic videoPicAdd;
    /**
     * Request code for the camera result; gallery picks use the literal 2.
     */
    private final static int PICTURE = 1;                                                               //照像获取图片
    private final static int REQUEST_CODE_RECORDER = 0X004;                                      //小视频录像

    /**
     * Path handed to the camera and read back when the PICTURE result arrives.
     */
    private String tempSd;
    /**
     * Comma-joined list of uploaded picture URLs sent with the title; it is reset before each
     * send.
     */
    private String content;
    /**
     * Only the value 1 lets a tile tap open the picker, and nothing here changes it.
     */
    private int type = 1;
    /**
     * Index of the picture to upload; it is never assigned here, so the first entry is used.
     */
    private int positionPic;
    private PhotoPickUpDialog pickUpDialog;
    private DialogLoading loading;
    /**
     * Reused so that a new message replaces the one on screen instead of queuing behind it.
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(syvatix.com.syvatix_android.R.layout.activity_add_quick_answer);
        // Injection must run before initData, which uses etContent and publishContent.
        ButterKnife.inject(this);
        loading = new DialogLoading(context);
        initData();
    }

    private void initData() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field. For example, pasting text that makes it 60 characters
                // cuts it back to the first 50 and moves the cursor to the end. The setText call
                // fires this watcher again, but that pass sees 50 characters and does nothing.
                String content = etContent.getText().toString();
                if(content.length() > 50){
                    etContent.setText(content.substring(0, 50));
                    etContent.setSelection(etContent.getText().length());
                    showToast("文本信息不能超过50字");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("", "afterTextChanged()");
            }
        });
        data = new ArrayList<VideoPic>();
        videoPicAdd = new VideoPic();
        videoPicAdd.setType(0);
        data.add(videoPicAdd);
        // The adapter is built only when it does not exist yet, so an existing one is kept.
        if(CheckUtil.isNull(adapter)){
            adapter = new QuickAdapter<VideoPic>(context, syvatix.com.syvatix_android.R.layout.item_image_adapter) {
                @Override
                protected void convert(BaseAdapterHelper helper, VideoPic item) {
                    setAdapterData(helper, item);
                }
            };
        }
        publishContent.setOnItemClickListener(this);
        publishContent.setAdapter(adapter);
        // The grid shows just the add tile until a picture is chosen.
        adapter.addAll(data);
    }

    @OnClick({R.id.back, syvatix.com.syvatix_android.R.id.tv_confirm})
    public void onClicks(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case syvatix.com.syvatix_android.R.id.tv_confirm:
                {
                    // A title that CheckUtil treats as null only shows a prompt, and nothing is
                    // sent.
                    if(CheckUtil.isNull(etContent.getText().toString())){
                        showToast("请添写标题");
                    }else{
                        // Only entry 0 is checked: after any successful pick it is a picture (type
                        // 1), otherwise it is the add tile (type 0).
                        VideoPic pic = data.get(0);
                        if(pic.getType() == 1){
                            uploadFile();
                        }else{
                            // content is cleared so that URLs from an earlier attempt are not
                            // resent; the spinner is shown here because uploadFile shows its own.
                            content = "";
                            loading.show();
                            uploadData();
                        }

                    }
                }
                break;
        }
    }

    private void setAdapterData(BaseAdapterHelper helper, VideoPic item) {
        // The three checks are independent; each type sets exactly one thing on the tile.
        if (item.getType() == 0) {                                                              // 添加图片
            helper.setImageResource(R.id.image, syvatix.com.syvatix_android.R.drawable.add_item_function);
        }
        if(item.getType() == 1){                                                                //设置图片数据
            // The picture is decoded from its path and scaled to 120 by 120 every time the tile is
            // bound.
            Bitmap photoBitmap = ClippingPicture.resizeBitmap(item.getPicPath(), 120, 120);
            helper.setImageBitmap(R.id.image, photoBitmap);
        }
        if(item.getType() == 2){                                                                //设置视频播放
            helper.setVisible(R.id.image, View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because type stays 1, tapping any tile, including a picture tile, reopens the dialog and
        // lets the user replace the picture.
        if(type ==1){
            openPhotoDialog();
        }
    }

    private void newPickUp() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 2);
    }

    private void openPhotoDialog() {
        // The dialog and its callback are created once and reused on later taps.
        if(pickUpDialog == null){
            pickUpDialog = new PhotoPickUpDialog(context, syvatix.com.syvatix_android.R.layout.dialog_photo_pickup);
            pickUpDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object isPhoto) {
                    // The dialog passes a Boolean, where true picks from the gallery and false
                    // opens the camera.
                    if ((Boolean) isPhoto) {
                        newPickUp();
                    } else {
                        // The path is stored before the camera starts so that the PICTURE result
                        // can read it.
                        tempSd = SdCardUtil.getTempCamera();
                        openCamera(tempSd);
                    }
                }
                @Override
                public void cancel(Object returnData) {
                }
            } );
        }
        pickUpDialog.show();
    }

    private void uploadFile() {
        loading.show();
        content = "";
        // Uploads the file at data[positionPic]. In complete, the returned key is turned into a
        // public URL and appended to content with a comma separator, so keys a and b would give
        // "<url>a,<url>b". Each completion then sends the answer.
        QiniuUtil.getInstance(context).uploadFile(data.get(positionPic).getPicPath(), new UploadCallBack() {
            @Override
            public void complete(String key) {
                if(CheckUtil.isNull(content)){
                    content = "http://media-cdn.example/" + key;
                }else{
                    content = content + "," + "http://media-cdn.example/" + key;
                }
                uploadData();
            }
            @Override
            public void process(double persent) {
            }
        });
    }

    public void uploadData(){
        // Sends the title text with content. The response payload is parsed as a QuickAnswer.
        MsgApi.getInstance().addQuickAnswer(etContent.getText().toString(), content, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                QuickAnswer data = jsonResponse.getData(QuickAnswer.class);
                // The spinner is dismissed before branching, so it closes on both outcomes.
                loading.dismiss();
                if(!CheckUtil.isNull(data)){
                    showToast("添加成功");
                    Intent intent = new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data", data);
                    intent.putExtras(bundle);
                    // -1 equals RESULT_OK; the QuickAnswer travels as a Serializable extra under
                    // the key data.
                    setResult(-1, intent);
                    finish();
                }else{
                    // An empty payload leaves the screen open so the user can retry.
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                loading.dismiss();
                showToast("添加失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results that are not OK are ignored, so the grid stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICTURE: {
                    // The camera photo at tempSd replaces every tile, followed by the add tile.
                    data.clear();
                    VideoPic videoPic = new VideoPic();
                    videoPic.setPicPath(tempSd);
                    videoPic.setType(1);
                    data.add(videoPic);
                    data.add(videoPicAdd);
                    adapter.replaceAll(data);
                }
                break;

                case 2: {
                    // Resolves the content URI to a file path through the DATA column, and the
                    // finally block closes the cursor. With no row or no such column the path
                    // stays null and the grid is left unchanged.
                    Uri selectedImage = intent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                picturePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (picturePath == null) {
                        break;
                    }
                    data.clear();
                    // mSelectedImage is static in ImageAdapter, so this clears shared state as
                    // well as this screen's list.
                    ImageAdapter.mSelectedImage.clear();
                    VideoPic videoPic = new VideoPic();
                    videoPic.setPicPath(picturePath);
                    videoPic.setType(1);
                    // Unlike the camera branch, no add tile is appended here, so the grid shows
                    // only the picture.
                    data.add(videoPic);
                    adapter.replaceAll(data);
                }
                break;
                case REQUEST_CODE_RECORDER:
                    if (intent != null) {
                        // The recorder returns a thumbnail path and a video path; nothing changes
                        // when the thumbnail path is missing.
                        String path = intent.getStringExtra("imagePath");
                        String vFile = intent.getStringExtra("path");
                        if (path != null) {
                            data.clear();
                            VideoPic picture = new VideoPic();
                            picture.setType(1);
                            picture.setPicPath(path);
                            VideoPic video = new VideoPic();
                            video.setType(2);
                            video.setVideoUrl(vFile);

                            // data keeps picture, video and add tile, while the adapter gets only
                            // the picture and the add tile, so no video tile is shown.
                            data.add(picture);
                            data.add(video);
                            data.add(videoPicAdd);
                            adapter.clear();
                            adapter.add(picture);
                            adapter.add(videoPicAdd);

                        }
                    }
                    break;
            }
        }
    }
    public void showToast(String content) {
        // The first call creates the toast; later calls only change its text.
        if(mToast == null){
            mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        }else{
            mToast.setText(content);
        }
        mToast.show();
    }
}
