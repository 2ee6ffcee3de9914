// Stand-in for the kd.bos platform.
package kd.bos.fileservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileService {

    /** The folder of the system property kd.fileservice.root. */
    public static Path root() {
        return Paths.get(System.getProperty("kd.fileservice.root", System.getProperty("java.io.tmpdir") + "/kd-fileservice"));
    }

    public InputStream getInputStream(String path) {
        try {
            return Files.newInputStream(root().resolve(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
