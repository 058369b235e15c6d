// Stand-in for the commons library's ServerRequest: the text of a server request's info.
package com.calnobex.commons.io.pagereader.api.serverrequest;

import org.json.JSONObject;

public class ServerRequest {

    public static String createString(ServerRequestInfo info) {
        return new JSONObject().put("client", info.getClientId()).put("time", System.currentTimeMillis()).toString();
    }
}
