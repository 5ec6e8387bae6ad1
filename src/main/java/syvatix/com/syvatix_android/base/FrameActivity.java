/*
 * Activity base that fixes the startup order, binds views, and gives subclasses shared helpers for
 * toasts, the loading dialog, navigation, fragment switching, list paging and photo capture.
 * onCreate stores the context, preference and screen width, registers with EventBus and then calls
 * the four init hooks in order. On a request failure, refresh and loading state are cleared and an
 * expired-session status sends the user to LoginActivity. The static switchFragment and
 * listViewStatus are also used by BaseFragment. Fragments therefore follow the same container and
 * paging rules.
 */
package syvatix.com.syvatix_android.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenlelin.library.activity.base.BaseActivity;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.StateCode;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.zenlelin.opp.im.tool.chart.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import syvatix.com.syvatix_android.activity.auth.LoginActivity;
import syvatix.com.syvatix_android.emums.LoadType;
import syvatix.com.syvatix_android.utils.DialogLoading;

/**
 * 界面基类。onCreate 依次调用 receiveDataFromPreActivity、initComponent（其中 setContentView 后即注入视图）、
 * initData、initListener，并注册 EventBus。
 */
public abstract class FrameActivity extends BaseActivity {

    /**
     * Request codes used by openCamera, pickUpPhoto and cropPhoto when starting those activities
     * for a result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_CROP = 3;

    protected Activity context;

    protected Preference preference;

    /**
     * Display width in pixels, read once in onCreate.
     */
    protected int screenWidth;

    protected LoadType loadType;

    protected int pageNum = 1;

    private DialogLoading loadingDialog;

    private RefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preference = Preference.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Registration always succeeds because this class declares onEventMainThread handlers, and
        // it happens before the init hooks run.
        EventBus.getDefault().register(this);
        receiveDataFromPreActivity();
        initComponent();
        initData();
        initListener();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this override is injected at once, so fields are bound as soon
        // as initComponent has called setContentView.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration is unconditional here, matching the unconditional register in onCreate.
        EventBus.getDefault().unregister(this);
        hideLoadingDialog();
    }

    protected void receiveDataFromPreActivity() {
    }

    protected void initComponent() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    public void refreshDatas() {
    }

    /**
     * These empty handlers let every subclass register with EventBus; subclasses override them to
     * react to events or User updates.
     */
    public void onEventMainThread(Object event) {
    }

    public void onEventMainThread(User event) {
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 请求失败：关闭加载框和刷新，按状态码提示；未登录时回到登录页
     */
    public void showRequestToast(String status) {
        hideLoadingDialog();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        String message = StateCode.getMessage(context, status);
        if (!StringUtil.isEmpty(message)) {
            showToast(message);
        }
        // For the C5000104 status, outside the login screen and while not finishing, the stored
        // session id is cleared and the app restarts at LoginActivity.
        if (StateCode.C5000104.getStatus().equals(status) && !(this instanceof LoginActivity) && !isFinishing()) {
            preference.putString("session_id", null);
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the whole back stack, so Back cannot
            // return to a screen that needs the old session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoading(context);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 打开界面并关闭当前界面
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        // The new screen is started first and then this one finishes.
        openActivityNotClose(cls, bundle);
        finish();
    }

    public void openActivityNotClose(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startForResult(Bundle bundle, int requestCode, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 切换到 tag 对应的 Fragment：已添加过则重新挂上它，否则添加 fragment
     */
    public void replaceFragment(int containerId, String tag, Fragment fragment) {
        Fragment added = getSupportFragmentManager().findFragmentByTag(tag);
        // If the tag already exists, that instance is reattached instead of the given fragment,
        // which is added only on the first switch.
        replaceFragment(containerId, added != null ? added : fragment, tag, added != null);
    }

    /**
     * 卸下容器中的其他 Fragment（实例保留）；isShow 为 true 表示 fragment 已添加过，重新挂上，否则添加它
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag, boolean isShow) {
        switchFragment(getSupportFragmentManager(), containerId, fragment, tag, isShow);
    }

    /**
     * Detaches every other live fragment whose id equals the container id, so those fragments keep
     * their instances but lose their views. It then attaches the target if it was added before, or
     * adds it under the tag.
     */
    static void switchFragment(FragmentManager fm, int containerId, Fragment fragment, String tag, boolean isShow) {
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                // A fragment's id is its container id, so this test limits detaching to the
                // container being switched.
                if (f != null && f != fragment && f.getId() == containerId && !f.isDetached()) {
                    ft.detach(f);
                }
            }
        }
        if (isShow) {
            ft.attach(fragment);
        } else {
            ft.add(containerId, fragment, tag);
        }
        // Allowing state loss lets the switch commit even after the activity has saved its state,
        // at the cost of that change possibly being lost on restore.
        ft.commitAllowingStateLoss();
        // 立即执行：RadioGroup.check() 会连续回调两次，第二次须能按 tag 找到本次添加的 Fragment
        fm.executePendingTransactions();
    }

    /**
     * 记下刷新控件，请求失败或数据到达时由基类结束刷新
     */
    public void setRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 把一页数据按 loadType 追加或替换到列表，data 之后即为整个列表；追加到空页时关闭上拉，并结束刷新
     */
    public <T> void setListViewStatus(QuickAdapter<T> adapter, List<T> data) {
        listViewStatus(adapter, data, loadType, refreshLayout);
    }

    /**
     * For AddAll, the adapter's current items and the new page are merged into data, and
     * replaceAll then shows everything. For example, 10 shown items and 5 new ones leave data and
     * the adapter with 15. For other load types the page replaces the list. The caller's data list
     * is modified in place and must not be null. An empty page under AddAll sets the direction to
     * TOP only, ending pull-up loading while leaving the items unchanged.
     */
    static <T> void listViewStatus(QuickAdapter<T> adapter, List<T> data, LoadType loadType, RefreshLayout refreshLayout) {
        if (loadType == LoadType.AddAll) {
            List<T> all = new ArrayList<T>();
            for (int i = 0; i < adapter.getCount(); i++) {
                all.add(adapter.getItem(i));
            }
            if (data.isEmpty() && refreshLayout != null) {
                refreshLayout.setDirection(RefreshLayoutDirection.TOP);
            }
            all.addAll(data);
            // Copying back into data instead of passing all is what makes the caller's list end up
            // holding the full list.
            data.clear();
            data.addAll(all);
        }
        adapter.replaceAll(data);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void openCamera(String path) {
        openCamera(Uri.fromFile(new File(path)));
    }

    public void openCamera() {
        // Without a path, the photo is written to the shared SdCardUtil.TEMP location, which
        // cropPhoto also writes to.
        openCamera(Uri.parse(SdCardUtil.TEMP));
    }

    private void openCamera(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickUpPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 裁剪为正方形，结果写入 SdCardUtil.TEMP
     */
    protected void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio makes the crop square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false the cropped image does not come back in the result intent; it is
        // written to the EXTRA_OUTPUT URI instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(SdCardUtil.TEMP));
        startActivityForResult(intent, REQUEST_CROP);
    }
}
