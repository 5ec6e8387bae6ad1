/*
 * Adapts a list of DripDetail posts to rows of the item_publish_content layout, using a ViewHolder
 * that newView creates and stores in the row's tag and that holderView reads back on each bind. A
 * bind fills in the author, time, counts and address, then picks one content layout. For type 2
 * the content is parsed as an IntrospectionDay and shown as key and emotion pairs in a horizontal
 * list; otherwise it is shown as text, with either a picture grid or a single cover that plays a
 * video. A praise tap goes through setPraise, which calls DripApi and writes the server's count
 * and state back to both the label and the item, so a later rebind shows the same values.
 */
package syvatix.com.syvatix_android.adapter.drip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.StateCode;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.util.StringUtil;
import com.zenlelin.library.view.NGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.drip.DripDetailActivity;
import syvatix.com.syvatix_android.adapter.discussion.PictureAdapter;
import syvatix.com.syvatix_android.api.DripApi;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.bean.DripDetail;
import syvatix.com.syvatix_android.bean.IntrospectionDay;
import syvatix.com.syvatix_android.bean.Praise;
import syvatix.com.syvatix_android.utils.CommonUtil;
import syvatix.com.syvatix_android.utils.DialogLoading;
import syvatix.com.syvatix_android.view.HorizontalListView;

