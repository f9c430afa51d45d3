/*
 * Holds the fields of one Wi-Fi network entry set through the full constructor; only the SSID and
 * the BSSID can be read back.
 */
package com.belrivan.library.xqopenlibrary.beans;

public class WiFiInfoBean {
    private String ssid;
    private String capabilities;
    private Boolean hidden;
    private Boolean secured;
    private Boolean connected;
    private int level;
    private String bssid;

    public WiFiInfoBean(){}
    /**
     * Arguments arrive in a different order from the fields: bssid first, then ssid.
     */
    public WiFiInfoBean(String bssid,String ssid, Boolean connected, Boolean hidden, int level, Boolean secured, String capabilities){
        this.ssid=ssid;
        this.capabilities=capabilities;
        this.hidden=hidden;
        this.secured=secured;
        this.connected=connected;
        this.level=level;
        this.bssid=bssid;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * The value called MAC here is the bssid given to the constructor, and it is null after the
     * no-argument constructor.
     */
    public String getMac() {
        return bssid;
    }
}
