/*
 * Runs the collect screen, which switches between a native form and a WebView showing remote
 * collect pages. Choosing a radio tab either shows the form or copies the app's cookie into the
 * WebView and loads that tab's page. The form checks that title and content are filled in, sends
 * them through CollectApi, and on success opens a payment page for the returned order id. The
 * page's script can call the inner JS object to read the stored login user or to open
 * DraftActivity.
 */
package syvatix.com.syvatix_android.activity.collect;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.VolleyUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.CollectApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.base.WebActivity;

public class CollectActivity
    extends FrameActivity {

  @InjectView(R.id.rg_collect)
  RadioGroup   rgCollect;

  @InjectView(R.id.vp_collect)
  ViewPager    vpPic;
  @InjectView(R.id.img_add_pic)
  ImageView    imgAddPic;
  @InjectView(R.id.img_delete_pic)
  ImageView    imgDeletePic;

  @InjectView(R.id.tv_profess)
  TextView     tvProfess;

  @InjectView(R.id.edt_title)
  EditText     edtTitle;

  @InjectView(R.id.edt_context)
  EditText     edtContext;

  @InjectView(R.id.edt_money)
  EditText     edtMoney;
  @InjectView(R.id.tv_end_time)
  TextView     tvCollectTime;
  @InjectView(R.id.tv_mark_end_time)
  TextView     tvMarkTime;

  @InjectView(R.id.img_mark_add)
  ImageView    imgAddMark;
  @InjectView(R.id.img_mark_minus)
  ImageView    imgMinusMark;
  @InjectView(R.id.tv_mark)
  TextView     tvMark;

  @InjectView(R.id.cb_collect_protocol)
  CheckBox     cbProtocol;

  @InjectView(R.id.tv_collect_sprotocol)
  TextView     tvProtocol;

  @InjectView(R.id.btn_collect_submit)
  Button       btnSubmit;

  @InjectView(R.id.sl_collect)
  ScrollView   slSend;

  @InjectView(R.id.wv_collect)
  WebView      wvWeb;

  /**
   * This is the number shown in tvMark. It starts at 1 and the minus button never takes it below
   * 0.
   */
  private int  markConut = 1;

  /**
   * Compared case-insensitively with the host of each link clicked in the WebView.
   */
  private static final String COLLECT_HOST = "www.collect-site.example";

  @Override
  protected void initComponent() {
    setContentView(R.layout.activity_collect);
  }

  @Override
  protected void initData() {
    wvWeb.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (COLLECT_HOST.equalsIgnoreCase(uri.getHost())) {
          view.loadUrl(url);
        } else {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
          } catch (ActivityNotFoundException e) {
            // If no installed app can open the link, it is only logged and the WebView stays where
            // it is.
            Log.w("test", "no activity for: " + url);
          }
        }
        return true;
      }
    });

    wvWeb.getSettings().setJavaScriptEnabled(true);
    // The page reaches the JS methods as window.android_js. This needs the JavaScript setting on
    // the line above.
    wvWeb.addJavascriptInterface(new JS(), "android_js");

    rgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Clears the back history before every tab change, so pages from the last tab can't be
        // reached by going back.
        wvWeb.clearHistory();
        switch (id) {
        case R.id.rb_collect_index0:
          slSend.setVisibility(View.VISIBLE);
          wvWeb.setVisibility(View.GONE);
          break;
        case R.id.rb_collect_index1:
          slSend.setVisibility(View.GONE);
          wvWeb.setVisibility(View.VISIBLE);
          String url1 = "https://www.collect-site.example/chuchu/index.html#!/collect/collecting";
          // The cookie must be set before loadUrl so that the first request for the page already
          // carries it.
          synCookies(CollectActivity.this, url1);
          wvWeb.loadUrl(url1);
          break;
        case R.id.rb_collect_index2:
          slSend.setVisibility(View.GONE);
          wvWeb.setVisibility(View.VISIBLE);
          String url2 = "https://www.collect-site.example/chuchu/index.html#!/collect/startVote";
          synCookies(CollectActivity.this, url2);
          wvWeb.loadUrl(url2);
          break;
        case R.id.rb_collect_index3:
          slSend.setVisibility(View.GONE);
          wvWeb.setVisibility(View.VISIBLE);
          String url3 = "https://www.collect-site.example/chuchu/index.html#!/collect/collectResult";
          synCookies(CollectActivity.this, url3);
          wvWeb.loadUrl(url3);
          break;
        default:
          break;
        }
      }
    });
  }

  /**
   * 监听点击
   */
  @OnClick({
      R.id.back, R.id.img_add_pic, R.id.img_delete_pic, R.id.tv_profess, R.id.tv_end_time,
      R.id.tv_mark_end_time, R.id.img_mark_add, R.id.img_mark_minus, R.id.btn_collect_submit })
  void OnClicks(View v) {
    switch (v.getId()) {
    case R.id.back:
      finish();
      break;
    case R.id.img_mark_minus:
      // Keeps the count at 0 or above. From 1, one tap gives 0, and a second tap leaves it at 0.
      if (markConut <= 0) {
        markConut = 0;
      } else {
        markConut--;
      }
      // The count is turned into a String first, since setText(int) would treat the number as a
      // string resource id.
      tvMark.setText(markConut + "");
      break;
    case R.id.img_mark_add:
      markConut++;
      tvMark.setText(markConut + "");
      break;
    case R.id.btn_collect_submit:
      clickSubmit();
      break;
    default:
      break;
    }
  }

  /**
   * 发起征集
   */
  private void clickSubmit() {
    String title = edtTitle.getText()
        .toString();
    String content = edtContext.getText()
        .toString();
    String bidFile = "";
    String collectMoney = edtMoney.getText()
        .toString();
    String professTag = tvProfess.getText()
        .toString();
    String signCount = tvMark.getText()
        .toString();
    String endTime = tvMarkTime.getText()
        .toString();
    String winTime = tvCollectTime.getText()
        .toString();

    // Only title and content are checked here, and the amount and times are sent as entered, even
    // if empty.
    if (TextUtils.isEmpty(title)) {
      showToast("标题不能为空");
      return;
    }
    if (TextUtils.isEmpty(content)) {
      showToast("详情不能为空");
      return;
    }

    CollectApi.getInstance()
        .send(title, content, bidFile, collectMoney, professTag, signCount, endTime, winTime,
            new GsonRequest.GsonListener<JsonResponse>() {

              @Override
              public void onSuccessResponse(JsonResponse data) {
                CollectBean bean = data.getData(CollectBean.class);
                // The amount the user typed becomes the payment fee, and the new record's id
                // becomes the order id.
                gotoPay(collectMoney, bean.getId());
              }

              @Override
              public void onFailResponse(JsonResponse data) {
                showToast("发起征集失败");
              }
            });
  }

  /**
   * 打开支付页面
   * @param fee 支付金额
   * @param id 订单id
   */
  private void gotoPay(String fee, String id) {
    // For example, fee "10" and id "42" give
    // "...&orderId=42&payType=0&totalAmount=10&tradeType=0".
    final String url = "http://www.collect-site.example/cc-cloud-app-api/cashier/goBank.html?productName=" +
                       "征集支付" + "&orderId=" + id + "&payType=" + 0 +
                       "&totalAmount=" + fee + "&tradeType=0";
    WebActivity.openWebViewActivity(CollectActivity.this, "支付", url);
  }

  /**
   * WebView calls these methods on a background thread, not the UI thread.
   */
  public class JS {

    @JavascriptInterface
    public void myBidFunc(final String bidTaskId, final String id) {

      // Moves to the UI thread before building the intent and starting the activity.
      CollectActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          final Intent intent1 =
              new Intent(CollectActivity.this, DraftActivity.class);
          intent1.putExtra("bidTaskId", bidTaskId);
          intent1.putExtra("id", id);
          startActivity(intent1);
        }
      });
    }

    @JavascriptInterface
    public String getUser() {
      // Returns whatever preference holds under "login_user".
      return preference.getString("login_user");
    }
  }

  /**
   * 添加cookie
   */
  public static void synCookies(Context context, String url) {
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.removeSessionCookie();
    String cookies = VolleyUtil.COOKIEC;
    Log.i("test", "synCookies: " + url);
    cookieManager.setCookie(url, cookies);
    CookieSyncManager.getInstance()
        .sync();

  }

  /**
   * Type for the data in the submit response. clickSubmit reads only id from it.
   */
  public static class CollectBean {
    private String id;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }
  }
}
