package net.lingala.zip4j.io;

import java.io.IOException;

/**
 * Random access to the bytes of a zip archive, with the little-endian helpers ZipFile reads its
 * records with.
 */
public abstract class ZipIn {

	public static final long ENDSIG = 0x06054b50L;
	public static final long CENSIG = 0x02014b50L;
	public static final long LOCSIG = 0x04034b50L;

	public abstract void seek(long pos) throws IOException;

	public abstract long length() throws IOException;

	public abstract void skip(long n) throws IOException;

	public abstract int read(byte[] buf, int off, int len) throws IOException;

	public abstract void close() throws IOException;

	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	/** Reads four bytes into buf and gives them as a little-endian int. */
	public int readLeInt(byte[] buf) throws IOException {
		read(buf, 0, 4);
		return (int) readLongLittleEndian(buf);
	}

	/** The first four bytes of buf as an unsigned little-endian number. */
	public long readLongLittleEndian(byte[] buf) {
		return (readShortLittleEndian(buf) | ((long) (buf[2] & 0xff) << 16) | ((long) (buf[3] & 0xff) << 24));
	}

	/** The first two bytes of buf as an unsigned little-endian number. */
	public int readShortLittleEndian(byte[] buf) {
		return (buf[0] & 0xff) | ((buf[1] & 0xff) << 8);
	}
}
