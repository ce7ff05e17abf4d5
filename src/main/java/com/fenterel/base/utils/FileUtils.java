package com.fenterel.base.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {
    /**
     * Deletes only regular files. Empty paths, missing paths and directories are ignored, and a
     * failed delete is not reported.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists() && f.isFile()) {
                f.delete();
            }
        }
    }

    public static boolean fileExists(final String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return false;
        }

        return new File(fullPath).exists();
    }

    /**
     * Returns null for an empty file, because readLine returns null at end of stream. Returns an
     * empty string on any error, including a missing file.
     */
    public static String readFirstLine(final String path) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
            String tmp;
            tmp = br.readLine();
            br.close();
            return tmp;
        } catch (final Exception e) {
            return "";
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Children are removed before their parent, because a directory can only be deleted once it is
     * empty.
     */
    public static void deleteRecursively(String path) {
        File base = new File(path);
        if (!base.exists()) {
            return;
        }

        if (base.isFile()) {
            base.delete();
        } else {
            String[] files = base.list();
            if (files != null) {
                for (String file : files) {
                    if (file != null) {
                        String filePath = "";
                        // Avoids a doubled separator: "/a/" + "b" and "/a" + "b" both give "/a/b".
                        if (path.endsWith(File.separator)) {
                            filePath = path + file;
                        } else {
                            filePath = path + File.separator + file;
                        }
                        File currFile = new File(filePath);
                        if (currFile.isFile()) {
                            currFile.delete();
                        }
                        if (currFile.isDirectory()) {
                            deleteRecursively(filePath);
                        }
                    }
                }
                // Reached only when listing succeeded; if the listing is null, the directory is
                // left in place.
                base.delete();
            }
        }
    }
    
    /**
     * Empties the directory but keeps the directory itself. A missing path or a non-directory is
     * ignored.
     */
    public static void deleteChildren(String path) {
        File base = new File(path);
        if (!base.exists() || !base.isDirectory()) {
            return;
        }
        
        String[] files = base.list();
        if (files == null) {
            return;
        }
        for (String file : files) {
            String filePath = "";
                if (path.endsWith(File.separator)) {
                    filePath = path + file;
                } else {
                    filePath = path + File.separator + file;
                }
                File currFile = new File(filePath);
                if (currFile.isFile()) {
                    currFile.delete();
                }
                if (currFile.isDirectory()) {
                    deleteRecursively(filePath);
                }
            }
    }
}
