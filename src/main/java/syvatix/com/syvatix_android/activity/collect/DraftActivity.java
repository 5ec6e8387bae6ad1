/*
 * Shows the bidding screen started from the collect page's script, inflating its layout after the
 * base class setup.
 */
package syvatix.com.syvatix_android.activity.collect;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

/**
 * 投标
 */
public class DraftActivity
    extends FrameActivity {

  @Override
  protected void initComponent() {
    super.initComponent();
    setContentView(R.layout.activity_draft);
  }

  @Override
  protected void initData() {
    super.initData();
  }
}
