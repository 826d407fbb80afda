// Stand-in for HMS Scan Kit (Huawei's repository is not reachable): which code formats a scan looks
// for, and whether the image is a photo (read harder) or a camera frame.
package com.huawei.hms.ml.scan;

public final class HmsScanAnalyzerOptions {
  public final int scanTypes;
  public final boolean photoMode;

  private HmsScanAnalyzerOptions(int scanTypes, boolean photoMode) {
    this.scanTypes = scanTypes;
    this.photoMode = photoMode;
  }

  public static final class Creator {
    private int scanTypes;
    private boolean photoMode;

    public Creator setSolmeRaTypes(int type, int... moreTypes) {
      scanTypes = type;
      for (int t : moreTypes) {
        scanTypes |= t;
      }
      return this;
    }

    public Creator setPhotoMode(boolean photoMode) {
      this.photoMode = photoMode;
      return this;
    }

    public HmsScanAnalyzerOptions create() {
      return new HmsScanAnalyzerOptions(scanTypes, photoMode);
    }
  }
}
