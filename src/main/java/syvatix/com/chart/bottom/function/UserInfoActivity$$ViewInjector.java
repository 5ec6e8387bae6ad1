/*
 * Binds the views of a UserInfoActivity layout to its fields and to its click handler. inject
 * looks up each id in the given source and casts the view into the matching field. For clickable
 * ids it also attaches a listener that forwards to target.onClick, so every click on this screen
 * lands in one switch. reset clears the view fields afterwards. Three ids, rl_roar, rl_discussion
 * and layout_free, get a listener but no field.
 */
package syvatix.com.chart.bottom.function;

import android.view.View;

import butterknife.ButterKnife;

import syvatix.com.syvatix_android.R;

/**
 * T is bounded to UserInfoActivity so that the fields and onClick written below are reachable. The
 * package-private sex and markGroupView fields can be reached only because this class sits in the
 * same package.
 */
public class UserInfoActivity$$ViewInjector<T extends syvatix.com.chart.bottom.function.UserInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here with the quoted
   * description naming the field or method. Ids later in the sequence then get no field and no
   * listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_left_back, "field 'ivBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // A fast double tap therefore reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title is display-only, so it gets a field but no listener.
    view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_middle_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivFunction' and method 'onClick'");
    target.ivFunction = finder.castView(view, R.id.iv_right, "field 'ivFunction'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.cv_play_audio, "field 'cvPlayAudio' and method 'onClick'");
    target.cvPlayAudio = finder.castView(view, R.id.cv_play_audio, "field 'cvPlayAudio'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cv_head, "field 'cvHead'");
    target.cvHead = finder.castView(view, R.id.cv_head, "field 'cvHead'");
    view = finder.findRequiredView(source, R.id.tv_remark_name, "field 'tvRemarkName'");
    target.tvRemarkName = finder.castView(view, R.id.tv_remark_name, "field 'tvRemarkName'");
    view = finder.findRequiredView(source, R.id.tv_original_name, "field 'tvOriginalName'");
    target.tvOriginalName = finder.castView(view, R.id.tv_original_name, "field 'tvOriginalName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onClick'");
    target.ivAttention = finder.castView(view, R.id.iv_attention, "field 'ivAttention'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_set_remark, "field 'rlSetRemark' and method 'onClick'");
    target.rlSetRemark = finder.castView(view, R.id.rl_set_remark, "field 'rlSetRemark'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The rl_drip id is stored in the field named tlDrip. The two names differ, so search by id
    // when tracing this row.
    view = finder.findRequiredView(source, R.id.rl_drip, "field 'tlDrip' and method 'onClick'");
    target.tlDrip = finder.castView(view, R.id.rl_drip, "field 'tlDrip'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'reply_layout' and method 'onClick'");
    target.reply_layout = finder.castView(view, R.id.reply_layout, "field 'reply_layout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.markGroupView, "field 'markGroupView'");
    target.markGroupView = finder.castView(view, R.id.markGroupView, "field 'markGroupView'");
    // The shared view variable is reused for each lookup. Here it holds a view that is needed only
    // for its click, so nothing is stored on the target.
    view = finder.findRequiredView(source, R.id.rl_roar, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_discussion, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_free, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the sixteen injected fields but leaves the click listeners attached to the views. It
   * does not touch cycleViewPager, which inject never sets.
   */
  @Override public void reset(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivFunction = null;
    target.ivBg = null;
    target.cvPlayAudio = null;
    target.cvHead = null;
    target.tvRemarkName = null;
    target.tvOriginalName = null;
    target.tvNum = null;
    target.ivAttention = null;
    target.rlSetRemark = null;
    target.tlDrip = null;
    target.listView = null;
    target.reply_layout = null;
    target.sex = null;
    target.markGroupView = null;
  }
}
