/*
 * Binds the drip main screen's tab group, pager, title icon, two unread dots, divider and three
 * tab buttons onto the activity. It routes clicks on the title icon and the back button to
 * onClick, each through a debouncing listener. reset nulls the same nine view fields and leaves
 * the listeners in place.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class DripMainActivity$$ViewInjector<T extends DripMainActivity> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// Each lookup fails with the quoted description if the id is missing. castView checks the
		// found view against the field's type.
		view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
		target.radioGroup = (RadioGroup) finder.castView(view, R.id.tab_btn, "field 'radioGroup'");

		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
		target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");

		// The title icon is both a field and a click target, so one lookup fills edit and also
		// receives the listener.
		view = finder.findRequiredView(source, R.id.title_edit, "field 'edit' and method 'onClick'");
		target.edit = (ImageView) finder.castView(view, R.id.title_edit, "field 'edit'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});

		view = finder.findRequiredView(source, R.id.point_outside, "field 'pointOutside'");
		target.pointOutside = (TextView) finder.castView(view, R.id.point_outside, "field 'pointOutside'");

		view = finder.findRequiredView(source, R.id.point_inside, "field 'pointInside'");
		target.pointInside = (TextView) finder.castView(view, R.id.point_inside, "field 'pointInside'");

		view = finder.findRequiredView(source, R.id.divier_diary, "field 'divier'");
		// divier is declared as a plain View, so no cast is needed.
		target.divier = view;

		view = finder.findRequiredView(source, R.id.diary, "field 'diary'");
		target.diary = (RadioButton) finder.castView(view, R.id.diary, "field 'diary'");

		view = finder.findRequiredView(source, R.id.inside_circle, "field 'inside'");
		target.inside = (RadioButton) finder.castView(view, R.id.inside_circle, "field 'inside'");

		view = finder.findRequiredView(source, R.id.out_circle, "field 'outside'");
		target.outside = (RadioButton) finder.castView(view, R.id.out_circle, "field 'outside'");

		// back has no field. Its click still goes to onClick, which finishes the activity.
		view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClick(view);
			}
		});
	}

	@Override
	public void reset(T target)
	{
		target.radioGroup = null;
		target.viewpager = null;
		target.edit = null;
		target.pointOutside = null;
		target.pointInside = null;
		target.divier = null;
		target.diary = null;
		target.inside = null;
		target.outside = null;
	}
}
