// Stands in for the IoT controller SDK's parsed OTA progress report (SDK core not served anywhere).
package com.qualcomm.qti.iotcontrollersdk.repository;

public class OtaStatusBean {
    private String version;
    private int progress;
    private int status = -1;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
