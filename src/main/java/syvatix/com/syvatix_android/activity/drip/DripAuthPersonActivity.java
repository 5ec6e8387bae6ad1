/*
 * Lets the user pick who may see a post, and returns the choice to the caller: only themselves,
 * everyone, or a set of chosen contacts. The incoming whoWatch, both and focus extras set the
 * initial radio button and the two labels. Two contact pickers fill bothFocus and mineFocus
 * through onActivityResult. The confirm button joins the picked users' uids into a comma-separated
 * whoWatch result. setCheckState moves the checkmark drawable to the chosen button and shows the
 * contact rows only for the third option.
 */
package syvatix.com.syvatix_android.activity.drip;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.tool.chart.ReleationUser;

import java.util.ArrayList;

import syvatix.com.chart.group.ContactsSelectActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;

public class DripAuthPersonActivity extends FrameActivity implements RadioGroup.OnCheckedChangeListener{

    /**
     * Request codes for the two contact pickers. onClicks passes the literals 1 and 2, which must
     * stay equal to these for onActivityResult to match them.
     */
    private static final int GETBOTHFOCUS = 1;
    private static final int GETMINEFOCUS = 2;

    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;
    @InjectView(R.id.only_person)
    RadioButton only;
    @InjectView(R.id.all_people)
    RadioButton all;
    @InjectView(R.id.auth_person)
    RadioButton auth;
    @InjectView(R.id.layout_auth)
    LinearLayout layoutAuth;
    @InjectView(R.id.both_persion)
    TextView bothPersion;
    @InjectView(R.id.focus_persion)
    TextView focusPersion;

    private Drawable drawable;
    /**
     * whoWatch arrives from the caller as one of the two fixed labels or as a uid list. both and
     * focus hold the comma-separated nicknames shown in the two label views.
     */
    private String whoWatch,both,focus;
    /**
     * Null until the matching picker returns. bothFocus entries contribute their user, mineFocus
     * entries contribute their userOfUid.
     */
    private ArrayList<ReleationUser> bothFocus,mineFocus;

    @OnClick({R.id.back,R.id.title_complete,R.id.layout_tofocus,R.id.layout_befocus})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_complete:
                // Each checked option overwrites the data extra, so only the checked button's
                // value reaches the caller. With none checked, finish runs without setResult.
                Intent intent = new Intent(this,DripPublishActivity.class);
                if(only.isChecked()){
                    intent.putExtra("data","仅自己");
                    setResult(RESULT_OK,intent);
                }
                if(all.isChecked()){
                    intent.putExtra("data","所有人");
                    setResult(RESULT_OK,intent);
                }
                if(auth.isChecked()){
                    // Uids are appended to whoWatch, bothFocus first and then mineFocus: bothFocus
                    // uids 7 and 9 plus mineFocus uid 4 give "7,9,4". If neither picker returned,
                    // both lists are null and whoWatch keeps the value received from the caller.
                    if(!CheckUtil.isNull(bothFocus)){
                        for(ReleationUser user : bothFocus){
                            if(CheckUtil.isNull(whoWatch)) whoWatch=user.user.getUid();
                            else whoWatch+=","+user.user.getUid();
                        }
                    }
                    if(!CheckUtil.isNull(mineFocus)){
                        for(ReleationUser user : mineFocus){
                            if(CheckUtil.isNull(whoWatch)) whoWatch=user.userOfUid.getUid();
                            else whoWatch+=","+user.userOfUid.getUid();
                        }
                    }
                    // Breaking here skips finish, so the screen stays open with the toast until a
                    // contact is chosen.
                    if(CheckUtil.isNull(whoWatch)) {
                        showToast("请选择不给谁看");
                        break;
                    }
                    intent.putExtra("both",both);
                    intent.putExtra("focus",focus);
                    intent.putExtra("data",whoWatch);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.layout_tofocus:
                Bundle bundle1= new Bundle();
                // The type value is read by ContactsSelectActivity. Request 1 fills bothFocus and
                // request 2 fills mineFocus when the picker returns.
                bundle1.putInt("type", 1);
                startForResult(bundle1, 1, ContactsSelectActivity.class);
                break;
            case R.id.layout_befocus:
                Bundle bundle2= new Bundle();
                bundle2.putInt("type", 3);
                startForResult(bundle2, 2, ContactsSelectActivity.class);
                break;
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        whoWatch = getIntent().getStringExtra("whoWatch");
        both = getIntent().getStringExtra("both");
        focus = getIntent().getStringExtra("focus");
        // Loaded here because setCheckState, called from initComponent and the radio listener,
        // places this drawable on the chosen button.
        drawable= getResources().getDrawable(R.drawable.check_orange);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is accepted only with result code 2. Any other code, such as a cancel,
        // leaves the lists and labels unchanged.
        if (requestCode == GETBOTHFOCUS && resultCode == 2) {
            bothFocus = (ArrayList<ReleationUser>) data.getSerializableExtra("data");
            // Clearing whoWatch makes the confirm step build it from the lists alone. If the other
            // list was never picked, its label still shows the caller's text with no list behind
            // it, so that label is blanked too.
            whoWatch="";
            both="";
            if(mineFocus==null){
                focus="";
                focusPersion.setText(focus);
            }
            // Nicknames are joined the same way as uids: entries a and b give "a,b".
            for(ReleationUser user : bothFocus){
                if(CheckUtil.isNull(both)){
                    both=user.user.getNickname();
                }else both+=","+user.user.getNickname();
            }
            bothPersion.setText(both);
        }
        if (requestCode == GETMINEFOCUS && resultCode == 2) {
            mineFocus = (ArrayList<ReleationUser>) data.getSerializableExtra("data");
            whoWatch="";
            focus="";
            if(bothFocus==null){
                both="";
                bothPersion.setText(both);
            }
            for(ReleationUser user : mineFocus){
                if(CheckUtil.isNull(focus)){
                    focus=user.userOfUid.getNickname();
                }else focus+=","+user.userOfUid.getNickname();
            }
            focusPersion.setText(focus);
        }
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_drip_auth);
        // Any incoming whoWatch other than the two labels, including a uid list, selects the third
        // option and shows the contact rows. The two label cases blank whoWatch so that a uid list
        // can later be built from scratch.
        if(!CheckUtil.checkEquels(whoWatch,"所有人") && !CheckUtil.checkEquels(whoWatch,"仅自己")){
            auth.setChecked(true);
            setCheckState(auth,View.VISIBLE);
        }else if(CheckUtil.checkEquels(whoWatch,"所有人")){
            setCheckState(all, View.GONE);
            all.setChecked(true);
            whoWatch="";
        }else if(CheckUtil.checkEquels(whoWatch,"仅自己")) {
            setCheckState(only, View.GONE);
            only.setChecked(true);
            whoWatch="";
        }
    }

    @Override
    protected void initData() {
        // Shows the nicknames received from the caller until a picker replaces them.
        bothPersion.setText(both);
        focusPersion.setText(focus);
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            // GONE hides the contact rows for the two fixed options; VISIBLE shows them for the
            // third.
            case R.id.all_people:
                setCheckState(all,View.GONE);
                break;
            case R.id.only_person:
                setCheckState(only,View.GONE);
                break;
            case R.id.auth_person:
                setCheckState(auth,View.VISIBLE);
                break;
        }
    }

    private void setCheckState(RadioButton btn,int vis){
        // All three buttons are cleared first, so only btn ends up with the checkmark on its right
        // side.
        only.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        all.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        auth.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        layoutAuth.setVisibility(vis);
    }
}
