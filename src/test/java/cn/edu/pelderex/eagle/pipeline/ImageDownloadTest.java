/*
 * Serves one PNG body under two paths from a local HTTP server and checks that ImageDownload saves
 * the first under the target path plus its suffix and rejects the second, which has no suffix.
 */
package cn.edu.pelderex.eagle.pipeline;

import static cn.edu.pelderex.eagle.TestSupport.base;
import static cn.edu.pelderex.eagle.TestSupport.serve;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.edu.pelderex.eagle.exception.UrlNotImageException;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageDownloadTest {

    @TempDir
    Path folder;

    @Test
    void savesAnImageUnderItsSuffixAndRefusesAUrlWithoutOne() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
        HttpServer server = serve(Map.of("/img/logo.png", png, "/img/logo", png), null);
        try {
            // The query string is not part of the suffix: the file is expected at 12.png.
            ImageDownload.downloadImage(base(server) + "/img/logo.png?v=2", folder.resolve("12").toString());
            assertArrayEquals(png, Files.readAllBytes(folder.resolve("12.png")));
            assertThrows(UrlNotImageException.class,
                    () -> ImageDownload.downloadImage(base(server) + "/img/logo", folder.resolve("13").toString()));
        } finally {
            // stop(0) shuts the server down without waiting, and it runs even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
