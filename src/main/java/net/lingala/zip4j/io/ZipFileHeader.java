/*
 * Holds one entry's header values through plain getters and setters, and runs the traditional zip
 * stream decryption over its data. initKeys must run first, because keys stays null until then and
 * decrypt fails before it. Each decrypted byte feeds updateKeys, so the key state depends on every
 * byte seen so far. Calls must therefore cover the entry's bytes once each, in order.
 */
package net.lingala.zip4j.io;

/**
 * An entry's header values, and the keys of the traditional PKWARE decryption when it is
 * encrypted.
 */
public class ZipFileHeader {

	private static final int[] CRC_TABLE = new int[256];

	static {
		for (int n = 0; n < 256; n++) {
			int c = n;
			for (int k = 0; k < 8; k++) {
				c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
			}
			CRC_TABLE[n] = c;
		}
	}

	private int compressionMethod;
	private long compressedSize;
	private long uncompressedSize;
	private String fileName;
	private long offset;
	private boolean encrypted = false;
	private int[] keys;

	public int getCompressionMethod() {
		return compressionMethod;
	}

	public void setCompressionMethod(int compressionMethod) {
		this.compressionMethod = compressionMethod;
	}

	public long getCompressedSize() {
		return compressedSize;
	}

	public void setCompressedSize(long compressedSize) {
		this.compressedSize = compressedSize;
	}

	public long getUncompressedSize() {
		return uncompressedSize;
	}

	public void setUncompressedSize(long uncompressedSize) {
		this.uncompressedSize = uncompressedSize;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	/**
	 * Starts the keys from the empty password and runs them over the 12-byte encryption header.
	 */
	public void initKeys(byte[] headerBytes) {
		keys = new int[] { 0x12345678, 0x23456789, 0x34567890 };
		decrypt(headerBytes, 0, headerBytes.length);
	}

	/** Decrypts len bytes of buf in place. */
	public void decrypt(byte[] buf, int off, int len) {
		for (int i = off; i < off + len; i++) {
			// The keystream byte is bits 8 to 15 of temp times (temp ^ 1), where temp is the low
			// 16 bits of keys[2] with bit 1 set.
			int temp = (keys[2] & 0xffff) | 2;
			buf[i] ^= (byte) ((temp * (temp ^ 1)) >>> 8);
			// The keys advance with the decrypted byte, not the stored one.
			updateKeys(buf[i]);
		}
	}

	private void updateKeys(byte b) {
		keys[0] = crc32(keys[0], b);
		keys[1] = (keys[1] + (keys[0] & 0xff)) * 134775813 + 1;
		keys[2] = crc32(keys[2], (byte) (keys[1] >>> 24));
	}

	private static int crc32(int crc, byte b) {
		// The & 0xff discards the sign extension of a negative b, so every byte indexes within the
		// table.
		return (crc >>> 8) ^ CRC_TABLE[(crc ^ b) & 0xff];
	}
}
