// Stands in for the controller library's Wi-Fi report of a speaker (library not served anywhere).
package com.example.controllerlibrary.manager.bleonboarding.bean;

public class WifiBean {
    public final String ssid;
    public final int status;

    public WifiBean(String ssid, int status) {
        this.ssid = ssid;
        this.status = status;
    }

    @Override
    public String toString() {
        return "WifiBean(" + ssid + ", status=" + status + ")";
    }
}
