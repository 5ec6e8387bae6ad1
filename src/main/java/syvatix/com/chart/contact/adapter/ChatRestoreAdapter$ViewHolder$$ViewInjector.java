/*
 * Binds a ChatRestoreAdapter.ViewHolder to the views of one inflated row and later releases it.
 * inject looks up every required id through the ButterKnife Finder and casts each view to its
 * field's declared type. reset nulls the same seventeen fields. ButterKnife.inject, called from
 * the ViewHolder constructor, locates this generated injector, so every holder field is filled as
 * soon as the holder is built.
 */
package syvatix.com.chart.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlelin.opp.im.R;

/**
 * Binds each ViewHolder field to its view in the row. Title resolves through the app's R class and
 * all other ids through com.zenlelin.opp.im.R, so each id must exist in the inflated row under that
 * class.
 */
public class ChatRestoreAdapter$ViewHolder$$ViewInjector<T extends ChatRestoreAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps. findRequiredView fails with an error when the id is missing from
     * the row, and the quoted description names the holder field in that message. castView then
     * converts the found view to the field's type, so a layout view of the wrong widget class
     * fails here instead of at first use.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local is reused for every lookup; each pair of lines fully consumes it before
        // the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
        target.remove = finder.castView(view, R.id.remove, "field 'remove'");
        // The field is named nameView while its id is title; the description string uses the field
        // name, so an error points at the holder field rather than the layout id.
        view = finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.title, "field 'nameView'");
        target.nameView = finder.castView(view, syvatix.com.syvatix_android.R.id.title, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.head_one, "field 'headOne'");
        target.headOne = finder.castView(view, R.id.head_one, "field 'headOne'");
        view = finder.findRequiredView(source, R.id.one_image_one, "field 'oneImageOne'");
        target.oneImageOne = finder.castView(view, R.id.one_image_one, "field 'oneImageOne'");
        view = finder.findRequiredView(source, R.id.head_two, "field 'headTwo'");
        target.headTwo = finder.castView(view, R.id.head_two, "field 'headTwo'");
        view = finder.findRequiredView(source, R.id.two_image_one, "field 'twoImageOne'");
        target.twoImageOne = finder.castView(view, R.id.two_image_one, "field 'twoImageOne'");
        view = finder.findRequiredView(source, R.id.two_image_two, "field 'twoImageTwo'");
        target.twoImageTwo = finder.castView(view, R.id.two_image_two, "field 'twoImageTwo'");
        view = finder.findRequiredView(source, R.id.head_three, "field 'headThree'");
        target.headThree = finder.castView(view, R.id.head_three, "field 'headThree'");
        view = finder.findRequiredView(source, R.id.three_image_one, "field 'threeImageOne'");
        target.threeImageOne = finder.castView(view, R.id.three_image_one, "field 'threeImageOne'");
        view = finder.findRequiredView(source, R.id.three_image_two, "field 'threeImageTwo'");
        target.threeImageTwo = finder.castView(view, R.id.three_image_two, "field 'threeImageTwo'");
        view = finder.findRequiredView(source, R.id.three_image_three, "field 'threeImageThree'");
        target.threeImageThree = finder.castView(view, R.id.three_image_three, "field 'threeImageThree'");
        view = finder.findRequiredView(source, R.id.head_four, "field 'headFour'");
        target.headFour = finder.castView(view, R.id.head_four, "field 'headFour'");
        view = finder.findRequiredView(source, R.id.four_image_one, "field 'fourImageOne'");
        target.fourImageOne = finder.castView(view, R.id.four_image_one, "field 'fourImageOne'");
        view = finder.findRequiredView(source, R.id.four_image_two, "field 'fourImageTwo'");
        target.fourImageTwo = finder.castView(view, R.id.four_image_two, "field 'fourImageTwo'");
        view = finder.findRequiredView(source, R.id.four_image_three, "field 'fourImageThree'");
        target.fourImageThree = finder.castView(view, R.id.four_image_three, "field 'fourImageThree'");
        view = finder.findRequiredView(source, R.id.four_image_four, "field 'fourImageFour'");
        target.fourImageFour = finder.castView(view, R.id.four_image_four, "field 'fourImageFour'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    }

    /**
     * Clears every field that inject set, in the same set, so a holder that outlives its row no
     * longer references those views; the views themselves are left untouched.
     */
    @Override public void reset(T target) {
        target.remove = null;
        target.nameView = null;
        target.headOne = null;
        target.oneImageOne = null;
        target.headTwo = null;
        target.twoImageOne = null;
        target.twoImageTwo = null;
        target.headThree = null;
        target.threeImageOne = null;
        target.threeImageTwo = null;
        target.threeImageThree = null;
        target.headFour = null;
        target.fourImageOne = null;
        target.fourImageTwo = null;
        target.fourImageThree = null;
        target.fourImageFour = null;
        target.layoutContent = null;
    }
}
