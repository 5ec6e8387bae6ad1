/*
 * Fills GuideActivity's pager, open button and four page-indicator radio buttons from the inflated
 * layout, and sets all six back to null on reset. The finder fails with the quoted field name if
 * an id is missing or its view cannot be cast to the field's type.
 */
package syvatix.com.syvatix_android.activity.auth;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.open, "field 'mOpenBtn'");
        target.mOpenBtn = finder.castView(view, R.id.open, "field 'mOpenBtn'");
        view = finder.findRequiredView(source, R.id.guide_one, "field 'guideOne'");
        target.guideOne = finder.castView(view, R.id.guide_one, "field 'guideOne'");
        view = finder.findRequiredView(source, R.id.guide_two, "field 'guideTwo'");
        target.guideTwo = finder.castView(view, R.id.guide_two, "field 'guideTwo'");
        view = finder.findRequiredView(source, R.id.guide_three, "field 'guideThree'");
        target.guideThree = finder.castView(view, R.id.guide_three, "field 'guideThree'");
        view = finder.findRequiredView(source, R.id.guide_four, "field 'guideFour'");
        target.guideFour = finder.castView(view, R.id.guide_four, "field 'guideFour'");
    }

    @Override
    public void reset(T target) {
        target.mViewPager = null;
        target.mOpenBtn = null;
        target.guideOne = null;
        target.guideTwo = null;
        target.guideThree = null;
        target.guideFour = null;
    }
}
