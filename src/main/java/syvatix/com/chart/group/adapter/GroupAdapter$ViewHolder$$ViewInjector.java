/*
 * Binds the sixteen views of GroupAdapter.ViewHolder from a group row's layout: inject looks up
 * each view by resource id, casts it to the field's declared type and stores it on the holder, and
 * reset sets the same sixteen fields back to null. ButterKnife.inject(this, view) in the
 * ViewHolder constructor runs inject, with the row view as source. Every id except other_name
 * comes from the com.zenlelin.opp.im R class, and other_name comes from the app's own R class, so
 * the inflated layout must contain views for both.
 */
package syvatix.com.chart.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlelin.opp.im.R;

/**
 * The bound T extends GroupAdapter.ViewHolder lets inject assign the holder's package-private
 * fields directly, which compiles only because this class sits in the holder's package.
 */
public class GroupAdapter$ViewHolder$$ViewInjector<T extends GroupAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls first runs findRequiredView, which fails with an error quoting the
     * description string when source has no view with that id, then castView, which fails the same
     * way when the view is not of the field's type. A layout missing any one id therefore stops
     * the whole row from binding instead of leaving a single field null.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.head_one, "field 'headOne'");
        target.headOne = (LinearLayout) finder.castView(view, R.id.head_one, "field 'headOne'");
        view = finder.findRequiredView(source, R.id.one_image_one, "field 'oneImageOne'");
        target.oneImageOne = (ImageView) finder.castView(view, R.id.one_image_one, "field 'oneImageOne'");
        view = finder.findRequiredView(source, R.id.head_two, "field 'headTwo'");
        target.headTwo = (LinearLayout) finder.castView(view, R.id.head_two, "field 'headTwo'");
        view = finder.findRequiredView(source, R.id.two_image_one, "field 'twoImageOne'");
        target.twoImageOne = (ImageView) finder.castView(view, R.id.two_image_one, "field 'twoImageOne'");
        view = finder.findRequiredView(source, R.id.two_image_two, "field 'twoImageTwo'");
        target.twoImageTwo = (ImageView) finder.castView(view, R.id.two_image_two, "field 'twoImageTwo'");
        view = finder.findRequiredView(source, R.id.head_three, "field 'headThree'");
        target.headThree = (LinearLayout) finder.castView(view, R.id.head_three, "field 'headThree'");
        view = finder.findRequiredView(source, R.id.three_image_one, "field 'threeImageOne'");
        target.threeImageOne = (ImageView) finder.castView(view, R.id.three_image_one, "field 'threeImageOne'");
        view = finder.findRequiredView(source, R.id.three_image_two, "field 'threeImageTwo'");
        target.threeImageTwo = (ImageView) finder.castView(view, R.id.three_image_two, "field 'threeImageTwo'");
        view = finder.findRequiredView(source, R.id.three_image_three, "field 'threeImageThree'");
        target.threeImageThree = (ImageView) finder.castView(view, R.id.three_image_three, "field 'threeImageThree'");
        view = finder.findRequiredView(source, R.id.head_four, "field 'headFour'");
        target.headFour = (LinearLayout) finder.castView(view, R.id.head_four, "field 'headFour'");
        view = finder.findRequiredView(source, R.id.four_image_one, "field 'fourImageOne'");
        target.fourImageOne = (ImageView) finder.castView(view, R.id.four_image_one, "field 'fourImageOne'");
        view = finder.findRequiredView(source, R.id.four_image_two, "field 'fourImageTwo'");
        target.fourImageTwo = (ImageView) finder.castView(view, R.id.four_image_two, "field 'fourImageTwo'");
        view = finder.findRequiredView(source, R.id.four_image_three, "field 'fourImageThree'");
        target.fourImageThree = (ImageView) finder.castView(view, R.id.four_image_three, "field 'fourImageThree'");
        view = finder.findRequiredView(source, R.id.four_image_four, "field 'fourImageFour'");
        target.fourImageFour = (ImageView) finder.castView(view, R.id.four_image_four, "field 'fourImageFour'");
        // This lookup uses the app's R id, the same id the holder's @InjectView names for
        // otherName, unlike every lookup above it.
        view = finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.other_name, "field 'otherName'");
        target.otherName = (TextView) finder.castView(view, syvatix.com.syvatix_android.R.id.other_name, "field 'otherName'");
    }

    /**
     * Clears exactly the fields inject assigns, in the same order, so the holder drops its
     * references to the row's views. A field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.name = null;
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
        target.otherName = null;
    }
}
