package net.lingala.zip4j.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A zip archive in the assets of a Context, read whole into memory.
 */
public class ZipInAsset extends ZipIn {

	private byte[] data;
	private int pos = 0;

	public ZipInAsset(Context context, String strAsset) throws IOException {
		InputStream in = context.getAssets().open(strAsset);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		data = out.toByteArray();
	}

	/** A position before the start reads from the start. */
	@Override
	public void seek(long pos) {
		this.pos = (int) Math.max(pos, 0);
	}

	@Override
	public long length() {
		return data.length;
	}

	@Override
	public void skip(long n) {
		pos += n;
	}

	@Override
	public int read(byte[] buf, int off, int len) {
		len = Math.min(len, data.length - pos);
		if (len <= 0) {
			return -1;
		}
		System.arraycopy(data, pos, buf, off, len);
		pos += len;
		return len;
	}

	@Override
	public void close() {
	}
}
