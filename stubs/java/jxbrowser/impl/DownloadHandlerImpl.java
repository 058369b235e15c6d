// Stand-in for the browser wrapper's download handler: writes the download to its file, hands the file on and counts
// the latch down.
package jxbrowser.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class DownloadHandlerImpl {
    private final File file;
    private final CountDownLatch latch;
    private final Consumer<File> consumer;

    public DownloadHandlerImpl(File file, CountDownLatch latch, Consumer<File> consumer) {
        this.file = file;
        this.latch = latch;
        this.consumer = consumer;
    }

    public void download(InputStream content) throws IOException {
        try {
            Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            consumer.accept(file);
        } finally {
            latch.countDown();
        }
    }
}
