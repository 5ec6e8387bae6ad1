/*
 * Binds the doodle fragment's three view fields. inject looks up each required view by its id in
 * source, casts it to the field's type and assigns it to target, and reset sets the same fields
 * back to null. If a required view is missing from the layout, the lookup fails instead of leaving
 * a null field.
 */
package syvatix.com.syvatix_android.fragment.vent;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.view.pain.PaintCanvas;

public class VentDoodleFragment$$ViewInjector<T extends VentDoodleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.doodle_hint, "field 'title'");
    target.title = finder.castView(view, R.id.doodle_hint, "field 'title'");
    view = finder.findRequiredView(source, R.id.paintCanvas, "field 'paintCanvas'");
    target.paintCanvas = finder.castView(view, R.id.paintCanvas, "field 'paintCanvas'");
    view = finder.findRequiredView(source, R.id.tab_btn, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.tab_btn, "field 'radioGroup'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.paintCanvas = null;
    target.radioGroup = null;
  }
}
