// Stand-in for the ZBar scanner library's CaptureActivity. There is no camera here, so the frame
// to scan is an image given with the intent (extra "image_path": a file path or a content/file
// Uri string); it is decoded with zxing core (limited to formatVector when the subclass sets it)
// and the text goes to decode(String). The subclass builds its screen in initActivity().
package syvatix.com.zbar.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import syvatix.com.syvatix_android.base.FrameActivity;

public abstract class CaptureActivity extends FrameActivity {

    protected Vector<BarcodeFormat> formatVector;

    public abstract void initActivity();

    public abstract void decode(String result);

    @Override
    protected void initComponent() {
        initActivity();
    }

    @Override
    protected void initData() {
        String image = getIntent().getStringExtra("image_path");
        if (image == null) {
            showToast("没有可扫描的图片");
            return;
        }
        String text = scan(image);
        if (text == null) {
            showToast("未识别到二维码");
        } else {
            decode(text);
        }
    }

    private String scan(String image) {
        Bitmap bitmap;
        try {
            if (image.startsWith("content:") || image.startsWith("file:")) {
                InputStream in = getContentResolver().openInputStream(Uri.parse(image));
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else {
                bitmap = BitmapFactory.decodeFile(image);
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (formatVector != null && !formatVector.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formatVector);
        }
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
