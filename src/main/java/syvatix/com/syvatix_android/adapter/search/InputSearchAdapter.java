/*
 * Shows search results as rows with an avatar, a nickname, up to three coloured tags and a follow
 * toggle, and sends follow or unfollow requests from that toggle. newView stores a ViewHolder as
 * the row view's tag, and holderView reads it back to bind a SearchResult. A click picks focusData
 * or unFocusData from the item's current isFriends flag. On success the callback flips that flag,
 * swaps the icon only if the button still shows the same item, and keeps the response for
 * getResult. One loading dialog serves every request.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.bean.chart.SearchResult;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.DialogLoading;
import syvatix.com.syvatix_android.utils.UniversalImageLoaderUtil;

public class InputSearchAdapter extends MBaseAdapter {
    /**
     * Draws every tag colour picked in setTab.
     */
    private Random random;
    private DialogLoading loading;
    /**
     * Last successful follow or unfollow response; null until one succeeds, and returned by
     * getResult.
     */
    private JsonResponse response;

    /**
     * 默认的构造函数
     *
     * @param daoList    list集合
     * @param resouceId  当前item的对应的xml的id
     */
    public InputSearchAdapter(Context context, List<?> daoList, int resouceId) {
        super(context, daoList, resouceId);
        // One dialog for the whole adapter: shown before each request and dismissed in both the
        // success and failure callbacks.
        loading=new DialogLoading(context);
        random=new Random();
    }

    /**
     * 通常用于创建view时的操作，未创建viewHolder之前的所有动作
     *
     * @param convertView item所挂载布局
     */
    @Override
    protected void newView(View convertView) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    /**
     * 对于数据的绑定
     *
     * @param layoutView view视图
     * @param markDto    listView绑定数据源
     * @param position   当前item所处列表的位置
     */
    @Override
    protected void holderView(View layoutView, Object markDto, int position) {
        final ViewHolder holder = (ViewHolder) layoutView.getTag();
        final SearchResult dto = (SearchResult) markDto;
        ImageLoader.getInstance().displayImage(dto.avatarUrl,holder.icon, UniversalImageLoaderUtil.getInstance());
        holder.name.setText(dto.nickname);
        // 标签对象
        setTab(holder,dto);
        // 关注
        if(dto.isFriends){
            holder.attend.setImageResource(R.drawable.cancel);
        } else{
            holder.attend.setImageResource(R.drawable.addto);
        }
        // Tagging the button with its item lets the request callbacks check that the button still
        // shows this item before changing its icon.
        holder.attend.setTag(dto);
        holder.attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFriends is read at click time, not bind time, so after a successful follow the
                // next click on the same item unfollows.
                if(dto.isFriends){
                    unFocusData(holder.attend,dto);
                } else{
                    focusData(holder.attend,dto);
                }
            }
        });
    }

    /***
     * 取消关注
     */
    private void unFocusData(final ImageButton view,final SearchResult dto){
        loading.show();
        ReleationApi.getInstance().cancleFocus(dto.uid+"", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                loading.dismiss();
                if (response.isOk()) {
                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                    InputSearchAdapter.this.response=response;
                    // If the row was bound to another item while the request ran, the tag no
                    // longer matches and the icon is left alone. The flag below is still updated,
                    // so the next bind of this item shows addto.
                    if (view.getTag() == dto) view.setImageResource(R.drawable.addto);
                    dto.isFriends=false;
                    // Every successful follow or unfollow sets this shared static flag.
                    Contants.CONTACTS_GROUP=true;
                } else {
                    Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                loading.dismiss();
                Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * 设置标签对象
     * @param holder
     */
    private void setTab(ViewHolder holder,SearchResult dto) {
        // 隐藏所有
        holder.tab1.setVisibility(View.GONE);
        holder.tab2.setVisibility(View.GONE);
        holder.tab3.setVisibility(View.GONE);
        // All three tags are hidden first so tags from an earlier bind of this row do not stay
        // visible when marks is empty or shorter.
        if(!CheckUtil.isNull(dto.marks)) {
            // split drops trailing empty strings, so "x,y," gives two tags.
            String[] tabs=dto.marks.split(",");
            // Walks marks from the end: the last entry goes in tab1, the second-last in tab2 and
            // the third-last in tab3. Earlier entries are not shown, so "a,b,c,d" shows d, c and
            // b.
            for(int i=tabs.length-1;i>=0;i--){
                if(i==tabs.length-1) {
                    holder.tab1.setVisibility(View.VISIBLE);
                    holder.tab1.setText(tabs[i]);
                    // nextInt gives 0 to 7864318, and OR-ing 0xff000000 sets full alpha so the
                    // colour is opaque; for example, 0x123456 becomes 0xff123456. A new colour is
                    // drawn on every bind.
                    holder.tab1.setTextColor(random.nextInt(7864319)|0xff000000);
                }else if(i==tabs.length-2) {
                    holder.tab2.setVisibility(View.VISIBLE);
                    holder.tab2.setText(tabs[i]);
                    holder.tab2.setTextColor(random.nextInt(7864319)|0xff000000);
                }else if(i==tabs.length-3) {
                    holder.tab3.setVisibility(View.VISIBLE);
                    holder.tab3.setText(tabs[i]);
                    holder.tab3.setTextColor(random.nextInt(7864319)|0xff000000);
                }
            }
        }
    }

    class ViewHolder {
        @InjectView(R.id.head)
        ImageView icon;
        @InjectView(R.id.nameTv)
        TextView name;
        @InjectView(R.id.tab1)
        TextView tab1;
        @InjectView(R.id.tab2)
        TextView tab2;
        @InjectView(R.id.tab3)
        TextView tab3;
        @InjectView(R.id.attend)
        ImageButton attend;

        /**
         * Fills the annotated fields through the lookups in
         * InputSearchAdapter$ViewHolder$$ViewInjector, so the view must hold all six ids.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    public JsonResponse getResult(){
        return response;
    }

    /***
     * 关注用户
     */
    private void focusData(final ImageButton view, final SearchResult dto){
        loading.show();
        ReleationApi.getInstance().focusUser(dto.uid+"", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                loading.dismiss();
                if (response.isOk()) {
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                    InputSearchAdapter.this.response=response;
                    if (view.getTag() == dto) view.setImageResource(R.drawable.cancel);
                    dto.isFriends=true;
                    Contants.CONTACTS_GROUP=true;
                } else {
                    Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                loading.dismiss();
                Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
