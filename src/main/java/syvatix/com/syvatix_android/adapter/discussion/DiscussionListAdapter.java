/*
 * Renders each DiscussionDetail as a discussion row showing the author's avatar and name, the
 * title, the body, the time, a pin or hot badge, a review icon, praise and comment counts, and an
 * image grid. Each row's ViewHolder owns its own image list and PictureAdapter, and holderView
 * refills that list per item. A tap on praise calls DiscussionApi and writes the returned state
 * back to the row and the item. A tap on the comment count opens DiscussionDetailActivity, and a
 * tap on the avatar opens UserInfoActivity.
 */
package syvatix.com.syvatix_android.adapter.discussion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.StateCode;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.library.view.NGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionDetailActivity;
import syvatix.com.syvatix_android.api.DiscussionApi;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.bean.DiscussionDetail;
import syvatix.com.syvatix_android.bean.Praise;
import syvatix.com.syvatix_android.utils.DialogLoading;

public class DiscussionListAdapter extends MBaseAdapter {
    /**
     * Created on the first praise tap and reused afterwards; shown while a request is pending and
     * dismissed in both callbacks.
     */
    private DialogLoading loading;
    /**
     * Set by the constructor; sent with each praise request and put under from in the detail
     * screen's extras.
     */
    private int from = 1;
    //请求图片处理option
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_avatar)
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(360))
            .build();

    public DiscussionListAdapter(Context context, List<?> data, int from) {
        super(context, data, R.layout.item_discussion_content);
        this.from = from;
    }

    @Override
    protected void newView(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);

        // The grid gets its adapter only once, here; later binds change only gridData and notify,
        // so a reused row keeps the same adapter.
        viewHolder.gridView.setAdapter(viewHolder.pictureAdapter);
    }

    @Override
    protected void holderView(View view, Object itemObject, int position) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        final DiscussionDetail item = (DiscussionDetail) itemObject;

        // The empty string turns the int into text, since setText with a bare int would be read as
        // a string resource id.
        viewHolder.praise.setText(item.getPraiseCount() + "");
        setPraiseState(item.isHasPraise(), viewHolder.praise);

        // Avatar and name are only written when the item has a user; the options show
        // default_avatar while loading, for an empty URL and on failure, with rounded corners.
        if (!CheckUtil.isNull(item.getUser())) {
            ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), viewHolder.head, options);
            viewHolder.name.setText(item.getUser().getNickname());
        }

        viewHolder.title.setText(item.getTitle());
        viewHolder.content.setText(item.getContent());
        viewHolder.comment.setText(item.getCommentCount() + "");
        viewHolder.time.setText(DateUtil.getTimeDistance(item.getCreateTime()));

        // A topType of 0 gives the pinned badge and 1 the hot badge, each with its own background;
        // any other value uses GONE, so the badge takes no space.
        if (item.getTopType() == 0) { // 置顶
            viewHolder.top.setVisibility(View.VISIBLE);
            viewHolder.top.setText("置顶");
            viewHolder.top.setBackgroundResource(R.drawable.top_1);
        } else if (item.getTopType() == 1) { // 热门
            viewHolder.top.setVisibility(View.VISIBLE);
            viewHolder.top.setText("热门");
            viewHolder.top.setBackgroundResource(R.drawable.hot_1);
        }else{
            viewHolder.top.setVisibility(View.GONE);
        }

        // The image field holds comma-separated URLs, so "a.jpg,b.jpg" splits into two grid cells;
        // with no images the grid is hidden.
        if (!CheckUtil.isNull(item.getImage())) {
            viewHolder.gridView.setVisibility(View.VISIBLE);
            List<String> gridviewData = new ArrayList<>();
            String[] urls = item.getImage().split(",");
            for (int j = 0; j < urls.length; j++) {
                gridviewData.add(urls[j]);
            }
            // The list handed to pictureAdapter when the holder was built is emptied and refilled
            // in place instead of being replaced, and the adapter is then told to redraw.
            viewHolder.gridData.clear();
            viewHolder.gridData.addAll(gridviewData);
            viewHolder.pictureAdapter.notifyDataSetChanged();
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so each click captures the item now shown in this
        // reused row rather than one from an earlier position.
        viewHolder.praise.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPraise(item, viewHolder.praise);
            }
        });

        viewHolder.comment.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, DiscussionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                bundle.putSerializable("data", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        viewHolder.head.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckUtil.isNull(item.getUser())) {
                    return;
                }
                Intent intent = new Intent(context, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                // The author's uid goes in as a long under uid, while from is a boolean here,
                // unlike the int from sent to the detail screen.
                bundle.putLong("uid", Long.valueOf(item.getUser().getUid()));
                bundle.putBoolean("from",false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        /*-------审核-------*/
        viewHolder.audit.setVisibility(View.VISIBLE);
        // Visibility was reset to VISIBLE just above, so a row reused from an approved item shows
        // its icon again; approved items use INVISIBLE, which keeps the icon's space.
        if (item.getAudit() == 0) { // 审核中
            viewHolder.audit.setImageResource(R.drawable.audit);
        } else if (item.getAudit() == 1) { // 审核通过
            viewHolder.audit.setVisibility(View.INVISIBLE);
        } else if (item.getAudit() == 2) { // 审核不通过
            viewHolder.audit.setImageResource(R.drawable.audit_fail);
        }
    }

    /**
     * 设置点赞
     */
    private void setPraise(final DiscussionDetail item, final TextView view) {
        if (CheckUtil.isNull(loading)) {
            loading = new DialogLoading(context);
        }
        loading.show();
        // The row stays unchanged until the response arrives. On success, the returned Praise
        // supplies the count and the state, which are written to the tapped TextView and copied
        // into the item, so a later rebind shows the same values.
        DiscussionApi.getInstance().setDiscussisonPraise(from, item.getId(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                loading.dismiss();
                Praise data = jsonResponse.getData(Praise.class);
                view.setText(data.getPraiseCount() + "");
                setPraiseState(data.isHasPraise(), view);
                item.setHasPraise(data.isHasPraise());
                item.setPraiseCount(data.getPraiseCount());

            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                loading.dismiss();
                // The status is mapped to a message, but a toast appears only when the status
                // string is not empty; the dialog is dismissed either way.
                String message = StateCode.getMessage(context, jsonResponse.getStatus());
                if (!StringUtil.isEmpty(jsonResponse.getStatus())) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 设置点赞状态图标
     */
    private void setPraiseState(boolean isHasPraise, TextView view) {
        // Only the left compound drawable is set, using praise_black when praised and
        // praise_normal_3 otherwise, at the drawable's own size.
        if (isHasPraise) {
            view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.praise_black), null, null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.praise_normal_3), null, null, null);
        }
    }

    class ViewHolder {
        @InjectView(R.id.home_item_iv_face)
        ImageView head;
        @InjectView(R.id.home_item_tv_name)
        TextView name;
        @InjectView(R.id.home_item_tv_time)
        TextView time;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.gridView)
        NGridView gridView;
        @InjectView(R.id.praise)
        TextView praise;
        @InjectView(R.id.comment)
        TextView comment;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.title_top)
        TextView top;
        @InjectView(R.id.audit)
        ImageView audit;

        List<String> gridData;
        PictureAdapter pictureAdapter;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            gridData = new ArrayList<>();
            // PictureAdapter casts its context to Activity, so this adapter must be built with an
            // Activity context.
            pictureAdapter = new PictureAdapter(context, gridData);
        }
    }
}