public class DripListAdapter extends
        MBaseAdapter {

    /**
     * Used only for the avatar, which is drawn rounded and falls back to default_avatar when the
     * uri is empty or loading fails; the cover image is loaded without these options.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_avatar) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_avatar) // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(360))// 是否设置为圆角，弧度为多少
            .build();

    /**
     * Created lazily on the first praise tap and then reused for later taps.
     */
    private DialogLoading loading;

    /**
     * Every element of data must be a DripDetail, because holderView casts each item to that type.
     */
    public DripListAdapter(Context context, List<?> data) {
        super(context, data, R.layout.item_publish_content);
    }

    /**
     * The picture grid gets its adapter once, here, so later binds only refill holder.gridviewData
     * and notify the adapter.
     */
    @Override
    protected void newView(View view) {

        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        holder.gridView.setAdapter(holder.gridviewAdapter);

    }

    /**
     * Views are reused across items, so each content branch sets the visibility of the views it
     * uses, and every bind installs new click listeners that capture the current item.
     */
    @Override
    protected void holderView(View view, Object itemObject, final int position) {

        final ViewHolder holder = (ViewHolder) view.getTag();

        final DripDetail item = (DripDetail) itemObject;
        // These rows never show a title.
        holder.title.setVisibility(View.GONE);
        /******赞*****/
        holder.praise.setText("" + item.getPraiseCount());
        // The praise icon follows the item's own hasPraise flag, which setPraise keeps in sync
        // with the server.
        setPraiseState(item.isHasPraise(), holder.praise);

        /***********头像**************/
        ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), holder.head, options);

        /*****名称********/
        holder.name.setText(item.getUser().getNickname());

        holder.comment.setText("" + item.getCommentCount());

        /*******************发布时间*********************/
        holder.time.setText(DateUtil.getTimeDistance(item.getCreateTime()));

        /*******************点赞*****************/
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is passed along so that the server's result updates this row's view.
                setPraise(item, holder.praise);
            }
        });
        /*******************评论********************/
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DripDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole post travels to the detail screen under "data"; putSerializable
                // requires DripDetail to be Serializable.
                bundle.putSerializable("data", item);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        /****************show user info*******************/
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                // The author's uid is passed as a long under "uid", together with "from" set to
                // false.
                bundle.putLong("uid", Long.valueOf(item.getUser().getUid()));
                bundle.putBoolean("from", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        holder.address.setText(item.getAddress());


        /**********内容*******/

        if (item.getType() == 2) {
            holder.layoutIntros.setVisibility(View.VISIBLE);

            holder.image.setVisibility(View.GONE);
            holder.multiPic.setVisibility(View.GONE);
            holder.video.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);

            IntrospectionDay day = JsonUtil.fromJson(item.getContent(), IntrospectionDay.class);
            // When parsing yields null, the else branch clears the text and hides the list.
            if (!CheckUtil.isNull(day)) {

                holder.listView.setVisibility(View.VISIBLE);
                holder.content.setText("来自日省(" + day.getDay() + ")");

                // Keys and values are both comma-separated and paired by index. For example, keys
                // "a,b,c" with values "2,0" give three rows: the first gets happy_1, the second
                // unhappy_1, and the third gets no setEmotion call.
                String[] keys = day.getKey().split(",");
                List<String> data = new ArrayList<>();
                for (int i = 0; i < keys.length; i++) {
                    data.add(keys[i]);
                }
                final String[] values = day.getValue().split(",");

                // A fresh adapter is built on every bind; inside convert, item is the key string
                // and shadows the outer DripDetail.
                QuickAdapter<String> adapter = new QuickAdapter<String>(context, R.layout.item_drip_introspection) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, String item) {
                        ImageView imageView = helper.getView(R.id.value);
                        helper.setText(R.id.key, item);
                        // This guards against a values list shorter than the keys list.
                        if (helper.getPosition() < values.length) {
                            setEmotion(imageView, values[helper.getPosition()]);
                        }
                    }
                };
                holder.listView.setAdapter(adapter);
                adapter.replaceAll(data);
            } else {
                holder.content.setText("");
                holder.listView.setVisibility(View.GONE);
            }

        } else {
            holder.layoutIntros.setVisibility(View.GONE);


            // For every type other than 2, the content is shown as text as-is.
            holder.content.setText(item.getContent());


            if (!CheckUtil.isNull(item.getCoverUrl())) {

                // coverUrl is a comma-separated list; which entries mean what depends on
                // contentType.
                final String[] urls = item.getCoverUrl().split(",");


                // Content type 1 means a set of pictures shown in the grid; any other type means a
                // cover image plus a video.
                if (item.getContentType() == 1) {

                    /**多图片*/

                    holder.image.setVisibility(View.GONE);
                    holder.video.setVisibility(View.GONE);
                    holder.gridView.setVisibility(View.VISIBLE);


                    if (urls.length != 1) {

                        holder.multiPic.setVisibility(View.VISIBLE);
                        // The label text is the picture count, e.g. three urls give "共3张".
                        holder.multiPic.setText("共" + urls.length + "张");
                        holder.multiPic.setVisibility(View.GONE);

                    } else {
                        holder.multiPic.setVisibility(View.GONE);
                    }

                    List<String> gridviewData = new ArrayList<>();
                    for (int i = 0; i < urls.length; i++) {
                        gridviewData.add(urls[i]);
                    }

                    // The holder's list, handed to gridviewAdapter in the constructor, is cleared
                    // and refilled in place so that pictures from the previous item do not remain.
                    holder.gridviewData.clear();
                    holder.gridviewData.addAll(gridviewData);
                    holder.gridviewAdapter.notifyDataSetChanged();

                } else {
                    // Non-picture posts show urls[0] as the cover, with the video marker over it.
                    holder.image.setVisibility(View.VISIBLE);
                    holder.multiPic.setVisibility(View.GONE);
                    holder.video.setVisibility(View.VISIBLE);
                    holder.gridView.setVisibility(View.GONE);

                    ImageLoader.getInstance().displayImage(urls[0], holder.image);

                }

                // urls[1], the second comma-separated entry, is taken as the video address and
                // opened as video/mp4 by whatever app handles ACTION_VIEW. For example,
                // "a.jpg,b.mp4" plays b.mp4.
                holder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Uri uri = Uri.parse(urls[1]);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.setDataAndType(uri, "video/mp4");
                        context.startActivity(it);
                    }
                });


                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Picture posts open the photo viewer at index 0 with every url, passing
                        // whether there is just one. Any other type plays urls[1] the same way a
                        // tap on video does.
                        if (item.getContentType() == 1) {

                            // Casting context to Activity requires the adapter to be built with an
                            // Activity context.
                            CommonUtil.openDisplayPhotoActivity((Activity) context, urls.length == 1, urls, 0, R.drawable.default_image);

                        } else {
                            Uri uri = Uri.parse(urls[1]);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            it.setDataAndType(uri, "video/mp4");
                            context.startActivity(it);
                        }
                    }
                });
            } else {
                // When there is no cover url, every media view is hidden.
                holder.image.setVisibility(View.GONE);
                holder.video.setVisibility(View.GONE);
                holder.multiPic.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * The class is non-static so that it can use the adapter's context to build the grid adapter.
     */
    class ViewHolder {

        public ViewHolder(View view) {

            // Binds the annotated fields from the row view; this must run before newView reads
            // gridView.
            ButterKnife.inject(this, view);

            gridviewData = new ArrayList<String>();
            gridviewAdapter = new PictureAdapter(context, gridviewData);
        }

        @InjectView(R.id.home_item_iv_face)
        ImageView head;

        @InjectView(R.id.home_item_tv_name)
        TextView name;

        @InjectView(R.id.home_item_tv_time)
        TextView time;

        @InjectView(R.id.content)
        TextView content;

        @InjectView(R.id.home_item_iv_img)
        ImageView image;

        @InjectView(R.id.home_item_tv_multi)
        TextView multiPic;

        @InjectView(R.id.home_item_iv_vc)
        ImageView video;

        /*****************底部布局********/
        @InjectView(R.id.layout_bottom)
        RelativeLayout layoutBottom;

        @InjectView(R.id.praise)
        TextView praise;//点赞

        @InjectView(R.id.comment)
        TextView comment;//评论

        @InjectView(R.id.layout_introspection)
        LinearLayout layoutIntros;

        @InjectView(R.id.gridView)
        NGridView gridView;

        /**
         * Backing list for gridviewAdapter; it lives as long as the holder and is refilled on each
         * bind.
         */
        List<String> gridviewData;

        PictureAdapter gridviewAdapter;


        @InjectView(R.id.listView)
        HorizontalListView listView;


        @InjectView(R.id.address)
        TextView address;

        @InjectView(R.id.title)
        TextView title;

    }

    /**
     * 根据情绪code 换成相应表情
     */
    private void setEmotion(ImageView imageView, String value) {

        // Maps emotion codes to images: 1 gives normal_1, 2 gives happy_1, 0 gives unhappy_1, and
        // -2 clears the image. Any other number leaves the image unchanged, and a non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(value) == 1) {

            imageView.setImageResource(R.drawable.normal_1);

        }
        if (Integer.valueOf(value) == 2) {
            imageView.setImageResource(R.drawable.happy_1);
        }
        if (Integer.valueOf(value) == 0) {
            imageView.setImageResource(R.drawable.unhappy_1);
        }
        if (Integer.valueOf(value) == -2) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * 点赞
     */
    private void setPraise(final DripDetail item, final TextView view) {

        if (CheckUtil.isNull(loading)) {
            loading = new DialogLoading(context);
        }

        // The dialog is shown before the request and dismissed in both the success and failure
        // callbacks.
        loading.show();


        DripApi.getInstance().setDripPraise(item.getId(), new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {

                loading.dismiss();

                // The server's Praise result is the source of truth. It updates the label and also
                // the item, so the row stays correct when it is rebound later.
                Praise data = jsonResponse.getData(Praise.class);

                view.setText("" + data.getPraiseCount());
                setPraiseState(data.isHasPraise(), view);
                item.setHasPraise(data.isHasPraise());
                item.setPraiseCount(data.getPraiseCount());
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                loading.dismiss();

                // The message is looked up from the status code, but a toast is shown only when
                // the status is non-empty.
                String message = StateCode.getMessage(context, jsonResponse.getStatus());
                if (!StringUtil.isEmpty(jsonResponse.getStatus())) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Sets the left drawable of the label: praise_black when the post is praised, praise_normal_3
     * otherwise.
     */
    private void setPraiseState(boolean isHasPraise, TextView view) {

        if (isHasPraise) {
            view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.praise_black), null, null, null);

        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.praise_normal_3), null, null, null);
        }
    }


}
