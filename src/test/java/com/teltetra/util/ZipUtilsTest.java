package com.teltetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zippedBooksComeBackWhole() throws IOException {
        File book = tmp.newFile("book.txt");
        Files.write(book.toPath(), "第一章 text".getBytes(StandardCharsets.UTF_8));
        File zip = tmp.newFile("send.zip");
        ZipUtils.zipFiles(Collections.singletonList(book), zip);
        File out = tmp.newFolder("out");
        assertEquals(0, ZipUtils.unzip(zip, out.getPath() + "/"));
        assertEquals("第一章 text", new String(Files.readAllBytes(new File(out, "book.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void entryLeavingTheTargetIsRefused() throws IOException {
        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            zos.putNextEntry(new ZipEntry("../evil.txt"));
            zos.write(1);
            zos.closeEntry();
        }
        File out = tmp.newFolder("target");
        try {
            ZipUtils.unzip(zip, out.getPath() + "/");
            fail("entry outside the target was written");
        } catch (IOException expected) {
            assertFalse(new File(out.getParentFile(), "evil.txt").exists());
        }
    }
}
