// Stand-in for the commons library's Platform: reads the environment.
package com.calnobex.commons.util.os;

public class Platform {

    public static String getEnviromentVariable(String name, String defaultValue) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
