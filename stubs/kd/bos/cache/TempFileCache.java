// Stand-in for the kd.bos platform.
package kd.bos.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import kd.bos.fileservice.FileService;

public class TempFileCache {

    /** Copies the stream into a new file; the file service reads it back by the URL returned. */
    public String saveAsUrl(String name, InputStream in, int timeoutSeconds) {
        String url = "tempfile/" + UUID.randomUUID() + "/" + name;
        Path file = FileService.root().resolve(url);
        try {
            Files.createDirectories(file.getParent());
            Files.copy(in, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return url;
    }
}
