// Stand-in for the commons library's IOUtils: a new file with a random name.
package com.calnobex.commons.io;

import java.io.File;
import java.util.UUID;

public class IOUtils {

    public static File createRandomFile(File folder, String suffix) {
        return new File(folder, UUID.randomUUID() + suffix);
    }
}
