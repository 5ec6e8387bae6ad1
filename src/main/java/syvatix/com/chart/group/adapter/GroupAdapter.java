/*
 * Fills rows of a group list: each row shows the group name with its member count, a mark text,
 * and an avatar collage of one to four images chosen by how many users the group holds.
 * MBaseAdapter calls newView on a fresh row view, which stores a ButterKnife-bound ViewHolder as
 * the view's tag. It then calls holderView, which reads that tag back, so newView must have run on
 * a view before holderView binds it. setHeadTypeVisible keeps exactly one of the four collage
 * layouts visible, because row views are reused across groups.
 */
package syvatix.com.chart.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.bean.chart.GroupListDto;

public class GroupAdapter extends MBaseAdapter {
    public GroupAdapter(Context context, List<?> dataList) {
        super(context, dataList, R.layout.item_contacts_group);
    }

    /**
     * Shared by every avatar load: default_avatar covers loading, empty URLs and failures, and
     * images are cached in memory and on disc. RoundedBitmapDisplayer(360) draws each bitmap with
     * a corner radius of 360 pixels, enough to round typical avatar sizes into circles.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
            .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();


    @Override
    protected void newView(View convertView) {
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, Object itemObject, int position) {
        // The cast works only on a view that newView has tagged with this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        GroupListDto dto = (GroupListDto) itemObject;
        // Set on every bind so the mark line is always shown, whatever state the reused view was
        // in.
        holder.otherName.setVisibility(View.VISIBLE);
        // A group named Team with count 5 shows as Team(5). The count comes from the DTO and is
        // not derived from users.size().
        holder.name.setText(dto.name + "(" + dto.count + ")");
        holder.otherName.setText(dto.mark);
        // The size of the users list picks which head layout is shown. A list of N users fills the
        // layout with N image slots, four at most.
        if (!CheckUtil.isNull(dto.users)) {
                // An empty but non-null list takes the single-image layout with the default avatar
                // set directly, with no image loader request.
                if (dto.users.size() == 0) {
                    setHeadTypeVisible(holder, holder.headOne);

                    holder.oneImageOne.setImageResource(R.drawable.default_avatar);

                } else if (dto.users.size() == 1) {

                    setHeadTypeVisible(holder, holder.headOne);

                    ImageLoader.getInstance().displayImage(dto.users.get(0).getAvatar(), holder.oneImageOne, options);


                } else if (dto.users.size() == 2) {

                    setHeadTypeVisible(holder, holder.headTwo);


                    ImageLoader.getInstance().displayImage(dto.users.get(0).getAvatar(), holder.twoImageOne, options);

                    ImageLoader.getInstance().displayImage(dto.users.get(1).getAvatar(), holder.twoImageTwo, options);
                } else if (dto.users.size() == 3) {

                    setHeadTypeVisible(holder, holder.headThree);


                    ImageLoader.getInstance().displayImage(dto.users.get(0).getAvatar(), holder.threeImageOne, options);

                    ImageLoader.getInstance().displayImage(dto.users.get(1).getAvatar(), holder.threeImageTwo, options);

                    ImageLoader.getInstance().displayImage(dto.users.get(2).getAvatar(), holder.threeImageThree, options);


                } else if (dto.users.size() >= 4) {

                    setHeadTypeVisible(holder, holder.headFour);


                    ImageLoader.getInstance().displayImage(dto.users.get(0).getAvatar(), holder.fourImageOne, options);

                    ImageLoader.getInstance().displayImage(dto.users.get(1).getAvatar(), holder.fourImageTwo, options);

                    ImageLoader.getInstance().displayImage(dto.users.get(2).getAvatar(), holder.fourImageThree, options);

                    ImageLoader.getInstance().displayImage(dto.users.get(3).getAvatar(), holder.fourImageFour, options);


                }
        } else {
            // When CheckUtil.isNull reports users as null, the row falls back to the same single
            // default avatar as an empty list.
            setHeadTypeVisible(holder, holder.headOne);

            holder.oneImageOne.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Holds the sixteen row views. They are assigned when the constructor calls
     * ButterKnife.inject, so no field is usable before construction finishes.
     */
    class ViewHolder {
        @InjectView(com.zenlelin.opp.im.R.id.name)
        TextView name;
        @InjectView(R.id.other_name)
        TextView otherName;
        @InjectView(com.zenlelin.opp.im.R.id.head_one)
        LinearLayout headOne;
        @InjectView(com.zenlelin.opp.im.R.id.one_image_one)
        ImageView oneImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.head_two)
        LinearLayout headTwo;
        @InjectView(com.zenlelin.opp.im.R.id.two_image_one)
        ImageView twoImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.two_image_two)
        ImageView twoImageTwo;
        @InjectView(com.zenlelin.opp.im.R.id.head_three)
        LinearLayout headThree;
        @InjectView(com.zenlelin.opp.im.R.id.three_image_one)
        ImageView threeImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.three_image_two)
        ImageView threeImageTwo;
        @InjectView(com.zenlelin.opp.im.R.id.three_image_three)
        ImageView threeImageThree;
        @InjectView(com.zenlelin.opp.im.R.id.head_four)
        LinearLayout headFour;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_one)
        ImageView fourImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_two)
        ImageView fourImageTwo;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_three)
        ImageView fourImageThree;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_four)
        ImageView fourImageFour;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

    /**
     * Hides all four collage layouts and then shows vis, so a reused row never keeps the layout
     * from its previous group. vis is expected to be one of this holder's four head layouts.
     */
    private void setHeadTypeVisible(ViewHolder holder, View vis) {
        holder.headOne.setVisibility(View.GONE);
        holder.headTwo.setVisibility(View.GONE);
        holder.headThree.setVisibility(View.GONE);
        holder.headFour.setVisibility(View.GONE);
        vis.setVisibility(View.VISIBLE);
    }

}
