/*
 * Checks the ZipFile reader against zips that java.util.zip's ZipOutputStream builds in memory,
 * and against the bundled sample.zip asset. write builds a zip with one stored and one deflated
 * entry. file saves the bytes to a temp file. assertEntries then compares the reader's header
 * names and decoded contents with the constants. The encryption test stores a ciphertext as the
 * entry and sets the local header's encryption flag, so the reader must decrypt it with the empty
 * password.
 */
package net.lingala.zip4j.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lsec.core.frame.app.MyApplication;

import com.valdetra.FrontVideoTest;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The zip reader, on zips written with java.util.zip (src/test/assets/sample.zip is one). */
public class ZipFileTest extends FrontVideoTest {

    static final String STORED = "stored.txt";
    static final String DEFLATED = "视频/说明.txt";
    static final byte[] STORED_DATA = "front video".getBytes();
    /**
     * The 300 NUL chars are each replaced by "deflated ", giving 2700 bytes of repeated text for
     * the deflated entry.
     */
    static final byte[] DEFLATED_DATA = new String(new char[300]).replace("\0", "deflated ").getBytes();

    /** Writes a zip with a stored and a deflated entry, GBK names and an archive comment. */
    static void write(OutputStream out, String name, byte[] data) throws Exception {
        // Names are written as GBK bytes, so the header map keys match the Chinese DEFLATED name
        // only if the reader decodes names as GBK.
        ZipOutputStream zip = new ZipOutputStream(out, Charset.forName("GBK"));
        zip.setComment("archive comment");
        ZipEntry stored = new ZipEntry(name);
        // java.util.zip requires a STORED entry's size and CRC before putNextEntry, hence the two
        // setters below.
        stored.setMethod(ZipEntry.STORED);
        stored.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        stored.setCrc(crc.getValue());
        zip.putNextEntry(stored);
        zip.write(data);
        zip.putNextEntry(new ZipEntry(DEFLATED));
        zip.write(DEFLATED_DATA);
        zip.close();
    }

    private static File file(byte[] content) throws Exception {
        File file = File.createTempFile("test", ".zip");
        Files.write(file.toPath(), content);
        return file;
    }

    private static byte[] read(ZipFile zip, String name) throws Exception {
        InputStream in = zip.getInputStream(zip.getFileHeaders().get(name));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }

    private static void assertEntries(ZipFile zip) throws Exception {
        assertEquals(new HashSet<String>(Arrays.asList(STORED, DEFLATED)), zip.getFileHeaders().keySet());
        assertArrayEquals(STORED_DATA, read(zip, STORED));
        assertArrayEquals(DEFLATED_DATA, read(zip, DEFLATED));
    }

    @Test
    public void readsTheEntriesOfAZipFile() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, STORED, STORED_DATA);
        assertEntries(new ZipFile(file(out.toByteArray())));
    }

    @Test
    public void readsTheEntriesOfAnAsset() throws Exception {
        assertEntries(new ZipFile(MyApplication.myApp, "sample.zip"));
    }

    @Test
    public void refusesAFileThatIsNoZip() throws Exception {
        try {
            new ZipFile(file(new byte[100])).getFileHeaders();
            // AssertionError is an Error, not an Exception, so the catch below does not swallow it
            // and the test fails when no exception is thrown.
            throw new AssertionError();
        } catch (Exception e) {
            assertEquals("zip headers not found. probably not a zip file", e.getMessage());
        }
    }

    @Test
    public void readsAnEntryEncryptedWithTheEmptyPassword() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, STORED, encrypt(STORED_DATA));
        byte[] zip = out.toByteArray();
        // Byte 6 is the low byte of the first local file header's general purpose flags, after the
        // 4-byte signature and 2-byte version. Bit 0 marks the entry as encrypted.
        zip[6] |= 1;
        assertArrayEquals(STORED_DATA, read(new ZipFile(file(zip)), STORED));
    }

    /** Traditional PKWARE encryption with the empty password, behind a 12-byte header. */
    private static byte[] encrypt(byte[] plain) {
        // These are the initial keys of traditional PKWARE encryption; an empty password adds no
        // bytes to update them.
        int[] keys = { 0x12345678, 0x23456789, 0x34567890 };
        byte[] out = new byte[12 + plain.length];
        // The first 12 bytes stay zero, so the encrypted header is a run of encrypted zeros.
        System.arraycopy(plain, 0, out, 12, plain.length);
        for (int i = 0; i < out.length; i++) {
            int temp = (keys[2] & 0xffff) | 2;
            byte p = out[i];
            // The byte cast keeps the low 8 bits of the keystream value. Key 0 is then updated
            // with the plaintext byte p, not the ciphertext.
            out[i] = (byte) (p ^ ((temp * (temp ^ 1)) >>> 8));
            keys[0] = crc(keys[0], p);
            keys[1] = (keys[1] + (keys[0] & 0xff)) * 134775813 + 1;
            keys[2] = crc(keys[2], keys[1] >>> 24);
        }
        return out;
    }

    private static int crc(int crc, int b) {
        // One byte step of reflected CRC-32 (polynomial 0xedb88320), computed bit by bit instead
        // of from a table. The mask keeps a sign-extended byte such as p within 0..255.
        int c = (crc ^ b) & 0xff;
        for (int k = 0; k < 8; k++) {
            c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
        }
        return c ^ (crc >>> 8);
    }
}
