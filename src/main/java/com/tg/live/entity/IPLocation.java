package com.tg.live.entity;

/**
 * Where an IP address is: region, city and network operator.
 */
public class IPLocation {

    private String region;
    private String city;
    private String isp;

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getIsp() {
        return isp;
    }
}
