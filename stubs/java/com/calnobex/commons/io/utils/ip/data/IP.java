// Stand-in for the commons library's IP: an IP address as text.
package com.calnobex.commons.io.utils.ip.data;

public class IP {
    private final String address;

    public IP(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return address;
    }
}
