package net.lingala.zip4j.io;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A zip archive in a file.
 */
public class ZipInFile extends ZipIn {

	private RandomAccessFile file;

	public ZipInFile(RandomAccessFile file) {
		this.file = file;
	}

	/** A position before the start reads from the start. */
	@Override
	public void seek(long pos) throws IOException {
		file.seek(Math.max(pos, 0));
	}

	@Override
	public long length() throws IOException {
		return file.length();
	}

	@Override
	public void skip(long n) throws IOException {
		file.seek(file.getFilePointer() + n);
	}

	@Override
	public int read(byte[] buf, int off, int len) throws IOException {
		return file.read(buf, off, len);
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}
