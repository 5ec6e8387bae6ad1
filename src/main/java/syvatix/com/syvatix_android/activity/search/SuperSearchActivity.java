/*
 * Lets the user fill nine tag slots, arranged as three condition rows of three tags, and then
 * opens ResultActivity with a combined search string. Tapping a slot opens a prompt whose result
 * is written into the slot last tapped. A long press opens a delete dialog that clears the pressed
 * slot. The quite button builds the string from the slots' texts, and the back button finishes the
 * screen.
 */
package syvatix.com.syvatix_android.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.MarkGroup;
import syvatix.com.syvatix_android.dialog.mine.ListViewSelectDialog;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.dialog.search.SearchDeleteDialog;

public class SuperSearchActivity extends FrameActivity {
    @InjectView(R.id.conOneTagOne)
    TextView conOneTagOne;
    @InjectView(R.id.conOneTagTwo)
    TextView conOneTagTwo;
    @InjectView(R.id.conOneTagThree)
    TextView conOneTagThree;
    @InjectView(R.id.conTwoTagOne)
    TextView conTwoTagOne;
    @InjectView(R.id.conTwoTagTwo)
    TextView conTwoTagTwo;
    @InjectView(R.id.conTwoTagThree)
    TextView conTwoTagThree;
    @InjectView(R.id.conThreeTagOne)
    TextView conThreeTagOne;
    @InjectView(R.id.conThreeTagTwo)
    TextView conThreeTagTwo;
    @InjectView(R.id.conThreeTagThree)
    TextView conThreeTagThree;
    private PromptDialog dialog;
    /**
     * Holds the nine slots in row order; superSearch reads positions 0 to 2, 3 to 5 and 6 to 8 as
     * the three condition rows, so the add order below matters.
     */
    private List<TextView> textViews;
    private SearchDeleteDialog searchDeleteDialog;
    private ListViewSelectDialog typeDialog;
    private List<MarkGroup> markGroups;
    /**
     * The slot the prompt writes into; it stays -1 until a slot is tapped, so the prompt must be
     * opened only from a slot's click listener.
     */
    private int index = -1;
    /**
     * Combined keyword string, built in superSearch and passed to ResultActivity.
     */
    private String allKey;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_super_search);
        textViews = new ArrayList<>();
        dialog = new PromptDialog(context);
        searchDeleteDialog = new SearchDeleteDialog(context);
        dialog.setDialogType(2);
        dialog.setTitle("请输入标签");
        dialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object returnData) {
                // Fills the tapped slot and switches it to the filled-tag background.
                textViews.get(index).setText((String) returnData);
                textViews.get(index).setBackgroundResource(R.drawable.shake_tab_shape);
            }

            @Override
            public void cancel(Object returnData) {

            }
        });
        searchDeleteDialog.setCallback(new SearchDeleteDialog.Callback() {
            @Override
            public void callback(TextView textView) {
                // Clears the slot that was passed to show(view) and restores the add background.
                textView.setText("");
                textView.setBackgroundResource(R.drawable.add_tags);
            }
        });

        textViews.add(conOneTagOne);
        textViews.add(conOneTagTwo);
        textViews.add(conOneTagThree);
        textViews.add(conTwoTagOne);
        textViews.add(conTwoTagTwo);
        textViews.add(conTwoTagThree);
        textViews.add(conThreeTagOne);
        textViews.add(conThreeTagTwo);
        textViews.add(conThreeTagThree);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        for (int i = 0; i < textViews.size(); i++) {
            // The final copy gives each listener its own slot number, since the loop variable
            // cannot be captured.
            final int tvIndex = i;
            textViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = tvIndex;
                    // Clears the prompt so text from the previous slot does not show.
                    dialog.cleanInput();
                    dialog.show();
                }
            });
        }

        for (TextView tv : textViews) {
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    searchDeleteDialog.show(view);
                    return true;
                }
            });
        }

    }

    @OnClick({R.id.back, R.id.quite})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.quite:
                superSearch();
                break;
        }
    }

    private void superSearch() {
        String keyWord = "";
        String keyWord2 = "";
        String keyWord3 = "";
        // For example, if slots 0 and 1 hold a and b, slot 8 holds c, and every other slot counts
        // as null to CheckUtil.isNull, then keyWord is a,b, keyWord2 keeps its initial value,
        // keyWord3 is c, and allKey is a,b::c.
        for (int i = 0; i < textViews.size(); i++) {
            if (i >= 0 && i < 3) {
                String temp = textViews.get(i).getText().toString();
                if (!CheckUtil.isNull(temp)) {
                    if (CheckUtil.isNull(keyWord)) {
                        keyWord = temp;
                    } else {
                        keyWord += "," + temp;
                    }
                }
            } else if (i >= 3 && i < 6) {
                String temp = textViews.get(i).getText().toString();
                if (!CheckUtil.isNull(temp)) {
                    if (CheckUtil.isNull(keyWord2)) {
                        keyWord2 = temp;
                    } else {
                        keyWord2 += "," + temp;
                    }
                }
            } else if (i >= 6 && i < 9) {
                String temp = textViews.get(i).getText().toString();
                if (!CheckUtil.isNull(temp)) {
                    if (CheckUtil.isNull(keyWord3)) {
                        keyWord3 = temp;
                    } else {
                        keyWord3 += "," + temp;
                    }
                }
            }
        }
        // If no slot has text, only a toast is shown and no screen opens.
        if (CheckUtil.isNull(keyWord) && CheckUtil.isNull(keyWord2) && CheckUtil.isNull(keyWord3)) {
            showToast("请填写关键字");
        } else {
            // Tags of one condition row are joined by ',', the three rows by ':'
            allKey = keyWord + ":" + keyWord2 + ":" + keyWord3;
            LogUtil.e("msg", allKey);
            getMarkGroup();
        }
    }

    /**
     * Passes allKey straight to openSearchActivity; no dialog is shown on this path.
     */
    private void openTypeDialog() {
        openSearchActivity(allKey);
    }

    /**
     * ResultActivity opens without closing this screen, so pressing back returns to the filled
     * slots; SuperSearch is set to true and Area to an empty string.
     */
    private void openSearchActivity(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("Search", str);
        bundle.putBoolean("SuperSearch", true);
        bundle.putString("Area", "");
        openActivityNotClose(ResultActivity.class, bundle);
    }

    /**
     * Only forwards to openTypeDialog, so a non-empty search opens ResultActivity right away.
     */
    private void getMarkGroup() {
        openTypeDialog();
    }
}
