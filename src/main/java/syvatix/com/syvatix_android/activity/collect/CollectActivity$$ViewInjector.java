/*
 * Connects the collect screen's layout to the fields of a CollectActivity using ButterKnife, and
 * routes clicks back to the activity. inject looks up each view by id, casts it to the field's
 * type, and stores it on the target. For clickable views it also adds a debounced listener that
 * forwards the click to OnClicks. reset later sets every view field back to null.
 */
package syvatix.com.syvatix_android.activity.collect;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syvatix.com.syvatix_android.R;

/**
 * Typed on CollectActivity or a subclass, so it can write the activity's package-visible view
 * fields and call OnClicks directly.
 */
public class CollectActivity$$ViewInjector<T extends syvatix.com.syvatix_android.activity.collect.CollectActivity> implements ButterKnife.Injector<T> {
  /**
   * The views are bound in a fixed order, and each lookup reuses the local view variable, so each
   * setOnClickListener call applies to the lookup just before it. source is the object the finder
   * searches in for the ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and uses the quoted description in
    // its error message. The cast step does the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.rg_collect, "field 'rgCollect'");
    target.rgCollect = (RadioGroup) finder.castView(view, R.id.rg_collect, "field 'rgCollect'");
    view = finder.findRequiredView(source, R.id.vp_collect, "field 'vpPic'");
    target.vpPic = (ViewPager) finder.castView(view, R.id.vp_collect, "field 'vpPic'");
    // The description names both the field and OnClicks, because this one view is stored on the
    // target and also gets a click listener.
    view = finder.findRequiredView(source, R.id.img_add_pic, "field 'imgAddPic' and method 'OnClicks'");
    target.imgAddPic = (ImageView) finder.castView(view, R.id.img_add_pic, "field 'imgAddPic'");
    // DebouncingOnClickListener drops a repeat click that arrives before its posted reset has run,
    // so a quick double tap does not call OnClicks twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Forwards the clicked view itself, so OnClicks can tell the views apart by id.
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_delete_pic, "field 'imgDeletePic' and method 'OnClicks'");
    target.imgDeletePic = (ImageView) finder.castView(view, R.id.img_delete_pic, "field 'imgDeletePic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_profess, "field 'tvProfess' and method 'OnClicks'");
    target.tvProfess = (TextView) finder.castView(view, R.id.tv_profess, "field 'tvProfess'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle'");
    target.edtTitle = (EditText) finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view = finder.findRequiredView(source, R.id.edt_context, "field 'edtContext'");
    target.edtContext = (EditText) finder.castView(view, R.id.edt_context, "field 'edtContext'");
    view = finder.findRequiredView(source, R.id.edt_money, "field 'edtMoney'");
    target.edtMoney = (EditText) finder.castView(view, R.id.edt_money, "field 'edtMoney'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvCollectTime' and method 'OnClicks'");
    target.tvCollectTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvCollectTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mark_end_time, "field 'tvMarkTime' and method 'OnClicks'");
    target.tvMarkTime = (TextView) finder.castView(view, R.id.tv_mark_end_time, "field 'tvMarkTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_mark_add, "field 'imgAddMark' and method 'OnClicks'");
    target.imgAddMark = (ImageView) finder.castView(view, R.id.img_mark_add, "field 'imgAddMark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_mark_minus, "field 'imgMinusMark' and method 'OnClicks'");
    target.imgMinusMark = (ImageView) finder.castView(view, R.id.img_mark_minus, "field 'imgMinusMark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = (TextView) finder.castView(view, R.id.tv_mark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.cb_collect_protocol, "field 'cbProtocol'");
    target.cbProtocol = (CheckBox) finder.castView(view, R.id.cb_collect_protocol, "field 'cbProtocol'");
    view = finder.findRequiredView(source, R.id.tv_collect_sprotocol, "field 'tvProtocol'");
    target.tvProtocol = (TextView) finder.castView(view, R.id.tv_collect_sprotocol, "field 'tvProtocol'");
    // The submit button goes through the same debounce, so a double tap sends only one submit
    // request.
    view = finder.findRequiredView(source, R.id.btn_collect_submit, "field 'btnSubmit' and method 'OnClicks'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_collect_submit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sl_collect, "field 'slSend'");
    target.slSend = (ScrollView) finder.castView(view, R.id.sl_collect, "field 'slSend'");
    view = finder.findRequiredView(source, R.id.wv_collect, "field 'wvWeb'");
    target.wvWeb = (WebView) finder.castView(view, R.id.wv_collect, "field 'wvWeb'");
    // The back view is looked up only to attach the click forwarder and is never stored, which is
    // why reset has no field for it.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClicks(p0);
        }
      });
  }

  /**
   * Clears the same eighteen fields that inject sets, so the activity no longer holds the views
   * after unbinding. Click listeners are left on the views.
   */
  @Override public void reset(T target) {
    target.rgCollect = null;
    target.vpPic = null;
    target.imgAddPic = null;
    target.imgDeletePic = null;
    target.tvProfess = null;
    target.edtTitle = null;
    target.edtContext = null;
    target.edtMoney = null;
    target.tvCollectTime = null;
    target.tvMarkTime = null;
    target.imgAddMark = null;
    target.imgMinusMark = null;
    target.tvMark = null;
    target.cbProtocol = null;
    target.tvProtocol = null;
    target.btnSubmit = null;
    target.slSend = null;
    target.wvWeb = null;
  }
}
