/*
 * Accepts non-hidden directories of any name, and non-hidden files whose lower-cased name contains
 * .txt anywhere, so notes.TXT.bak is accepted as well.
 */
package com.lorribex.mr.network;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件过滤器（名称含.txt的文件和目录）
 */
final class TxtFileFilter implements FileFilter {
    
    final FileListTask owner;
    
    TxtFileFilter(final FileListTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean accept(final File file) {
        String name = file.getName().toLowerCase();
        return !file.isHidden()
            && (file.isFile() && name.contains(".txt") || file.isDirectory());
    }
}
