/*
 * Shows quick-answer rows, each a line of text with an optional image. newView caches the two
 * views in a ViewHolder tag. holderView sets the text, then either loads the answer's URL into the
 * image with app-icon placeholders or hides the image.
 */
package syvatix.com.chart.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelin.library.util.CheckUtil;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.QuickAnswer;

public class QuickAnswerAdapter extends MBaseAdapter {
    /**
     * The options are built again on every holderView call, so this field holds only the most
     * recent build.
     */
    DisplayImageOptions options;
    public QuickAnswerAdapter(Context context, List<QuickAnswer>  data) {
        super(context, data, R.layout.item_quick_answer);
    }

    @Override
    protected void newView(View view) {
        // Stored as the tag so holderView can reuse the lookups on recycled rows.
        QuickAnswerAdapter.ViewHolder  vh = new QuickAnswerAdapter.ViewHolder();
        vh.content = (TextView)view.findViewById(R.id.tv_content);
        vh.img = (ImageView)view.findViewById(R.id.iv_img);
        view.setTag(vh);
    }

    @Override
    protected void holderView(View view, Object itemObject, int position) {
        ViewHolder vh = (ViewHolder) view.getTag();
        QuickAnswer  quickAnswer = (QuickAnswer) itemObject;
        vh.content.setText(quickAnswer.getContent());
        options = new DisplayImageOptions.Builder()
                .showStubImage(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageForEmptyUri(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageOnLoading(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageOnFail(com.zenlelin.opp.im.R.mipmap.app_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // The image is shown only when CheckUtil.isNull reports a URL. Otherwise it is set to
        // GONE, so a recycled row shows no leftover picture.
        if (!CheckUtil.isNull(quickAnswer.getUrl())) {
            ImageLoader.getInstance().displayImage(quickAnswer.getUrl(), vh.img, options);
            vh.img.setVisibility(View.VISIBLE);
        } else {
            vh.img.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        TextView content;
        ImageView img;
    }
}
