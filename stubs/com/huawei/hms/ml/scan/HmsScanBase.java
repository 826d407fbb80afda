// Stand-in for HMS Scan Kit (Huawei's repository is not reachable): one code read from an image,
// its raw text. The scan types are flags of the formats to look for.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
  public static final int QRCODE_SCAN_TYPE = 1;
  public static final int AZTEC_SCAN_TYPE = 2;
  public static final int DATAMATRIX_SCAN_TYPE = 4;
  public static final int PDF417_SCAN_TYPE = 8;

  private final String originalValue;

  public HmsScanBase(String originalValue) {
    this.originalValue = originalValue;
  }

  public String getOriginalValue() {
    return originalValue;
  }
}
