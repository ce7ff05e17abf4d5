package com.fenterel.log.store;

import android.content.Context;

import com.fenterel.base.crypto.SymmetricCipher;
import com.fenterel.base.utils.CipherUtils;
import com.fenterel.base.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The logs of one profile, DES-encrypted with CipherUtils.getDESKey(): one file of pending lines, and one
 * file per batch handed to the sender until it is marked sent (deleted) or failed (put back in front).
 */
public class LogStore {

    private final File dir;
    private final File pending;
    private long lastBatchId;

    public LogStore(Context context, String profileName) {
        dir = new File(context.getFilesDir(), "logs" + File.separator + profileName);
        dir.mkdirs();
        pending = new File(dir, "pending");
    }

    /** Appends one log line. */
    public synchronized void write(String line) throws IOException, GeneralSecurityException {
        writeText(readText(pending) + line + "\n");
    }

    /**
     * Moves the pending logs into a new batch and writes its encrypted bytes to out.
     *
     * @return the batch id, or -1 when there is nothing to send
     */
    public synchronized long readLogs(ByteArrayOutputStream out) throws IOException {
        if (!pending.exists()) {
            return -1;
        }
        lastBatchId = Math.max(lastBatchId + 1, System.currentTimeMillis());
        File batch = batchFile(lastBatchId);
        if (!pending.renameTo(batch)) {
            throw new IOException("cannot move " + pending);
        }
        IoUtils.copyStream(new FileInputStream(batch), true, out, false);
        return lastBatchId;
    }

    public synchronized void markSent(long id) {
        batchFile(id).delete();
    }

    /** Puts the batch's logs back before the pending ones, for the next send. */
    public synchronized void markFailed(long id) {
        File batch = batchFile(id);
        try {
            writeText(readText(batch) + readText(pending));
            batch.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File batchFile(long id) {
        return new File(dir, "batch-" + id);
    }

    private String readText(File file) throws IOException, GeneralSecurityException {
        if (!file.exists()) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        IoUtils.copyStream(new FileInputStream(file), bytes);
        return new String(new SymmetricCipher(CipherUtils.getDESKey()).decrypt(bytes.toByteArray()), "UTF-8");
    }

    private void writeText(String text) throws IOException, GeneralSecurityException {
        byte[] bytes = new SymmetricCipher(CipherUtils.getDESKey()).encrypt(text.getBytes("UTF-8"));
        IoUtils.writeBytesToFile(bytes, pending, false);
    }
}
