/*
 * Converts bytes to and from lowercase hex, Java-serializes objects, and zlib-compresses or
 * decompresses byte arrays. The hex and serialization helpers return null on bad input, while
 * compress2 and decompress2 hand back their input unchanged on failure.
 */
package com.lorlerex.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DataCodec {

	/**
	 * Masking with 0xFF reads bytes as unsigned, and values below 16 get a leading zero, so {0x0A,
	 * 0xFF} becomes "0aff"; null or empty input gives null.
	 */
	public static String bytesToHex(byte[] mByteArray) {
		String ret = null;
		if (mByteArray != null && mByteArray.length > 0) {
			StringBuffer buffer = new StringBuffer(mByteArray.length * 2);
			String sTemp;
			for (int i = 0; i < mByteArray.length; i++) {
				sTemp = Long.toString(mByteArray[i] & 0xFF, 16);
				if ((mByteArray[i] & 0xFF) < 0x10) {
					buffer.append("0");
				}
				buffer.append(sTemp);
			}
			ret = buffer.toString();
		}
		return ret;
	}

	/**
	 * Null, empty or odd-length strings and any non-hex pair give null; "0aff" gives {10, -1}.
	 */
	public static byte[] hexToBytes(String mHex) {
		byte[] ret = null;
		if (mHex != null && !mHex.equals("") && (mHex.length() % 2 == 0)) {
			ret = new byte[mHex.length() / 2];
			try {
				for (int i = 0; i < mHex.length(); i += 2) {
					ret[(i / 2)] = (byte) (Integer
							.parseInt(mHex.substring(i, i + 2), 16) & 0xFF);
				}
			} catch (NumberFormatException e) {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * Null is returned when writing fails, for example for an object that is not Serializable.
	 */
	public static byte[] serialize(Object obj) {
		byte[] ret = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			ret = baos.toByteArray();
			oos.close();
		} catch (IOException e) {
			Logger2.log(e);
		}
        return ret;
	}

	public static Object deserialize(byte[] byteArray) {
        Object obj = null;
        // Null input, an unknown class or corrupt data give null.
        if (byteArray != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
                ois.close();
            } catch (Exception e) {
            	Logger2.log(e);
            }
        }
        return obj;
	}

	/**
	 * 压缩byte[]数组
	 * @param input      待压缩的数组
	 * @return 压缩后的数组，失败时返回原数组
	 */
	public static byte[] compress2(byte[] input) {
		// Input must be non-null, as it is used before the try. finish() marks the input complete,
		// so deflate drains it in 1024-byte chunks until finished() is true.
		Deflater compresser = new Deflater();
		compresser.reset();
		compresser.setInput(input);
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

		byte[] result = input;
		try {
			byte[] buf = new byte[1024];
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				bos.write(buf, 0, i);
			}
			result = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			DebugConfig.logWarning("compress fail：" + e.toString());
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		compresser.end();
		return result;
	}

	public static byte[] decompress2(byte[] input) {
		Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(input);
		ByteArrayOutputStream o = new ByteArrayOutputStream(input.length);
		byte[] result = input;
		try {
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// A zero-byte inflate while input or a dictionary is still needed means a
				// truncated stream; throwing stops an endless loop and returns the input
				// unchanged.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException("incomplete zlib stream");
				}
				o.write(buf, 0, i);
			}
			result = o.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			DebugConfig.logWarning("uncompress fail：" + e.toString());
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// end() frees the native zlib state and runs after failures too, since the catch does not
		// rethrow.
		decompresser.end();
		return result;
	}

}
//end
