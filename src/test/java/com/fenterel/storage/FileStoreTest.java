package com.fenterel.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenterel.base.utils.IoUtils;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void putGetAndRemovePersistAcrossInstancesOnOneFile() throws Exception {
        File file = new File(folder.getRoot(), "store");
        FileStore first = new FileStore(file);
        assertTrue(first.put("shop", "Leorio"));
        assertTrue(first.put("url", "http://a.example:80/x"));
        // A second put for one key replaces its value.
        assertTrue(first.put("shop", "Leorio 2"));

        // The path-string constructor opens the same file.
        FileStore second = new FileStore(file.getPath());
        assertEquals("Leorio 2", second.get("shop"));
        assertEquals("http://a.example:80/x", second.get("url"));
        assertTrue(second.remove("shop"));

        // The remove done through second shows through first, since both use one file.
        assertNull(first.get("shop"));
        assertEquals("http://a.example:80/x", first.get("url"));
    }

    @Test
    public void keysWithColonsAndValuesWithLineBreaksReadBackAndOverwriteOnce() throws Exception {
        File file = new File(folder.getRoot(), "store");
        // Lines already in the file as key:value must survive later puts.
        IoUtils.writeStringToFile("shop:Leorio\nurl:http://a.example:80/x", file);
        FileStore store = new FileStore(file);
        // Keys may hold colons; get("time") below stays null, so a key is not cut at its first
        // colon.
        assertTrue(store.put("time:start", "09:00"));
        // A value may span lines and still reads back whole.
        assertTrue(store.put("address", "1 Main St\nGuangzhou"));
        assertTrue(store.put("time:start", "10:00"));

        FileStore second = new FileStore(file);
        assertEquals("10:00", second.get("time:start"));
        assertNull(second.get("time"));
        assertEquals("1 Main St\nGuangzhou", second.get("address"));
        assertEquals("Leorio", second.get("shop"));
        assertEquals("http://a.example:80/x", second.get("url"));
        assertTrue(second.remove("time:start"));
        assertNull(store.get("time:start"));
        assertEquals("1 Main St\nGuangzhou", store.get("address"));
    }

    @Test
    public void emptyKeysNullValuesAndMissingFilesAreRefused() {
        // The file does not exist, so get gives null and remove false.
        FileStore store = new FileStore(new File(folder.getRoot(), "none"));
        assertNull(store.get("shop"));
        assertFalse(store.remove("shop"));
        // An empty key or a null value is refused with false.
        assertFalse(store.put("", "x"));
        assertFalse(store.put("shop", null));
    }

    @Test
    public void aWriteToAFullDiskIsReportedAsAFailure() throws Exception {
        try {
            // Every write to /dev/full fails for lack of space, so the IOException shows write
            // errors are thrown, not swallowed.
            IoUtils.writeStringToFile("shop:Leorio", new File("/dev/full"), false);
            fail("a write to a full disk must fail");
        } catch (IOException expected) {
        }
    }
}
