// Stand-in for the commons library's ServerRequestInfo: who asks the server; the library's caller hands it in.
package com.calnobex.commons.io.pagereader.api.serverrequest;

public class ServerRequestInfo {
    private final String clientId;

    public ServerRequestInfo(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
