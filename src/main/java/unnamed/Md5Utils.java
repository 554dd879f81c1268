/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents and renders them through
 * HexUtils.bytesToHex. Any exception, including one from a null argument or an unreadable file, is
 * swallowed and yields an empty string.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {
	/**
	 * 获取字符串MD5
	 * @param content 字符串
	 * @return MD5，失败时为空字符串
	 */
	public static String md5Text(String content) {
		String ret = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(content.getBytes("UTF-8"));
			byte[] buf = md.digest();
			ret = HexUtils.bytesToHex(buf);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获取文件MD5
	 * @param file 文件
	 * @return MD5，失败时为空字符串
	 */
	public static String md5File(File file) {
		String ret = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			FileInputStream in = null;
			in = new FileInputStream(file);
			byte buf[] = new byte[1024];
			// Feeds the digest 1024 bytes at a time, so a large file is never held in memory
			// whole.
			while (true) {
				int len = in.read(buf);
				if (len < 1) {
					break;
				}
				md.update(buf, 0, len);
			}
			in.close();
			buf = md.digest();
			ret = HexUtils.bytesToHex(buf);
		} catch (Exception e) {
		}
		return ret;
	}
}
