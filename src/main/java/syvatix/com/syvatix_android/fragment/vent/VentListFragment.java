/*
 * Shows a pageable list of vents of one type, either from all users or from one user, and keeps
 * each row's praise, press and comment counts in step. initData sets up the adapter once and calls
 * refreshData. Pull-down and refreshData restart from the current time, while pull-up continues
 * from the timestamp the last response returned, and each response replaces data before going to
 * setListViewStatus. Rows open VentDetailActivity: returning with RESULT_OK refreshes the list,
 * and a VentDetail event patches the row stored in position. Praise and press taps call the API
 * and write the result into both the row's view and its item.
 */
package syvatix.com.syvatix_android.fragment.vent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.library.view.refreshlayout.RefreshLayout;
import com.zenlelin.library.view.refreshlayout.RefreshLayoutDirection;
import com.zenlelin.opp.im.widget.audio.AudioPlayWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.vent.VentDetailActivity;
import syvatix.com.syvatix_android.api.VentApi;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.bean.Praise;
import syvatix.com.syvatix_android.bean.VentDetail;
import syvatix.com.syvatix_android.bean.VentList;
import syvatix.com.syvatix_android.emums.LoadType;
import syvatix.com.syvatix_android.utils.CommonUtil;

public class VentListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    private QuickAdapter<VentDetail> adapter;
    private DisplayImageOptions options;
    /**
     * Set after the first initData so that later calls don't rebuild the list or start a second
     * load.
     */
    private boolean isCreate;
    /**
     * Holds only the list from the latest response; item clicks and events index into it.
     */
    private List<VentDetail> data;
    /**
     * Vent kind, DOODLE or ROAR. It is sent with each list request, used as the request code for
     * the detail screen and compared with the content type of incoming events.
     */
    private int type;
    /**
     * -1 means the list of all users; any other value loads only that user's vents.
     */
    private long uid = -1;
    public static final int DOODLE = 1;
    public static final int ROAR = 2;
    /**
     * Row last opened by a tap on the row or on its comment count; onEventMainThread writes into
     * this row.
     */
    private int position;

    public VentListFragment() {
    }

    /**
     * type and uid are kept in the arguments too, so a fragment the framework re-creates through
     * the no-arg constructor reads them back in receiveDataFromPreActivity.
     */
    @SuppressLint("ValidFragment")
    public VentListFragment(int type) {
        this.type = type;
        setArguments(new Bundle());
        getArguments().putInt("type", type);
    }

    @SuppressLint("ValidFragment")
    public VentListFragment(int type, long uid) {
        this(type);
        this.uid = uid;
        getArguments().putLong("uid", uid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_drip_circle);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // A missing type reads as 0 and a missing uid as -1, the field's starting value, so a
        // fragment built with only a type shows the list of all users.
        type = getArguments().getInt("type");
        uid = getArguments().getLong("uid", -1);
        loadType = LoadType.AddAll;
    }

    @Override
    protected void initComponent() {
        setRefreshLayout(refreshLayout);
        // The default avatar is used for all three placeholder cases, and loaded avatars are
        // cached in memory and on disc and shown rounded.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts from now and sets the direction back to both ways for the new
                // first page.
                timestamp = new Date().getTime() + "";
                loadType = LoadType.ReplaceALL;
                refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
                if (uid == -1) {
                    sendRequest();
                } else {
                    getPersonalVentList();
                }
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up leaves timestamp alone, so the request continues from the timestamp the
                // last response returned.
                loadType = LoadType.AddAll;
                if (uid == -1) {
                    sendRequest();
                } else {
                    getPersonalVentList();
                }
            }
        });
    }

    public void refreshData(){
        // The loading dialog shown here is hidden in the request's success callback.
        showLoadingDialog();
        timestamp = new Date().getTime() + "";
        loadType = LoadType.ReplaceALL;
        refreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        if (uid == -1) {
            sendRequest();
        } else {
            getPersonalVentList();
        }
    }

    @Override
    protected void initData() {
        // initData can run more than once on the same instance; the flag limits the adapter setup
        // and the first load to the first run, and an existing adapter is reused.
        if (!isCreate) {
            data = new ArrayList<>();
            if (adapter == null) {
                adapter = new QuickAdapter<VentDetail>(activity, R.layout.item_vent_publish) {
                    @Override
                    protected void convert(final BaseAdapterHelper helper, final VentDetail item) {
                        setAdapterData(helper, item);
                    }
                };
            }
            listView.setAdapter(adapter);
            refreshData();
            isCreate = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data.get(position));
        this.position = position;
        // type also serves as the request code, and onActivityResult refreshes only when the
        // returned code matches it.
        startForResult(bundle, type, VentDetailActivity.class);
    }

    /**
     * Applies the counts from the detail screen to the row at position. This relies on data still
     * holding that row. Both pages receive the event; only the page of the vent's type applies it.
     */
    public void onEventMainThread(VentDetail event) {
        if (event.getContentType() != type) {
            return;
        }
        data.get(position).setHasPraise(event.isHasPraise());
        data.get(position).setPraiseCount(event.getPraiseCount());

        data.get(position).setHasPress(event.isHasPress());
        data.get(position).setPressCount(event.getPressCount());

        data.get(position).setCommentCount(event.getCommentCount());

        // The whole data list is handed back to the adapter so the changed row is drawn again.
        adapter.replaceAll(data);
    }

    private void setAdapterData(BaseAdapterHelper helper, final VentDetail item) {
        final TextView praise = (TextView) helper.getView(R.id.praise);
        final TextView dispraise = (TextView) helper.getView(R.id.dispraise);

        // Counts are drawn from the item, and the two icons follow its has-praise and has-press
        // flags.
        praise.setText(item.getPraiseCount() + "");
        dispraise.setText(item.getPressCount() + "");

        setPraiseState(item.isHasPraise(), praise);
        setDispraiseState(item.isHasPress(), dispraise);

        helper.setImageUrl(R.id.home_item_iv_face, item.getUser().getAvatar(), options)
                .setText(R.id.home_item_tv_name, item.getUser().getNickname())
                .setText(R.id.content, item.getContent())
                .setText(R.id.comment, item.getCommentCount() + "")
                .setText(R.id.home_item_tv_time, DateUtil.getTimeDistance(Long.valueOf(item.getCreateTime())))
                .setOnClickListener(R.id.praise, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praise is sent only while the item has no press, and press only while it
                        // has no praise, so a row never holds both.
                        if (!item.isHasPress()) {
                            setPraise(1, item, praise);
                        }
                    }
                }).setOnClickListener(R.id.dispraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isHasPraise()) {
                    setPraise(0, item, dispraise);
                }
            }
        }).setOnClickListener(R.id.comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                // The comment tap stores the row index so that a later VentDetail event updates
                // this row; unlike a row tap, it opens the screen without a request code.
                position = helper.getPosition();
                openActivityNotClose(VentDetailActivity.class, bundle);
            }
        })
          .setOnClickListener(R.id.home_item_iv_face, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Bundle bundle = new Bundle();
                  // Opens the poster's profile with the uid read as a long and from set to false.
                  bundle.putLong("uid", Long.valueOf(item.getUser().getUid()));
                  bundle.putBoolean("from", false);
                  openActivityNotClose(UserInfoActivity.class, bundle);
              }
          });

        ImageView doodle = (ImageView) helper.getView(R.id.home_item_iv_img);
        // Every type other than DOODLE takes the audio branch: the image is hidden and the player
        // gets the file URL and durations.
        if (type == DOODLE) {
            doodle.setVisibility(View.VISIBLE);
            helper.getView(R.id.play).setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(item.getFileUrl(), doodle);
        } else {
            AudioPlayWidget playWidget = (AudioPlayWidget) helper.getView(R.id.play);
            doodle.setVisibility(View.GONE);
            playWidget.setVisibility(View.VISIBLE);
            playWidget.setUrl(item.getFileUrl(), item.durations);
            // For audio rows the text content set above is blanked, so only the player shows.
            helper.setText(R.id.content, "");
        }

        // The photo viewer opens with the file URL as its only image, starting at index 0; the
        // listener is also attached on audio rows, where the image is hidden.
        doodle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.openDisplayPhotoActivity(activity, true, new String[]{item.getFileUrl()}, 0, R.drawable.default_image);
            }
        });
    }

    private void sendRequest() {
        // Until the first response arrives the timestamp may be empty, and then the current time
        // in milliseconds is sent instead.
        VentApi.getInstance().getVentList(CheckUtil.isNull(timestamp) ? new Date().getTime() + "" : timestamp, type, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                VentList dataList = jsonResponse.getData(VentList.class);
                // The returned timestamp is kept as the starting point for the next pull-up.
                timestamp = dataList.getTimestamp();
                // Each page replaces data rather than being appended to it.
                data = dataList.getList();
                setListViewStatus(adapter, data);
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure only the status message is shown; data and timestamp stay as they
                // were.
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    private void getPersonalVentList() {
        // Same flow as sendRequest, with the user's uid added to the request.
        VentApi.getInstance().getPersonalVentList(CheckUtil.isNull(timestamp) ? new Date().getTime() + "" : timestamp, type, uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                VentList dataList = jsonResponse.getData(VentList.class);
                timestamp = dataList.getTimestamp();
                data = dataList.getList();
                setListViewStatus(adapter, data);
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    /**
     * 赞或踩
     */
    private void setPraise(final int type, final VentDetail item, final TextView view) {
        showLoadingDialog();
        VentApi.getInstance().setVentPraise(type, item.getId(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                hideLoadingDialog();
                Praise data = jsonResponse.getData(Praise.class);
                // Here type is the parameter, 1 for praise and 0 for press, not the fragment's
                // list type.
                if (type == 1) {
                    view.setText(data.getPraiseCount() + "");
                    setPraiseState(data.isHasPraise(), view);
                    // The item is updated as well as the view, so redrawing this row later keeps
                    // the new count and state.
                    item.setHasPraise(data.isHasPraise());
                    item.setPraiseCount(data.getPraiseCount());
                } else {
                    view.setText(data.getPressCount() + "");
                    setDispraiseState(data.isHasPress(), view);
                    item.setHasPress(data.isHasPress());
                    item.setPressCount(data.getPressCount());
                }
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.getStatus());
            }
        });
    }

    /**
     * Picks the pressed or the normal press icon and places it to the left of the text.
     */
    private void setDispraiseState(boolean isHasPress, TextView view) {
        if (isHasPress) {
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dispraise_press_1), null, null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dispraise_normal_1), null, null, null);
        }
    }

    private void setPraiseState(boolean isHasPraise, TextView view) {
        if (isHasPraise) {
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.praise_black), null, null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.praise_normal_3), null, null, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for this fragment's own request code reloads the list from the
        // current time.
        if (resultCode == Activity.RESULT_OK && requestCode == type) {
            refreshData();
        }
    }
}
