/*
 * Binds the fragment's view fields and click handling to views looked up by resource id in a given
 * source, and later clears those fields. inject finds each required view, casts it to the field's
 * declared type and assigns it. For ids that also take clicks, it attaches a debounced listener
 * that passes the clicked view to the target's single onClick, which then branches on the view id.
 * reset nulls the eleven fields but leaves every listener attached. inject has to run after the
 * layout exists, and reset once the fragment gives up its views.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlelin.library.view.CircleImageView;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.view.NExpandableListView;
import syvatix.com.syvatix_android.view.mark.MarkGroupView;

/**
 * The type bound lets this injector, which sits in the fragment's package, write the
 * package-private fields of MarkMainFragment and of any subclass.
 */
public class MarkMainFragment$$ViewInjector<T extends MarkMainFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if an id is missing, and castView throws if a view is not the
     * declared type. The description strings only feed those error messages. If injection stops
     * part way, the fields set before the failure stay set.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call applies to the
        // view found just before it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        //给目标类的成员变量name赋值
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        // photo is both a field and a click target, so its description names the field and the
        // method for the lookup error.
        view = (View) finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClick'");
        target.photo = (CircleImageView) finder.castView(view, R.id.photo, "field 'photo'");
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // quick double tap triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final, so each anonymous listener keeps a reference to the fragment
                // and forwards to the same onClick.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (NExpandableListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.user_no, "field 'userNo'");
        target.userNo = (TextView) finder.castView(view, R.id.user_no, "field 'userNo'");
        view = (View) finder.findRequiredView(source, R.id.user_age, "field 'age'");
        target.age = (TextView) finder.castView(view, R.id.user_age, "field 'age'");
        view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = (RelativeLayout) finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
        target.add = (ImageView) finder.castView(view, R.id.add, "field 'add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.search_all, "field 'searchAll' and method 'onClick'");
        target.searchAll = (ImageView) finder.castView(view, R.id.search_all, "field 'searchAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.markGroupView, "field 'markGroupView'");
        target.markGroupView = (MarkGroupView) finder.castView(view, R.id.markGroupView, "field 'markGroupView'");
        // From here on, the ids have no field, only a click handler, so the view is looked up just
        // to attach the listener.
        view = (View) finder.findRequiredView(source, R.id.qr_code, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.little, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.roar, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.discussion, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.friends, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.addGroup, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.free, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared. The listeners stay on the views and still hold the target
     * through their captured reference.
     */
    public void reset(T target) {
        target.name = null;
        target.photo = null;
        target.listView = null;
        target.userNo = null;
        target.age = null;
        target.titleLayout = null;
        target.back = null;
        target.title = null;
        target.add = null;
        target.searchAll = null;
        target.markGroupView = null;
    }
}
