/*
 * Base class for chat fragments. context is saved in onAttach, and in onViewCreated the annotated
 * fields are bound from the view before four setup hooks run in a fixed order. Data from the
 * previous screen is read first, then widgets are set up, then data is loaded, then listeners are
 * attached, so each step can use what the earlier ones prepared. showRequestToast expects the host
 * activity to be a FrameActivity.
 */
package syvatix.com.chart;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenlelin.library.imageBrowse.BasicActivity;

import syvatix.com.syvatix_android.base.FrameActivity;

/**
 * 聊天模块 Fragment 基类：onAttach 时取得 context；视图创建后按 @ViewInject(id) 绑定字段，
 * 再依次调用 receiveDataFromPreActivity、initComponent、initData、initListener
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Resolved at runtime, so each subclass gets its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before the hooks, so the injected fields are already filled when the hooks
        // use them.
        BasicActivity.injectViews(this, view);
        receiveDataFromPreActivity();
        initComponent();
        initData();
        initListener();
    }

    protected abstract void receiveDataFromPreActivity();

    protected abstract void initComponent();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Shows the message for a failed request's status, as the host screen does.
     */
    public void showRequestToast(String status) {
        ((FrameActivity) getActivity()).showRequestToast(status);
    }
}
