/*
 * Fragment base that mirrors FrameActivity's lifecycle hooks, loading dialog, toasts and list
 * paging, and hands request failures and fragment switching to FrameActivity's static helpers.
 * EventBus registration is attempted in onCreate and undone in onDestroy. The refresh layout set
 * through setRefreshLayout is shared by showRequestToast and setListViewStatus, which both stop
 * its refresh animation.
 */
package syvatix.com.syvatix_android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;

import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import syvatix.com.syvatix_android.emums.LoadType;
import syvatix.com.syvatix_android.utils.DialogLoading;

/**
 * Fragment 基类。子类在 onCreateView 中用 setContentView(inflater, layout) 建立并注入视图，
 * 之后在 onActivityCreated 中依次调用 receiveDataFromPreActivity、initComponent、initData、initListener。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    protected Preference preference;

    /**
     * Read by setListViewStatus: AddAll appends the new page, any other value replaces the list.
     */
    protected LoadType loadType;

    /**
     * Page counter that starts at 1.
     */
    protected int pageNum = 1;

    protected String timestamp;

    private DialogLoading loadingDialog;

    private RefreshLayout refreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = Preference.getInstance();
        try {
            // Registration throws when the fragment has no event handler method, and the catch
            // lets such fragments run without events.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有 onEventMainThread 方法的 Fragment 不接收事件
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiveDataFromPreActivity();
        initComponent();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because registration in onCreate may have failed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissing here keeps a showing dialog from outliving the fragment.
        hideLoadingDialog();
    }

    protected View setContentView(LayoutInflater inflater, int layoutId) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View view = inflater.inflate(layoutId, null);
        ButterKnife.inject(this, view);
        return view;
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

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new DialogLoading(activity);
        }
        // Not shown while the host activity is finishing, and never shown twice.
        if (!activity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求失败：关闭加载框和刷新，提示交给宿主 FrameActivity（未登录时回到登录页）
     */
    public void showRequestToast(String status) {
        // The loading dialog and the refresh animation are stopped before the message is handled,
        // so the UI leaves its busy state even when no toast follows.
        hideLoadingDialog();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A host that is not a FrameActivity shows no message for the failure.
        if (activity instanceof FrameActivity) {
            ((FrameActivity) activity).showRequestToast(status);
        }
    }

    public void openActivityNotClose(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startForResult(Bundle bundle, int requestCode, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 在子 Fragment 容器中卸下其他 Fragment；isShow 为 true 表示 fragment 已添加过，重新挂上，否则添加它
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag, boolean isShow) {
        // Uses the child fragment manager, so the fragments swapped here are nested inside this
        // fragment.
        FrameActivity.switchFragment(getChildFragmentManager(), containerId, fragment, tag, isShow);
    }

    /**
     * 记下刷新控件，请求失败或数据到达时由基类结束刷新
     */
    public void setRefreshLayout(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public <T> void setListViewStatus(QuickAdapter<T> adapter, List<T> data) {
        // Passes this fragment's own loadType and refresh layout to the shared list logic.
        FrameActivity.listViewStatus(adapter, data, loadType, refreshLayout);
    }
}
