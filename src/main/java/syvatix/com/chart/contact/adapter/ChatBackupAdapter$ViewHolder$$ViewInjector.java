/*
 * Binds the sixteen ViewHolder fields of ChatBackupAdapter to views inside a row. inject finds
 * each view by id in source, casts it to the field's type, and assigns it to the target. reset
 * sets the same fields back to null. Every view is looked up as required, so a row layout that
 * lacks one of these ids fails at inject time rather than leaving a field null.
 */
package syvatix.com.chart.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlelin.opp.im.R;

/**
 * T is bound to ChatBackupAdapter.ViewHolder, so this injector can assign its package-private
 * fields directly.
 */
public class ChatBackupAdapter$ViewHolder$$ViewInjector<T extends ChatBackupAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * source is the row view passed from ViewHolder's constructor, and the quoted field names
     * label the errors raised for a missing or mistyped view.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The remove button, which ChatBackupAdapter uses to start a backup.
        view = (View) finder.findRequiredView(source, R.id.remove, "field 'remove'");
        target.remove = (TextView) finder.castView(view, R.id.remove, "field 'remove'");
        // title is the only id taken from syvatix_android's R, and it must match the @InjectView on
        // nameView in ViewHolder.
        view = (View) finder.findRequiredView(source, syvatix.com.syvatix_android.R.id.title, "field 'nameView'");
        target.nameView = (TextView) finder.castView(view, syvatix.com.syvatix_android.R.id.title, "field 'nameView'");
        // The four head_* containers each hold an avatar grid of matching size, from one to four
        // images, and ChatBackupAdapter shows only one of them at a time.
        view = (View) finder.findRequiredView(source, R.id.head_one, "field 'headOne'");
        target.headOne = (LinearLayout) finder.castView(view, R.id.head_one, "field 'headOne'");
        view = (View) finder.findRequiredView(source, R.id.one_image_one, "field 'oneImageOne'");
        target.oneImageOne = (ImageView) finder.castView(view, R.id.one_image_one, "field 'oneImageOne'");
        view = (View) finder.findRequiredView(source, R.id.head_two, "field 'headTwo'");
        target.headTwo = (LinearLayout) finder.castView(view, R.id.head_two, "field 'headTwo'");
        view = (View) finder.findRequiredView(source, R.id.two_image_one, "field 'twoImageOne'");
        target.twoImageOne = (ImageView) finder.castView(view, R.id.two_image_one, "field 'twoImageOne'");
        view = (View) finder.findRequiredView(source, R.id.two_image_two, "field 'twoImageTwo'");
        target.twoImageTwo = (ImageView) finder.castView(view, R.id.two_image_two, "field 'twoImageTwo'");
        view = (View) finder.findRequiredView(source, R.id.head_three, "field 'headThree'");
        target.headThree = (LinearLayout) finder.castView(view, R.id.head_three, "field 'headThree'");
        view = (View) finder.findRequiredView(source, R.id.three_image_one, "field 'threeImageOne'");
        target.threeImageOne = (ImageView) finder.castView(view, R.id.three_image_one, "field 'threeImageOne'");
        view = (View) finder.findRequiredView(source, R.id.three_image_two, "field 'threeImageTwo'");
        target.threeImageTwo = (ImageView) finder.castView(view, R.id.three_image_two, "field 'threeImageTwo'");
        view = (View) finder.findRequiredView(source, R.id.three_image_three, "field 'threeImageThree'");
        target.threeImageThree = (ImageView) finder.castView(view, R.id.three_image_three, "field 'threeImageThree'");
        view = (View) finder.findRequiredView(source, R.id.head_four, "field 'headFour'");
        target.headFour = (LinearLayout) finder.castView(view, R.id.head_four, "field 'headFour'");
        view = (View) finder.findRequiredView(source, R.id.four_image_one, "field 'fourImageOne'");
        target.fourImageOne = (ImageView) finder.castView(view, R.id.four_image_one, "field 'fourImageOne'");
        view = (View) finder.findRequiredView(source, R.id.four_image_two, "field 'fourImageTwo'");
        target.fourImageTwo = (ImageView) finder.castView(view, R.id.four_image_two, "field 'fourImageTwo'");
        view = (View) finder.findRequiredView(source, R.id.four_image_three, "field 'fourImageThree'");
        target.fourImageThree = (ImageView) finder.castView(view, R.id.four_image_three, "field 'fourImageThree'");
        view = (View) finder.findRequiredView(source, R.id.four_image_four, "field 'fourImageFour'");
        target.fourImageFour = (ImageView) finder.castView(view, R.id.four_image_four, "field 'fourImageFour'");
    }

    /**
     * Clears exactly the fields that inject sets, so the holder no longer references the row's
     * views.
     */
    public void reset(T target) {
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
    }
}
