/*
 * Lets the user type a quick reply and attach up to nine pictures. On confirm, the pictures are
 * uploaded through QiniuUtil, and the text is then sent through MsgApi.addQuickAnswer with a
 * comma-separated list of the resulting file URLs. The grid is driven by the data list, whose last
 * entry is the shared add tile. onActivityResult rebuilds that list from the gallery, camera or
 * recorder result. positionPic and content are shared between the confirm handler, the upload
 * callbacks and uploadData.
 */
package syvatix.com.chart.bottom.function;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.zenlelin.library.imageBrowse.ImageBrowseActivity;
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
import syvatix.com.syvatix_android.bean.VideoPic;
import syvatix.com.syvatix_android.dialog.mine.PhotoPickUpDialog;
import syvatix.com.syvatix_android.utils.QiniuUtil;
import syvatix.com.syvatix_android.utils.UploadCallBack;

public class BatchReplyActivity extends BasicActivity implements
		AdapterView.OnItemClickListener{

	@InjectView(R.id.back)
	public ImageView back;
	
	@InjectView(syvatix.com.syvatix_android.R.id.et_content)
	public EditText etContent;
	
	@InjectView(syvatix.com.syvatix_android.R.id.tv_confirm)
	public TextView tvConfirm;
	
	@InjectView(syvatix.com.syvatix_android.R.id.publish_content)
	public NGridView publishContent;

	private String content;

	private VideoPic videoPicAdd;

	private QuickAdapter<VideoPic> adapter;
	private List<VideoPic> data;
	private PhotoPickUpDialog pickUpDialog;
	private String tempSd;
	private Toast mToast;
	/**
	 * Counts finished uploads in the current send and is compared with the number of pictures.
	 */
	private int positionPic;

	private static final int PICTURE = 1;

	private int type = PICTURE;

	private static final int REQUEST_CODE_RECORDER = 4;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(syvatix.com.syvatix_android.R.layout.activity_batch_reply);
		ButterKnife.inject(this);

		initData();
	}
	
	
	
	private void initData() {

		data = new ArrayList<VideoPic>();
		videoPicAdd = new VideoPic();
		videoPicAdd.setType(0);
		data.add(videoPicAdd);

		if (CheckUtil.isNull(adapter)) {
			adapter = new QuickAdapter<VideoPic>(context,
					syvatix.com.syvatix_android.R.layout.item_image_adapter) {

				@Override
				protected void convert(BaseAdapterHelper helper, VideoPic item) {
					setAdapterData(helper, item);
				}
			};
		}

		publishContent.setOnItemClickListener(this);
		publishContent.setAdapter(adapter);

		adapter.addAll(data);
	}

	@OnClick({ R.id.back, syvatix.com.syvatix_android.R.id.tv_confirm })
	public void onClicks(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		case syvatix.com.syvatix_android.R.id.tv_confirm:
			// Both are cleared on each press so URLs from an earlier send are not appended to this
			// one.
			positionPic = 0;
			content = null;
			if (CheckUtil.isNull(etContent.getText().toString())) {
				this.showToast("请添写文本信息");
			} else {
				// More than one entry means something besides the add tile is present. Otherwise
				// content becomes an empty string and only the text is sent.
				if (data.size()>1) {
					uploadFile();
				} else {
					content = "";
					uploadData();
				}
			}

			break;
		}
	}

	/**
	 * Chooses the cell image by type. Type 0 shows the add drawable, type 1 shows the picture at
	 * picPath resized to 120 by 120, and type 2 hides the image view.
	 */
	private void setAdapterData(BaseAdapterHelper helper, VideoPic item) {

		if (item.getType() == 0) {
			helper.setImageResource(R.id.image,
					syvatix.com.syvatix_android.R.drawable.add_item_function);
		}

		if (item.getType() == 1) {
			Bitmap photoBitmap = ClippingPicture
					.resizeBitmap(item.getPicPath(), 120, 120);
			helper.setImageBitmap(R.id.image, photoBitmap);
		}

		if (item.getType() == 2) {
			helper.setVisible(R.id.image, View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the last cell, which is the add tile, opens the picker; taps on picture cells do
		// nothing.
		if (position == data.size() - 1) {
				openPhotoDialog();
		}
	}

	/**
	 * 选择图片
	 */
	private void newPickUp() {
		
		Intent intent = new Intent(context, ImageBrowseActivity.class);
		startActivityForResult(intent, 2);

	}

	private void openPhotoDialog() {

		// The dialog is created once and reused. Its callback receives a Boolean: true picks from
		// the gallery, false opens the camera.
		if (pickUpDialog == null) {
			pickUpDialog = new PhotoPickUpDialog(context,
					syvatix.com.syvatix_android.R.layout.dialog_photo_pickup);
			pickUpDialog.setCallBack(new BaseDialog.CallBack() {

				@Override
				public void callBack(Object isPhoto) {
					if ((Boolean) isPhoto) {
						newPickUp();
					} else {
						// The camera path is kept in tempSd because onActivityResult case 1 reads
						// it back to build the picture entry.
						tempSd = SdCardUtil.getTempCamera();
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

	// 七牛文件上传
	private void uploadFile() {
		// Pictures are counted first so each completion callback can tell when the last one has
		// finished. With three pictures, pictureCount is 3, and the third complete call triggers
		// uploadData.
		int count = 0;
		for (VideoPic item : data) {
			if (item.getType() == 1) {
				count++;
			}
		}
		final int pictureCount = count;
		for (int i = 0; i < data.size(); i++) {
			final VideoPic vidioPic = data.get(i);

			if (vidioPic.getType() == 1) {
				QiniuUtil.getInstance(context).uploadFile(
						data.get(i).getPicPath(), new UploadCallBack() {

							@Override
							public void complete(String key) {

								// URLs are joined with commas in the order the complete callbacks
								// fire. With keys a and b, content becomes the host prefix plus a,
								// a comma, then the prefix plus b.
								if (CheckUtil.isNull(content)) {
									content = "http://cdn.files.example/" + key;
								} else {
									content += "," + "http://cdn.files.example/" + key;
								}

								positionPic++;

								// The send starts once every picture upload has completed.
								if (positionPic == pictureCount) {
									uploadData();
								}

							}

							@Override
							public void process(double persent) {

							}
						});
			} 
		}
	}
	
	
	public void uploadData() {
		// Sends the typed text together with content, which holds either the joined URLs or an
		// empty string. The screen stays open and only a toast reports the outcome.
		MsgApi.getInstance().addQuickAnswer(etContent.getText().toString(), content, new GsonRequest.GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				LogUtil.e("xuensheng", content);
				showToast("添加成功");
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				showToast("添加失败");
			}
		});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case 1:
				// Each result replaces the whole list rather than appending to it, then re-adds
				// the add tile last.
				data.clear();

				VideoPic videoPic = new VideoPic();
				videoPic.setPicPath(tempSd);
				videoPic.setType(1);

				data.add(videoPic);
				data.add(videoPicAdd);

				adapter.replaceAll(data);
				break;
			case 2:
				data.clear();
				// Clears the static selection set shared with the image browser, so the next
				// browse starts with nothing picked.
				ImageAdapter.mSelectedImage.clear();

				ArrayList<String> urls = intent.getStringArrayListExtra("urls");

				for (String url : urls) {
					VideoPic videoPic1 = new VideoPic();
					videoPic1.setPicPath(url);
					videoPic1.setType(1);

					data.add(videoPic1);

					// Caps the list at nine pictures. When a tenth URL makes the size 10, index 9
					// is removed and the loop stops, so ten picks give nine pictures plus the add
					// tile.
					if (data.size() > 9) {
						data.remove(9);
						break;
					}
				}

				data.add(videoPicAdd);

				adapter.replaceAll(data);
				break;
			case REQUEST_CODE_RECORDER:
				if (intent != null) {

					String path = intent.getStringExtra("imagePath");
					String vFile = intent.getStringExtra("path");

					// Applies only when the recorder returned a cover image. It adds a picture
					// (type 1) and a video (type 2) whose cell is hidden, and refills the adapter
					// item by item.
					if (path != null) {
						data.clear();

						VideoPic picture = new VideoPic();
						picture.setType(1);
						picture.setPicPath(path);

						VideoPic video = new VideoPic();
						video.setType(2);
						video.setVideoUrl(vFile);

						data.add(picture);
						data.add(video);
						data.add(videoPicAdd);

						adapter.clear();
						adapter.add(picture);
						adapter.add(video);
						adapter.add(videoPicAdd);
					}

				}
				break;

			default:
				break;
			}

		}

	}



	public void showToast(String content) {
		// One Toast is reused, so a new message replaces the text on screen instead of queueing
		// another toast.
		if (mToast == null) {
			mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(content);
		}
		mToast.show();
	}
}
