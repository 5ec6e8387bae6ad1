// Stand-in for the ZBar scanner library's DecodeFormatManager: the barcode format sets a capture
// activity can be limited to (zxing's format names).
package syvatix.com.zbar.lib.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public class DecodeFormatManager {
    public static final Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<BarcodeFormat>();

    static {
        QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
    }
}
