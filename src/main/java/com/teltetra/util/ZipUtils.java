/*
 * Extracts ZIP archives into a directory and builds archives from files and folder trees. unzip
 * resolves each entry name, re-decodes it from ISO-8859-1 bytes as GB2312, and refuses any file
 * entry that would land outside the destination, using isInsideDir's canonical-path check.
 * zipFiles walks each given file recursively through addFileToZip, naming entries by their path
 * below that file's parent. Output is written through a 1 MiB buffered stream.
 */
package com.teltetra.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils
{
    /**
     * Creates destPath if needed, then processes entries in archive order. The method returns 0 on
     * success, and failures surface as IOException. Directory entry names are joined to destPath
     * by plain concatenation, so destPath must end with a separator, otherwise those paths fall
     * outside destDir and are skipped.
     */
    public static int unzip(File zipFile, String destPath) throws IOException
    {
        File destDir = new File(destPath);
        if (!destDir.exists())
            destDir.mkdirs();
        ZipFile zipFoo = new ZipFile(zipFile);
        try
        {
        Enumeration entries = zipFoo.entries();
        byte buffer[] = new byte[1024];
        while (entries.hasMoreElements()) 
        {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            if (entry.isDirectory())
            {
                String fileName = (new StringBuilder(String.valueOf(destPath))).append(entry.getName()).toString();
                // The name's characters are turned back into bytes as ISO-8859-1, and those bytes
                // are read again as GB2312.
                String s = new String(fileName.getBytes("8859_1"), "GB2312");
                File temp = new File(s);
                // Directory entries outside destDir are skipped without an error, whereas file
                // entries abort. mkdir creates only one level, while file entries create their own
                // parent directories in createZipEntryFile.
                if (isInsideDir(destDir, temp))
                    temp.mkdir();
            } else
            {
                File target = createZipEntryFile(destPath, entry.getName());
                // A name such as "../x" canonicalizes to a path outside destDir, so extraction
                // stops with an IOException. Files written before that point remain on disk.
                if (!isInsideDir(destDir, target))
                {
                    zipFoo.close();
                    throw new IOException((new StringBuilder("Zip entry outside of target directory: ")).append(entry.getName()).toString());
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(target));
                try
                {
                InputStream is = new BufferedInputStream(zipFoo.getInputStream(entry));
                try
                {
                // Copies in 1024-byte chunks until read returns -1. The nested finally blocks
                // close both streams even when a write fails.
                do
                {
                    int readLen;
                    if ((readLen = is.read(buffer, 0, 1024)) == -1)
                        break;
                    os.write(buffer, 0, readLen);
                } while (true);
                }
                finally
                {
                    is.close();
                }
                }
                finally
                {
                    os.close();
                }
            }
        }
        }
        finally
        {
            zipFoo.close();
        }
        return 0;
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. The appended separator keeps a
     * sibling such as "/data/out2" from matching the base "/data/out".
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException
    {
        String base = baseDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Builds the target File segment by segment from a "/"-separated name, re-decoding each
     * segment as GB2312 and creating the parent directories. For "a/b/c.txt" it creates base/a/b
     * and returns base/a/b/c.txt. A name with no "/" is joined as base + "/" + name without
     * re-decoding.
     */
    private static File createZipEntryFile(String baseDir, String entryName)
    {
        String parts[] = entryName.split("/");
        File tempFile = new File(baseDir);
        if (parts.length > 1)
        {
            for (int i = 0; i < parts.length - 1; i++)
            {
                File dirFile;
                try
                {
                    String temp = new String(parts[i].getBytes("8859_1"), "GB2312");
                    parts[i] = temp;
                }
                catch (UnsupportedEncodingException e1)
                {
                    // If the charset is unavailable, the segment keeps its original text.
                    e1.printStackTrace();
                }
                dirFile = new File(tempFile, parts[i]);
                tempFile = dirFile;
            }

            if (!tempFile.exists())
                tempFile.mkdirs();
            try
            {
                String temp = new String(parts[-1 + parts.length].getBytes("8859_1"), "GB2312");
                parts[-1 + parts.length] = temp;
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            tempFile = new File(tempFile, parts[-1 + parts.length]);
            return tempFile;
        } else
        {
            tempFile = new File((new StringBuilder(String.valueOf(baseDir))).append("/").append(entryName).toString());
            return tempFile;
        }
    }

    private static void addFileToZip(File srcFile, ZipOutputStream zos, String dir) throws IOException
    {
        // A child's name is joined to its parent's entry name with File.separator only when dir is
        // non-blank. For example, a folder "docs" holding "a.txt" gives the entry "docs" +
        // separator + "a.txt". Directories get no entry of their own, so an empty folder does not
        // appear in the archive.
        String zipEntryName = (new StringBuilder(String.valueOf(dir))).append(dir.trim().length() != 0 ? File.separator : "").append(srcFile.getName()).toString();
        // The entry name is used as built, without charset conversion.
        String zipName = zipEntryName;
        if (srcFile.isDirectory()) 
        {
            File files[] = srcFile.listFiles();
            File children[] = files;
            int i = children.length;
            int j = 0;
            while (j < i)
            {
                File file = children[j];
                addFileToZip(file, zos, zipName);
                j++;
            }
        } else  {
            int count;
            // Each file is copied through its own 1 MiB array and 1 MiB buffered input. The input
            // is closed in finally, while the entry is flushed and closed only after a successful
            // copy.
            byte buf[] = new byte[0x100000];
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFile), 0x100000);
            try
            {
                zos.putNextEntry(new ZipEntry(zipName));
                while((count = bis.read(buf)) != -1) 
                    zos.write(buf, 0, count);
            }
            finally
            {
                bis.close();
            }
            zos.flush();
            zos.closeEntry();
        }
    }
    /**
     * Each element of the collection must be a File, and directories are added recursively under
     * their own name. Closing the stream in finally also writes the archive's central directory.
     */
    public static void zipFiles(Collection collection, File outputFile)throws IOException
    {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile), 0x100000));
        try
        {
            File file;
            for (Iterator iterator = collection.iterator(); iterator.hasNext(); addFileToZip(file, zos, ""))
                file = (File)iterator.next();
        }
        finally
        {
            zos.close();
        }
    }
}
