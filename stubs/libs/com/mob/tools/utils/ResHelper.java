// Stand-in for the Mob tools' ResHelper: the size of a file, or of a folder's files, in bytes.
package com.mob.tools.utils;

import java.io.File;

public class ResHelper {
    public static long getFileSize(String path) throws Throwable {
        return size(new File(path));
    }

    private static long size(File f) {
        if (!f.isDirectory()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) total += size(c);
        return total;
    }
}
