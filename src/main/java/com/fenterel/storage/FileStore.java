package com.fenterel.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.fenterel.base.utils.IoUtils;

import java.io.File;
import java.io.IOException;

/**
 * Key-value store in one text file, one record per line. Methods are synchronized per instance
 * only, so two FileStores on one path can interleave.
 */
public class FileStore {

    File file;

    public FileStore(String path) {
        this(new File(path));
    }

    public FileStore(File file) {
        this.file = file;
    }

    public synchronized String get(String key) {
        String result = null;
        // Empty key or missing file answers null, the same as an absent key.
        if (TextUtils.isEmpty(key) || !file.exists()) return result;
        try {
            String[] records = IoUtils.readFileToString(file).split("\n");
            if (records.length > 0) {
                Entry entry;
                for (String record : records) {
                    entry = Entry.parse(record);
                    // First matching line wins.
                    if (entry != null && !TextUtils.isEmpty(entry.key) && entry.key.equals(key)) {
                        result = entry.value;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // A read failure is swallowed and reported as null.
            e.printStackTrace();
        }

        return result;
    }

    public synchronized boolean put(String key, String value) {
        boolean result = false;
        // Empty key or null value is rejected with false.
        if (TextUtils.isEmpty(key) || value == null) return result;

        if (!file.exists()) {
            try {
                boolean success = file.createNewFile();
                if (!success) return result;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
        }

        if (file.length() > 0) { // remove fails when the file cannot be read; get would answer null as if absent
            boolean del = remove(key);
            if (!del) return result;
        }

        try {
            // Newline is only a separator: put("a","1") then put("b","2") on an empty file leaves
            // ":a:1\n:b:2".
            String content = (file.length() <= 0 ? "" : "\n") + new Entry(key, value).toString();
            IoUtils.writeStringToFile(content, file, true);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public synchronized boolean remove(String key) {
        boolean result = false;
        if (!file.exists()) return result;

        try {
            String[] records = IoUtils.readFileToString(file).split("\n");
            if (records.length > 0) {
                StringBuilder builder = new StringBuilder();
                Entry entry;
                for (String record : records) {
                    entry = Entry.parse(record);
                    // Lines that do not parse or have an empty key are dropped from the rewrite as
                    // well as the removed key.
                    if (entry != null && !TextUtils.isEmpty(entry.key) && !entry.key.equals(key)) {
                        builder.append(entry.toString());
                        if (!record.equals(records[records.length - 1])) {
                            builder.append("\n");
                        }
                    }
                }

                // Content goes to a ".tmp" sibling and is renamed over the file; true only when
                // the rename succeeds.
                File temp = new File(file.getPath() + ".tmp");
                IoUtils.writeStringToFile(builder.toString(), temp, false);
                boolean renamed = temp.renameTo(file);
                if (renamed) {
                    result = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static class Entry {
        private String key;
        private String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            // Both parts are URI-encoded so a colon or newline inside them cannot break the line
            // format: key "a:b" with value "x" is written as ":a%3Ab:x".
            return ":" + Uri.encode(key) + ":" + Uri.encode(value);
        }

        /**
         * Parse string to entry: ":key:value" with both URI-encoded as toString writes it, or the plain "key:value" of older files.
         */
        public static Entry parse(String str) {
            Entry entry = null;
            if (!TextUtils.isEmpty(str)) {
                boolean encoded = str.startsWith(":");
                // Limit 2 splits at the first colon only, so a plain value may contain colons:
                // "k:a:b" gives key "k", value "a:b".
                String[] items = (encoded ? str.substring(1) : str).split(":", 2);
                // A line with no colon after the prefix yields null and is skipped by callers.
                if (items.length >= 2) {
                    entry = encoded ? new Entry(Uri.decode(items[0]), Uri.decode(items[1])) : new Entry(items[0], items[1]);
                }
            }
            return entry;
        }

    }
}
