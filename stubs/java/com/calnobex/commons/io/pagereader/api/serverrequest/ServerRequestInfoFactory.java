// Stand-in for the commons library's ServerRequestInfoFactory: the library's caller hands one in.
package com.calnobex.commons.io.pagereader.api.serverrequest;

public interface ServerRequestInfoFactory {
    ServerRequestInfo createServerRequestInfo();
}
