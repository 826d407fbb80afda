/*
 * Mutable holder for the gaia, protocol and application version values of a device; the repository
 * edits one instance in place as each value arrives.
 */
package com.qualcomm.qti.gaiaclient.core.repository.deviceinfo;

public class Versions {

    /**
     * Boxed types let null mean the value has not been set, and toString prints null for those.
     */
    private Integer gaia = null;
    private Long protocol = null;
    private String application = null;

    public Versions() {
        super();
    }

    public String getApplication() {
        return this.application;
    }

    public Integer getGaia() {
        return this.gaia;
    }

    public Long getProtocol() {
        return this.protocol;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setGaia(Integer gaia) {
        this.gaia = gaia;
    }

    public void setProtocol(Long protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return "Versions{" +
                "gaia=" + gaia +
                ", protocol=" + protocol +
                ", application='" + application + '\'' +
                '}';
    }
}
