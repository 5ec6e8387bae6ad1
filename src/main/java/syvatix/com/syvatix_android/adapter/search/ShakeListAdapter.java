/*
 * Fills one row per Person in a search result list: avatar, nickname, follow button, an optional
 * age and sex badge, and up to three colored tag labels built from the person's marks and
 * distance. The constructor builds shared image options and one loading dialog. newView attaches a
 * ViewHolder to a fresh row and holderView reads it back to bind data, so holderView expects a row
 * that has gone through newView. Tapping the follow button calls addFriend or removeFocus, whose
 * callbacks update the Person, set Contants.CONTACTS_GROUP and refresh the whole list.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.SearchApi;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.bean.Person;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.DialogLoading;

public class ShakeListAdapter extends MBaseAdapter {
    /**
     * Cast from the constructor's Context, so the adapter must be built with a FrameActivity or
     * the constructor throws ClassCastException. It supplies toasts and resources.
     */
    private FrameActivity context;
    /**
     * Points to this adapter so the anonymous network callbacks can call notifyDataSetChanged on
     * it.
     */
    private MBaseAdapter adapter;
    private DisplayImageOptions options;
    /**
     * One dialog is shared by every follow and unfollow request; each request shows it and both
     * callbacks dismiss it.
     */
    private DialogLoading loading;
    private boolean setSex;  //是否展示性别年龄

    private Random random = new Random();

    public ShakeListAdapter(Context context, List<?> data, int resourceId) {
        super(context, data, resourceId);
        this.context = (FrameActivity) context;
        adapter = this;
        // Missing or failed avatars fall back to default_avatar, images are cached in memory and
        // on disk, and a 360 pixel corner radius rounds them.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(360))
                .build();
        loading = new DialogLoading(context);
    }

    @Override
    protected void newView(View view) {
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void holderView(View view, final Object itemObject, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        final Person dto = (Person)itemObject;
        ImageLoader.getInstance().displayImage(dto.avatarUrl, holder.icon, options);
        holder.name.setText(dto.nickname);
        if(dto.isFriends){
            holder.attend.setImageResource(R.drawable.cancel);
        }else{
            holder.attend.setImageResource(R.drawable.addto);
        }

        holder.attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow state is read when the button is tapped, not when the row is bound,
                // so after a successful request and re-bind the same button does the opposite
                // action.
                if(dto.isFriends){
                    removeFocus(dto);
                }else{
                    addFriend(dto);
                }

            }
        });

        if(setSex){
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setText(dto.age + "岁");
            // Only 0 gets the boy style; any other sex value gets the girl style.
            if(dto.sex == 0){
                holder.sex.setBackgroundResource(R.drawable.shape_sex_boy);
                holder.sex.setCompoundDrawablesWithIntrinsicBounds(
                        context.getResources().getDrawable(
                                R.drawable.boy_a1), null,
                        null, null);
                holder.sex.setTextColor(Color.parseColor("#6ec4e8"));
            }else{
                holder.sex.setBackgroundResource(R.drawable.shape_sex_gril);
                holder.sex.setCompoundDrawablesWithIntrinsicBounds(
                        context.getResources().getDrawable(
                                R.drawable.girl_a1), null,
                        null, null);
                holder.sex.setTextColor(Color.parseColor("#e27171"));
            }
        }else{
            holder.sex.setVisibility(View.GONE);
        }

        // All three tags are hidden first so a recycled row keeps none from a previous person;
        // initTextView turns on only the ones it fills.
        holder.tab1.setVisibility(View.GONE);
        holder.tab2.setVisibility(View.GONE);
        holder.tab3.setVisibility(View.GONE);

        if(!CheckUtil.isNull(dto.marks)){
            // split drops trailing empty pieces, so a value made only of commas gives length 0 and
            // falls to the distance-only branch.
            String[] marks = dto.marks.split(",");
            if(marks.length > 0){
                // Marks fill the tags from the end of the list: for "a,b", tab1 shows b and tab2
                // shows a. Marks before the last three are not shown.
                for(int i = marks.length-1; i >= 0; i--){
                    if(i == marks.length - 1){
                        initTextView(holder.tab1,marks[i]);
                    }else if(i == marks.length - 2){
                        initTextView(holder.tab2,marks[i]);
                    }else if(i == marks.length - 3){
                        initTextView(holder.tab3,marks[i]);
                    }
                }
                // The distance goes after the last filled tag. With two marks it lands in tab3 and
                // with one it lands in tab2; with three or more it replaces the text of tab3.
                if(holder.tab3.getVisibility() == View.VISIBLE){
                    initTextView(holder.tab3,dto.distance);
                }else if(holder.tab2.getVisibility() == View.VISIBLE){
                    initTextView(holder.tab3,dto.distance);

                }else if(holder.tab1.getVisibility() == View.VISIBLE){
                    initTextView(holder.tab2,dto.distance);
                }

            }else {
                initTextView(holder.tab1,dto.distance);

            }
        }else {
            initTextView(holder.tab1,dto.distance);

        }

    }
    /**
     * Shows content in a random opaque color, or leaves the view untouched when CheckUtil.isNull
     * reports the content empty. nextInt(0x0077FFFF) keeps red at most 0x77 while green and blue
     * span their full range, and the OR sets alpha to ff; for example, 0x00123456 becomes
     * 0xFF123456.
     */
    private void initTextView(TextView textView,String content){
        if(!CheckUtil.isNull(content)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
            textView.setTextColor(0xff000000 | (random.nextInt(0x0077FFFF)));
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

        @InjectView(R.id.sex)
        TextView sex;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * On success this marks the person as followed, sets Contants.CONTACTS_GROUP and refreshes
     * every row so the icon flips to cancel. On failure only the dialog closes and a toast shows,
     * leaving isFriends unchanged.
     */
    private void addFriend(final Person dto) {
        loading.show();
        SearchApi.getInstance().addFriend(dto.uid,
                new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        context.showToast("关注成功");
                        dto.isFriends = true;
                        Contants.CONTACTS_GROUP =true;
                        adapter.notifyDataSetChanged();
                        loading.dismiss();

                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        loading.dismiss();
                        context.showToast("操作失败");
                    }
                });
    }

    /**
     * Mirrors addFriend through UserApi: success clears isFriends so the row shows addto again.
     */
    private void removeFocus(final Person dto) {
        loading.show();
        UserApi.getInstance().removeFocus(dto.uid,
                new GsonRequest.GsonListener<JsonResponse>() {
                    @Override
                    public void onSuccessResponse(JsonResponse jsonResponse) {
                        context.showToast("已取消关注");
                        dto.isFriends = false;
                        Contants.CONTACTS_GROUP =true;
                        adapter.notifyDataSetChanged();
                        loading.dismiss();

                    }

                    @Override
                    public void onFailResponse(JsonResponse jsonResponse) {
                        loading.dismiss();
                        context.showToast("操作失败");
                    }
                });
    }

    /**
     * Only stores the flag; rows show or hide the sex badge on their next bind.
     */
    public void setSex(boolean isSex) {
        this.setSex = isSex;
    }
}
