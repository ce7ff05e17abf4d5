package com.fenterel.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtils {

    /**
     * The input stream is always closed, even when decoding fails, so callers must not reuse it.
     */
    public static String readStreamToString(InputStream in, String encoding) throws IOException {
        StringWriter writer = new StringWriter();
        try {
            copyStreamToWriter(in, writer, encoding);
            return writer.toString();
        } finally {
            closeQuietly(in);
            closeQuietly(writer);
        }
    }

    private static void copyStreamToWriter(InputStream in, Writer writer, String encoding) throws IOException {
        // A null encoding falls back to UTF-8. An unknown name throws
        // UnsupportedEncodingException.
        InputStreamReader reader = new InputStreamReader(in, encoding == null ? "utf-8" : encoding);
        char[] buffer = new char[8192];
        int count;
        while (-1 != (count = reader.read(buffer))) {
            writer.write(buffer, 0, count);
        }
    }

    public static String readFileToString(File file) throws IOException {
        return readFileToString(file, "utf-8");
    }

    /**
     * The stream opened here is closed by readStreamToString.
     */
    public static String readFileToString(File file, String encoding) throws IOException {
        InputStream in = new FileInputStream(file);
        return readStreamToString(in, encoding);
    }

    /**
     * Closes the input stream before returning or throwing.
     */
    public static byte[] readStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while (0 < (count = in.read(buffer))) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Truncates an existing file. The stream is closed by writeStringToStream.
     */
    public static void writeStringToFile(String src, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        writeStringToStream(src, out, "utf-8");
    }

    public static void writeStringToFile(String src, File file, boolean append) throws IOException {
        OutputStream out = new FileOutputStream(file, append);
        writeStringToStream(src, out, "utf-8");
    }

    public static void writeStringToStream(String src, OutputStream out, String encoding) throws IOException {
        try {
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, encoding));
            writer.write(src);
            writer.flush();
            // PrintWriter swallows IOExceptions, so checkError is the only way a failed write
            // surfaces here.
            if (writer.checkError()) throw new IOException("write failed");
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        copyStream(in, true, out, true);
    }

    /**
     * The flags decide who owns each stream. Streams marked for closing are closed even when the
     * copy throws.
     */
    public static void copyStream(InputStream in, boolean closeIn, OutputStream out, boolean closeOut) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            if (closeIn) {
                closeQuietly(in);
            }

            if (closeOut) {
                closeQuietly(out);
            }
        }
    }

    public static void writeBytesToFile(byte[] src, final File file, final boolean append) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(src);
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Null is ignored. A failure to close is printed, not thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
