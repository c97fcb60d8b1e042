/*
 * Static helpers for the upload code: percent clamping for the progress bar, KB-based speed and
 * size text, and an upload title from login prefs. Others compute the MD5 text of a file and
 * install TrustAllManager for default HTTPS connections. The last splits seconds into a count and
 * a unit string id.
 */
package com.youku.paike.upload;

import android.content.Context;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class UploadUtil {
	private static char[] HEX_DIGITS = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97,
			98, 99, 100, 101, 102 };

	/**
	 * Keeps the bar between 1 and 99 until finished is true, so it never looks empty or complete
	 * too early. Example: 0 gives 1, 100 unfinished gives 99, 100 finished gives 100, and 1 to 99
	 * pass unchanged.
	 */
	public static int clampPercent(int progress, boolean finished) {
		if (progress <= 0)
			progress = 1;
		else if (progress >= 100)
			if (finished)
				progress = 100;
			else
				progress = 99;
		return progress;
	}

	/**
	 * speed is in KB/s. From 1024 it is shown in MB/s, rounded half up to one decimal. Example:
	 * 1536 gives 1.5MB/S and 800 gives 800KB/S.
	 */
	public static String formatSpeed(int speed) {
		String speedText;
		if (speed >= 1024) {
			float current = Float.parseFloat("" + speed);
			BigDecimal j1 = new BigDecimal(current / 1024f);
			speedText = j1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "MB/S";
		} else {
			speedText = speed + "KB/S";
		}
		return speedText;
	}

	/**
	 * Bytes are first truncated to whole KB. The size is then shown as GB from 1048576 KB, or MB
	 * from 1024 KB, with one decimal rounded half up. Example: 5242880 bytes is 5120 KB, giving
	 * 5.0MB; 1000 bytes gives 0KB.
	 */
	public static String formatSize(long fileSize) {
		String size;
		long n = fileSize / 1024;
		if (n >= 1048576L) {
			float fs = Float.parseFloat("" + n);
			BigDecimal j1 = new BigDecimal(fs / 1024 / 1024);
			size = j1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "GB";
		} else if (n >= 1024) {
			float fs = Float.parseFloat("" + n);
			BigDecimal j1 = new BigDecimal(fs / 1024);
			size = j1.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "MB";
		} else {
			size = n + "KB";
		}
		return size;
	}

	/**
	 * Returns null when not logged in. Otherwise it returns the username, the localized postfix, a
	 * space and the current minute timestamp.
	 */
	public static String getUploadTitle(Context context) {
		String result = null;
		if (AppPrefs.isLoggedIn()) {
			result = AppPrefs.getStringPref("username")
					+ context.getString(R.string.upload_title_postfix) + " "
					+ CommonUtil.currentMinuteTimestamp();
		}
		return result;
	}

	/**
	 * Streams the file in 1024-byte blocks into MD5 and returns the toHex text of the 16-byte
	 * digest, 32 characters. Returns null if the file can't be opened, read or hashed.
	 */
	public static String md5File(String path) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int len;
			while ((len = fis.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			fis.close();
			byte[] digests = digest.digest();
			String result = toHex(digests, digests.length);
			return result;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This close also runs after the normal close; closing a FileInputStream twice has no
			// further effect.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Each byte yields two characters, high nibble first. Each nibble is used as an index from 0
	 * to 15 into HEX_DIGITS. Example: byte 0x3C gives indexes 3 and 12.
	 */
	private static String toHex(byte[] buffer, int size) {
		StringBuffer result = new StringBuffer(size * 2);
		for (int i = 0; i < 0 + size; i++) {
			int l = (buffer[i] & 0xF0) >> 4;
			int m = buffer[i] & 0xF;
			result.append(HEX_DIGITS[l]);
			result.append(HEX_DIGITS[m]);
		}
		return result.toString();
	}

	/**
	 * Installs an SSLContext whose only trust manager is TrustAllManager as the default factory
	 * for new HttpsURLConnection instances in the process. Any failure is printed and the previous
	 * default stays.
	 */
	public static void trustAllSsl() {
		TrustManager[] trustAllCerts = { new TrustAllManager() };
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns {count, unit string id} using the largest unit that fits, truncating. Example: 7300
	 * gives {2, hour}, 125 gives {2, minute} and 45 gives {45, second}.
	 */
	public static int[] toTimeParts(int duration) {
		int[] parts = new int[2];
		if (duration >= 3600) {
			parts[0] = (duration / 3600);
			parts[1] = (R.string.hour);
		} else if (duration >= 60) {
			parts[0] = (duration / 60);
			parts[1] = (R.string.minute);
		} else {
			parts[0] = duration;
			parts[1] = (R.string.second);
		}
		return parts;
	}
}
