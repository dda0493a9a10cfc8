/*
 * Orders File objects so that directories come before files. Within each group, names are ordered
 * by String.compareTo, which is case-sensitive: "B.txt" comes before "a.txt" because 'B' is 66 and
 * 'a' is 97.
 */
package com.lorribex.mr.network;

import java.io.File;
import java.util.Comparator;

/**
 * 文件名比较器
 */
final class FileNameComparator implements Comparator {
    
    final FileListTask owner;
    
    FileNameComparator(final FileListTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final int compare(final Object o1, final Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        int ret;
        if (f1.isDirectory() && f2.isFile()) {
            ret = -1;
        } else if (f1.isFile() && f2.isDirectory()) {
            ret = 1;
        } else {
            ret = f1.getName().compareTo(f2.getName());
        }
        return ret;
    }
}
