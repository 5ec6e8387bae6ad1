/*
 * Binds the auth-person screen's views to the activity's fields and wires its click handlers.
 * inject looks up each view by id in source through the finder, casts it to the field's type and
 * stores it on target; reset later clears those fields. Four clickable ids all route to the single
 * onClicks method, which branches on the view id.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

public class DripAuthPersonActivity$$ViewInjector<T extends DripAuthPersonActivity> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails with an error naming the given description if the id is absent
		// from source, so every one of these ids must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
		target.radioGroup = (RadioGroup) finder.castView(view, R.id.radio_group, "field 'radioGroup'");

		view = finder.findRequiredView(source, R.id.only_person, "field 'only'");
		target.only = (RadioButton) finder.castView(view, R.id.only_person, "field 'only'");

		view = finder.findRequiredView(source, R.id.all_people, "field 'all'");
		target.all = (RadioButton) finder.castView(view, R.id.all_people, "field 'all'");

		view = finder.findRequiredView(source, R.id.auth_person, "field 'auth'");
		target.auth = (RadioButton) finder.castView(view, R.id.auth_person, "field 'auth'");

		view = finder.findRequiredView(source, R.id.layout_auth, "field 'layoutAuth'");
		target.layoutAuth = (LinearLayout) finder.castView(view, R.id.layout_auth, "field 'layoutAuth'");

		view = finder.findRequiredView(source, R.id.both_persion, "field 'bothPersion'");
		target.bothPersion = (TextView) finder.castView(view, R.id.both_persion, "field 'bothPersion'");

		view = finder.findRequiredView(source, R.id.focus_persion, "field 'focusPersion'");
		target.focusPersion = (TextView) finder.castView(view, R.id.focus_persion, "field 'focusPersion'");

		// Click-only ids get no field. Each one wraps a call to target.onClicks in ButterKnife's
		// debouncing listener, which drops rapid repeat clicks.
		view = finder.findRequiredView(source, R.id.back, "method 'onClicks'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClicks(view);
			}
		});

		view = finder.findRequiredView(source, R.id.title_complete, "method 'onClicks'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClicks(view);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_tofocus, "method 'onClicks'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClicks(view);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_befocus, "method 'onClicks'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onClicks(view);
			}
		});
	}

	@Override
	public void reset(T target)
	{
		// Only the seven view fields are cleared; the click listeners set in inject stay attached
		// to their views.
		target.radioGroup = null;
		target.only = null;
		target.all = null;
		target.auth = null;
		target.layoutAuth = null;
		target.bothPersion = null;
		target.focusPersion = null;
	}
}
