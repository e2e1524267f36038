/*
 * Reads a ZIP archive from either a file path or an Android asset. getFileHeaders() finds the
 * end-of-central-directory record, walks the central directory and maps each entry name to its
 * method, sizes and local header offset. getInputStream() takes one of those headers, checks the
 * entry's local header, works out where the data starts and wraps the source in a ZipInputStream.
 * Each call opens its own ZipIn, and the asset source is used whenever strAsset is non-empty.
 */
package net.lingala.zip4j.io;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class ZipFile {

	private Context context;
	private HashMap<String, ZipFileHeader> fileHeaders;
	private String strZipFile;

	/* 兼容支持assets下中的zip文件 */
	private String strAsset = null;

	/**
	 * This builds an asset-backed archive. strZipFile stays null, so both readers depend on
	 * strAsset being non-empty.
	 */
	public ZipFile(Context context, String strAsset) {
		this.context = context;
		this.strAsset = strAsset;
	}

	/**
	 * This builds a file-backed archive. Only the path is kept, and the file is opened again on
	 * each read.
	 */
	public ZipFile(File zipFile) throws Exception {
		strZipFile = zipFile.getPath();
	}

	public HashMap<String, ZipFileHeader> getFileHeaders() throws Exception {
		ZipIn zipIn = null;

		try {
			/* 兼容支持assets下中的zip文件 */
			if (!TextUtils.isEmpty(strAsset)) {
				zipIn = new ZipInAsset(context, strAsset);
			} else {
				zipIn = new ZipInFile(new RandomAccessFile(new File(strZipFile),
						"r"));
			}
			if (zipIn != null) {
				byte[] longBuff = new byte[4];

				// The end record is at least 22 bytes long, so the search starts 22 bytes before
				// the end. It steps back one byte per try, up to about 3000 tries, to pass over a
				// trailing archive comment.
				long pos = zipIn.length() - 22;
				int counter = 0;
				do {
					zipIn.seek(pos--);
					counter++;
				} while ((zipIn.readLeInt(longBuff) != ZipIn.ENDSIG)
						&& counter <= 3000);
				// This value equals ENDSIG only if the search found the signature; otherwise the
				// else branch throws.
				long offSetStartCentralDir = zipIn
						.readLongLittleEndian(longBuff);

				if (offSetStartCentralDir == ZipIn.ENDSIG) {
					byte[] intBuff = new byte[4];
					byte[] shortBuff = new byte[2];
					// After the signature, this skips the two disk numbers and the
					// entries-on-this-disk count, reads the total entry count, skips the directory
					// size, then reads the directory's start offset.
					zipIn.skip(6);
					zipIn.read(shortBuff);
					int centralDirEntryCount = zipIn
							.readShortLittleEndian(shortBuff);
					zipIn.skip(4);
					zipIn.read(intBuff);
					offSetStartCentralDir = zipIn.readLongLittleEndian(intBuff);
					HashMap<String, ZipFileHeader> fileHeaderList = new HashMap<String, ZipFileHeader>();
					zipIn.seek(offSetStartCentralDir);
					for (int i = 0; i < centralDirEntryCount; i++) {
						ZipFileHeader fileHeader = new ZipFileHeader();
						zipIn.read(intBuff);
						long sig = zipIn.readLongLittleEndian(intBuff);
						if (sig != ZipIn.CENSIG) {
							throw new Exception(
									"Expected central directory entry not found (#"
											+ (i + 1) + ")");
						}
						// This is the sum of the extra field and comment lengths, skipped after
						// the name to reach the next entry.
						int lenSkip = 0;
						// This skips the version made by, the version needed and the flags.
						zipIn.skip(6);
						zipIn.read(shortBuff);
						fileHeader.setCompressionMethod(zipIn
								.readShortLittleEndian(shortBuff));
						// This skips the modification time, the date and the CRC-32.
						zipIn.skip(8);
						zipIn.read(intBuff);
						fileHeader.setCompressedSize(zipIn
								.readLongLittleEndian(intBuff));
						zipIn.read(intBuff);
						fileHeader.setUncompressedSize(zipIn
								.readLongLittleEndian(intBuff));
						zipIn.read(shortBuff);
						int fileNameLength = zipIn
								.readShortLittleEndian(shortBuff);
						zipIn.read(shortBuff);
						lenSkip += zipIn.readShortLittleEndian(shortBuff);
						zipIn.read(shortBuff);
						lenSkip += zipIn.readShortLittleEndian(shortBuff);
						// This skips the disk start number and the internal and external
						// attributes. The local header offset that follows is masked so it stays
						// unsigned.
						zipIn.skip(8);
						zipIn.read(intBuff);
						fileHeader
								.setOffset(zipIn.readLongLittleEndian(intBuff) & 0xffffffffL);
						String fileName = null;

						if (fileNameLength > 0) {
							byte[] fileNameBuf = new byte[fileNameLength];
							zipIn.read(fileNameBuf);
							// Names are decoded as GBK, and a zero-length name leaves the map key
							// null.
							fileName = new String(fileNameBuf, "gbk");
						}

						fileHeader.setFileName(fileName);
						if (lenSkip > 0) {
							zipIn.skip(lenSkip);
						}
						// An entry with the same name as an earlier one replaces it in the map.
						fileHeaderList.put(fileHeader.getFileName(), fileHeader);
					}
					fileHeaders = fileHeaderList;
				} else {
					throw new Exception(
							"zip headers not found. probably not a zip file");
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (zipIn != null) {
				zipIn.close();
			}
		}

		return fileHeaders;
	}

	/**
	 * On success the opened source is handed to the returned stream and is not closed here. It is
	 * closed here only when setup fails.
	 */
	public ZipInputStream getInputStream(ZipFileHeader fileHeader)
			throws Exception {
		ZipIn zipIn = null;
		if (!TextUtils.isEmpty(strAsset)) {
			zipIn = new ZipInAsset(context, strAsset);
		} else {
			zipIn = new ZipInFile(new RandomAccessFile(new File(strZipFile), "r"));
		}
		try {
			long locHdrOffset = fileHeader.getOffset();
			if (locHdrOffset < 0)
				throw new Exception("invalid local header offset");
			byte[] shortBuff = new byte[2];
			byte[] intBuff = new byte[4];
			zipIn.seek(locHdrOffset);
			ZipFileHeader localFileHeader = new ZipFileHeader();
			zipIn.read(intBuff);
			long sig = zipIn.readLongLittleEndian(intBuff);
			if (sig != ZipIn.LOCSIG)
				throw new Exception("invalid local header signature for file: "
						+ fileHeader.getFileName());
			zipIn.skip(2); // version to extract
			zipIn.read(shortBuff);
			// Bit 0 of the general purpose flags marks the entry as encrypted.
			if ((shortBuff[0] & 1) != 0) {
				localFileHeader.setEncrypted(true);
			}
			zipIn.read(shortBuff);
			localFileHeader.setCompressionMethod(zipIn
					.readShortLittleEndian(shortBuff));
			zipIn.skip(8);
			zipIn.read(intBuff);
			localFileHeader
					.setCompressedSize(zipIn.readLongLittleEndian(intBuff));
			zipIn.skip(4);
			zipIn.read(shortBuff);
			int fileNameLength = zipIn.readShortLittleEndian(shortBuff);
			zipIn.read(shortBuff);
			int extraFieldLength = zipIn.readShortLittleEndian(shortBuff);
			// Data follows the 30-byte fixed header, the name and the extra field. For example, a
			// header at offset 100 with an 8-byte name and no extra field puts the data at 138.
			localFileHeader
					.setOffset(30 + locHdrOffset + fileNameLength + extraFieldLength);

			// A zero size in the local header, as when sizes are deferred to a data descriptor,
			// falls back to the central directory size.
			if (localFileHeader.getCompressedSize() <= 0) {
				localFileHeader.setCompressedSize(fileHeader
						.getCompressedSize());
			}

			if (localFileHeader.getCompressionMethod() != fileHeader
					.getCompressionMethod()) {
				throw new Exception("local header and file header do not match");
			}
			// Encrypted data begins with a 12-byte header that seeds the decryption keys. That
			// header is not payload, so the data offset moves 12 bytes on and the size shrinks by
			// 12.
			if (localFileHeader.isEncrypted()) {
				byte[] headerBytes = new byte[12];
				zipIn.seek(localFileHeader.getOffset());
				zipIn.read(headerBytes, 0, 12);
				localFileHeader.initKeys(headerBytes);
			}

			long comprSize = localFileHeader.getCompressedSize();
			long offsetStartOfData = localFileHeader.getOffset();
			ZipInputStream auin;
			if (localFileHeader.isEncrypted()) {
				comprSize -= 12;
				offsetStartOfData += 12;
			}
			int method = fileHeader.getCompressionMethod();
			zipIn.seek(offsetStartOfData);
			// Method 0 is stored data and method 8 is deflate; the last argument tells the stream
			// whether to inflate. Any other method throws.
			switch (method) {
			case 0:
				auin = new ZipInputStream(zipIn, localFileHeader,
						offsetStartOfData, comprSize,
						fileHeader.getUncompressedSize(), false);
				break;
			case 8:
				auin = new ZipInputStream(zipIn, localFileHeader,
						offsetStartOfData, comprSize,
						fileHeader.getUncompressedSize(), true);
				break;
			default:
				throw new Exception("compression type not supported");
			}
			return auin;
		} catch (Exception e) {
			zipIn.close();
			throw e;
		}
	}

}
