/*
 * Binds the five views of a NormalMarkFragment: the confirm button, the text input, the
 * recommended and selected tag grids, and the input list. Each lookup fails if its view is absent
 * from the layout, and the cast follows the field's declared type. reset sets every bound field to
 * null so the fragment no longer holds the views once they are destroyed.
 */
package syvatix.com.syvatix_android.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenlelin.library.view.NGridView;
import com.zenlelin.library.view.NListView;

import syvatix.com.syvatix_android.R;

public class NormalMarkFragment$$ViewInjector<T extends NormalMarkFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.support_mark, "field 'supportMark'");
    target.supportMark = finder.castView(view, R.id.support_mark, "field 'supportMark'");
    view = finder.findRequiredView(source, R.id.select_mark, "field 'selectMark'");
    target.selectMark = finder.castView(view, R.id.select_mark, "field 'selectMark'");
    view = finder.findRequiredView(source, R.id.input_mark, "field 'inputMark'");
    target.inputMark = finder.castView(view, R.id.input_mark, "field 'inputMark'");
  }

  @Override public void reset(T target) {
    target.okBtn = null;
    target.content = null;
    target.supportMark = null;
    target.selectMark = null;
    target.inputMark = null;
  }
}
