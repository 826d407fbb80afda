// Stand-in for HMS Scan Kit (Huawei's repository is not reachable): reads the codes of a bitmap
// with ZXing (Maven Central), for the formats the options name. No code found: an empty array.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ScanUtil {
  private ScanUtil() {
  }

  public static HmsScanBase[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
    List<BarcodeFormat> formats = new ArrayList<>();
    // Only the QR, Aztec, Data Matrix and PDF417 flags become ZXing formats here, whereas HMS Scan
    // Kit's own scan types also cover one-dimensional codes such as EAN-13 and Code 128.
    if ((options.scanTypes & HmsScanBase.QRCODE_SCAN_TYPE) != 0) formats.add(BarcodeFormat.QR_CODE);
    if ((options.scanTypes & HmsScanBase.AZTEC_SCAN_TYPE) != 0) formats.add(BarcodeFormat.AZTEC);
    if ((options.scanTypes & HmsScanBase.DATAMATRIX_SCAN_TYPE) != 0) formats.add(BarcodeFormat.DATA_MATRIX);
    if ((options.scanTypes & HmsScanBase.PDF417_SCAN_TYPE) != 0) formats.add(BarcodeFormat.PDF_417);
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    if (options.photoMode) {
      hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    try {
      Result result = new MultiFormatReader().decode(
          new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
      return new HmsScanBase[] {new HmsScanBase(result.getText())};
    } catch (ReaderException notFound) {
      return new HmsScanBase[0];
    }
  }
}
