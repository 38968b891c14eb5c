/*
 * Checks FileOperateUtil against two files it uses on the class path, pageVectors.txt and
 * pageId_list.txt.
 */
package cn.edu.pelderex.eagle.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.edu.pelderex.eagle.sample.PageVector;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileOperateUtilTest {

    private static Path resource(String name) throws Exception {
        // getResource gives null for a file missing from the class path, and this line then
        // throws, so both files must exist in the test resources.
        return Paths.get(FileOperateUtil.class.getClassLoader().getResource(name).toURI());
    }

    @Test
    void writesPageVectorsAndReadsPageIds() throws Exception {
        PageVector pageVector = new PageVector();
        pageVector.setPageId(5);
        pageVector.setVector(List.of(1, 0));
        pageVector.setUrl("http://www.univ.example/a.html");
        FileOperateUtil.writePageIdToFile(List.of(pageVector));
        // One tab-separated line per vector: page id, each component, then the url.
        assertEquals(List.of("5\t1\t0\thttp://www.univ.example/a.html"), Files.readAllLines(resource("pageVectors.txt")));

        Files.writeString(resource("pageId_list.txt"), "12\n\n34\n");
        try {
            // The blank line is expected to be skipped and each other line read as a long.
            assertEquals(List.of(12L, 34L), FileOperateUtil.readPageIdList());
        } finally {
            // The file is emptied again even when the assertion fails.
            Files.writeString(resource("pageId_list.txt"), "");
        }
    }
}
