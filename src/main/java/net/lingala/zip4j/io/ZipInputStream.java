/*
 * Streams one entry's data out of a ZipIn. readRaw takes at most the compressed size from the
 * current position and decrypts it through the header's keys. read then either passes those bytes
 * through or feeds them to a raw Inflater. The constructor seeks to the data once and later reads
 * never seek, so nothing else may move the ZipIn position while this stream is in use.
 */
package net.lingala.zip4j.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The data of one entry: read from the archive, decrypted when the entry is encrypted, and
 * inflated when it is deflated.
 */
public class ZipInputStream extends InputStream {

	private ZipIn zipIn;
	private ZipFileHeader localHeader;
	private long remaining;
	private long uncompressedLeft;
	private Inflater inflater = null;
	private byte[] inBuf = new byte[4096];

	public ZipInputStream(ZipIn zipIn, ZipFileHeader localHeader, long dataOffset,
			long compressedSize, long uncompressedSize, boolean deflated) throws IOException {
		this.zipIn = zipIn;
		this.localHeader = localHeader;
		this.remaining = compressedSize;
		this.uncompressedLeft = uncompressedSize;
		if (deflated) {
			// The true argument makes the Inflater expect raw deflate data with no zlib header.
			inflater = new Inflater(true);
		}
		zipIn.seek(dataOffset);
	}

	/** Reads up to len raw bytes of the entry, decrypted. */
	private int readRaw(byte[] buf, int off, int len) throws IOException {
		// Capping at remaining keeps reads inside this entry; with nothing left it gives -1
		// without touching the ZipIn.
		int n = remaining <= 0 ? -1 : zipIn.read(buf, off, (int) Math.min(len, remaining));
		if (n > 0) {
			remaining -= n;
			if (localHeader.isEncrypted()) {
				localHeader.decrypt(buf, off, n);
			}
		}
		return n;
	}

	@Override
	public int read(byte[] buf, int off, int len) throws IOException {
		if (uncompressedLeft <= 0 || len == 0) {
			return uncompressedLeft <= 0 ? -1 : 0;
		}
		// For example, with 10 bytes left a request for 4096 becomes 10, so output stops at the
		// uncompressed size.
		len = (int) Math.min(len, uncompressedLeft);
		int n;
		if (inflater == null) {
			n = readRaw(buf, off, len);
		} else {
			try {
				while ((n = inflater.inflate(buf, off, len)) == 0) {
					// A zero result while finished, or while the inflater wants something other
					// than input, ends the stream.
					if (inflater.finished() || !inflater.needsInput()) {
						return -1;
					}
					int raw = readRaw(inBuf, 0, inBuf.length);
					// Running out of compressed bytes before the inflater finishes also gives -1.
					if (raw <= 0) {
						return -1;
					}
					inflater.setInput(inBuf, 0, raw);
				}
			} catch (DataFormatException e) {
				throw new IOException(e);
			}
		}
		if (n > 0) {
			uncompressedLeft -= n;
		}
		return n;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
	}

	@Override
	public void close() throws IOException {
		if (inflater != null) {
			inflater.end();
		}
		zipIn.close();
	}
}
