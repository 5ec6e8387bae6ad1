/*
 * Drives the user-number prompt on the profile screen from end to end. It opens the dialog from
 * the number field and checks the input's type and line limit. It checks that an empty entry is
 * refused and that long input is cut to 16 digits. It then saves a valid number and checks that
 * the preference, the field and its clickability all change.
 */
package syvatix.com.syvatix_android.dialog.mine;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlelin.library.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.mine.MineDataActivity;

@RunWith(AppRunner.class)
public class PromptDialogTest {

    /** 修改处号 on the profile screen: a one-line number input cut at 16 digits; empty input keeps the dialog open. */
    @Test
    public void userNumberDialogTakesDigits() throws Exception {
        Phone.seedUser("13655530001", "戊");
        Phone.login("13655530001");
        // Opened with firstIn set to false, the same extra the tag page sends when it opens this
        // screen.
        MineDataActivity mine = Robolectric.buildActivity(MineDataActivity.class,
                new Intent().putExtra("firstIn", false)).setup().get();
        TextView userNo = mine.findViewById(R.id.mine_data_userno);
        // The number field is filled from a server reply, so the click waits until the field has
        // text.
        Phone.waitFor(() -> userNo.getText().length() > 0);
        userNo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_operate_input);
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        assertEquals(1, input.getMaxLines());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A 20-digit entry keeps only its first 16 digits, because the field's length limit drops
        // the rest.
        input.setText("12345678901234567890");
        assertEquals("1234567890123456", input.getText().toString());
        input.setText("66668888");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        // The save is asynchronous and the preference changes only once the server has answered,
        // so the test polls for it.
        Phone.waitFor(() -> "66668888".equals(Preference.getInstance().getString("userno")));
        assertEquals("66668888", userNo.getText().toString());
        // Once a number is saved, the field is no longer clickable.
        assertFalse(userNo.isClickable());
    }
}
