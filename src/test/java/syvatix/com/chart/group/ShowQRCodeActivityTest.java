/*
 * No screen in the app starts ShowQRCodeActivity, so the test builds it from an intent holding a
 * generated QR bitmap, then checks its title and image and that its back button finishes it.
 */
package syvatix.com.chart.group;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import syvatix.com.syvatix_android.AppRunner;
import syvatix.com.syvatix_android.Phone;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.utils.QRCodeUtil;

/** 群名片: nothing in the app opens it; started by intent with the group's QR code as the "bitmap" extra, it shows it. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowQRCodeActivityTest {

    @Test
    public void showsTheGroupCard() throws Exception {
        // The content uses the same JSON shape as the group card, with a type and an id.
        Bitmap qr = QRCodeUtil.initQrCode("{\"type\":\"1\",\"id\":\"12\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowQRCodeActivity.class).putExtra("bitmap", qr);
        ShowQRCodeActivity screen = Robolectric.buildActivity(ShowQRCodeActivity.class, intent).setup().get();
        Phone.show(screen);
        assertEquals("群名片", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageview)).getDrawable()).getBitmap();
        // sameAs compares pixels, so the bitmap shown matches the one passed through the intent.
        assertTrue(shown.sameAs(qr));
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
