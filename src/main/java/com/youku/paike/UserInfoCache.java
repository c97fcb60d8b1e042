/*
 * Persists the signed-in user's profile values, images and JSON under a cache_data folder in the
 * app files directory, one subfolder per user id taken from the "uid" preference at construction.
 * Every value lives in its own file named by CommonUtil.md5 of a fixed key, so each setter
 * overwrites that file and each getter reads it back whole. Text goes through save and readString,
 * images through saveBitmap and readDrawable, and getUserData scans all user folders to list saved
 * accounts. The fields cachedBuilder, cachedDrawable and cachedJson carry the last read result
 * between calls.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.youku.paike.model.PostInfo;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoCache implements UserInfoStore {

	private Drawable cachedDrawable;
	private JSONObject cachedJson;
	private String jsonText;

	private String userId;

	/**
	 * Returns "" instead of throwing when startIndex exceeds the length; e.g. "userId:42" from
	 * index 7 gives "42".
	 */
	private static String substringFrom(String item, int startIndex) {
		String value = "";
		try {
			value = item.substring(startIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value == null) {
			value = "";
		}
		return value;
	}

	/**
	 * Returns null for null, empty or malformed JSON text.
	 */
	private JSONObject parseJson(StringBuilder sb) {
		JSONObject jsonObject = null;
		if (sb != null && !"".equals(sb.toString())) {
			try {
				jsonObject = new JSONObject(sb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Lines are joined without separators, so line breaks in the stored text are lost; a missing
	 * or unreadable file gives an empty builder.
	 */
	private StringBuilder readFile(File dir, String fileName) {
		StringBuilder text = new StringBuilder();
		try {
			File dircache = new File(dir, fileName);// 文件路径
			if (dircache.exists()) {
				FileReader fr = new FileReader(dircache);
				BufferedReader br = new BufferedReader(fr);
				try {
					String line = br.readLine();
					while (line != null) {
						text.append(line);
						line = br.readLine();
					}
				} finally {
					br.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Replaces the whole file content; does nothing when dir is missing, and write errors are only
	 * printed.
	 */
	private void writeFile(File dir, String content, String fileName) {
		if (dir.exists()) {
			File dircache;
			try {
				dircache = new File(dir, fileName);// 文件路径
				dircache.createNewFile();
				BufferedWriter bw = new BufferedWriter(new FileWriter(dircache));
				try {
					bw.write(content);
					bw.flush();
				} finally {
					bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private StringBuilder cachedBuilder = new StringBuilder();

	private final File cacheDir;
	/**
	 * False when the cache folder could not be created; then every read returns null or a default
	 * and every write is skipped.
	 */
	public boolean available;

	public UserInfoCache() {
		cacheDir = new File(Youku.filesDir, "cache_data");
		if (!cacheDir.exists()) {
			available = cacheDir.mkdir();
		} else {
			available = true;
		}
		// userId stays null when the preference is empty, which makes all per-user reads and
		// writes skip their files.
		if (!AppPrefs.getStringPref("uid").equals("") && available) {
			userId = AppPrefs.getStringPref("uid");
		}
	}

	private Drawable loadBitmap(File dir, String fileName) {
		try {
			File dircache = new File(dir, fileName);// 文件路径
			if (dircache.exists()) {
				Bitmap bmp = BitmapFactory.decodeFile(dircache
						.getAbsolutePath());
				// Any failure while decoding is printed and gives null, the same as a missing
				// file.
				Drawable d = new BitmapDrawable(bmp);
				return d;
			} else {
				// 未找到图片
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * obj must be a BitmapDrawable, since the cast's ClassCastException is not caught here; the
	 * image is written as JPEG at quality 100 into the user folder.
	 */
	private void saveBitmap(Drawable obj, String fileName) {
		if (available && !TextUtils.isEmpty(fileName)
				&& !TextUtils.isEmpty(userId)) {
			File dir = new File(cacheDir, userId);
			if (!dir.exists()) {
				dir.mkdir();
			}
			if (dir.exists()) {
				if (dir.exists()) {
					try {
						File f = new File(dir, fileName);
						f.createNewFile();
						Bitmap bm = ((BitmapDrawable) obj).getBitmap();
						OutputStream os = new FileOutputStream(f);
						try {
							bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
							os.flush();
						} finally {
							os.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public final void setUserName(String userName) {
		String fileNameMd5 = CommonUtil.md5("USER_INFO_USERNAME");
		// A null value leaves the stored file unchanged; the string getters turn a missing value
		// into an empty string.
		if (userName != null) {
			save(userName, fileNameMd5, true);
		}
	}

	@Override
	public final String getUserName() {
		String userInfo = readString(CommonUtil.md5("USER_INFO_USERNAME"));
		if (userInfo == null) {
			userInfo = "";
		}
		return userInfo;

	}

	@Override
	public final void setGender(int gender) {
		String fileNameMd5 = CommonUtil.md5("USER_INFO_USERGENDER");
		save(String.valueOf(gender), fileNameMd5, true);
	}

	@Override
	public final int getGender() {
		String userInfo = readString(CommonUtil
				.md5("USER_INFO_USERGENDER"));
		// Empty content gives -1; non-numeric content makes parseInt throw to the caller.
		return TextUtils.isEmpty(userInfo) ? -1 : Integer.parseInt(userInfo);
	}

	@Override
	public final void setArea(int area) {
		String fileNameMd5 = CommonUtil.md5("USER_INFO_USERAREA");
		save(String.valueOf(area), fileNameMd5, true);
	}

	@Override
	public final int getArea() {
		String userInfo = readString(CommonUtil.md5("USER_INFO_USERAREA"));
		return TextUtils.isEmpty(userInfo) ? -1 : Integer.parseInt(userInfo);
	}

	@Override
	public final void setSignature(String sig) {
		String fileNameMd5 = CommonUtil.md5("USER_INFO_SIGNATURE");
		if (sig != null) {
			save(sig, fileNameMd5, true);
		}
	}

	@Override
	public final String getSignature() {
		String userInfo = readString(CommonUtil
				.md5("USER_INFO_SIGNATURE"));
		if (userInfo == null) {
			userInfo = "";
		}
		return userInfo;
	}

	@Override
	public final void setCity(String city) {
		String fileNameMd5 = CommonUtil.md5("USER_INFO_USERCITY");
		if (city != null) {
			save(city, fileNameMd5, true);
		}
	}

	@Override
	public final String getCity() {
		String userInfo = readString(CommonUtil.md5("USER_INFO_USERCITY"));
		if (userInfo == null) {
			userInfo = "";
		}
		return userInfo;
	}

	@Override
	public final void setAvatar(Drawable path) {
		String fileNameMd5 = CommonUtil.md5("USER_INFO_USERAVATAR");
		if (path != null) {
			saveBitmap(path, fileNameMd5);
		}
	}

	@Override
	public final Drawable getAvatar() {
		Drawable userInfo = readDrawable(CommonUtil
				.md5("USER_INFO_USERAVATAR"));
		return userInfo;
	}

	@Override
	public final void setBackgroundUrl(String bitPath) {
		String fileNameMd5 = CommonUtil.md5("USER_INFO_BG_URL");
		if (bitPath != null) {
			save(bitPath, fileNameMd5, true);
		}
	}

	@Override
	public final String getBackgroundUrl() {
		String userInfo = readString(CommonUtil.md5("USER_INFO_BG_URL"));
		if (userInfo == null) {
			userInfo = "";
		}
		return userInfo;
	}

	@Override
	public final void setBackground(Drawable obj) {
		String fileMd5Name = CommonUtil.md5("USER_INFO_BG");
		if (obj != null) {
			saveBitmap(obj, fileMd5Name);
		}
	}

	@Override
	public final Drawable getBackground() {
		Drawable userInfo = readDrawable(CommonUtil.md5("USER_INFO_BG"));
		return userInfo;
	}

	@Override
	public final void setVideoCount(int count) {
		String fileNameMd5 = CommonUtil.md5("USER_VIDEO_COUNT");
		save(String.valueOf(count), fileNameMd5, true);
	}

	@Override
	public final int getVideoCount() {
		// Counter getters return 0 when the file is empty or not a number.
		int value = 0;
		String str = readString(CommonUtil.md5("USER_VIDEO_COUNT"));
		if (!TextUtils.isEmpty(str) && str != null) {
			try {
				value = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	@Override
	public final void setComeTime(int count) {
		String fileNameMd5 = CommonUtil.md5("USER_COME_TIME");
		save(String.valueOf(count), fileNameMd5, true);
	}

	@Override
	public final int getComeTime() {
		int value = 0;
		String str = readString(CommonUtil.md5("USER_COME_TIME"));
		if (!TextUtils.isEmpty(str) && str != null) {
			try {
				value = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	@Override
	public final void setAttentionCount(int count) {
		String fileNameMd5 = CommonUtil.md5("USER_ATTENTION_COUNT");
		save(String.valueOf(count), fileNameMd5, true);
	}

	@Override
	public final int getAttentionCount() {

		int value = 0;
		String str = readString(CommonUtil.md5("USER_ATTENTION_COUNT"));
		if (!TextUtils.isEmpty(str) && str != null) {
			try {
				value = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	@Override
	public final void setFansCount(int count) {
		String fileNameMd5 = CommonUtil.md5("USER_FANS_COUNT");
		save(String.valueOf(count), fileNameMd5, true);
	}

	@Override
	public final int getFansCount() {
		int value = 0;
		String str = readString(CommonUtil.md5("USER_FANS_COUNT"));
		if (!TextUtils.isEmpty(str) && str != null) {
			try {
				value = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * isBelongUser false writes to the cache_data root shared by all users; true writes into the
	 * user folder and silently does nothing without a user id.
	 */
	private void save(String newVal, String md5FileName, boolean isBelongUser) {
		if (available && !TextUtils.isEmpty(md5FileName)) {
			if (!isBelongUser) {
				writeFile(cacheDir, newVal, md5FileName);
			} else {
				if (!TextUtils.isEmpty(userId)) {
					File dir = new File(cacheDir, userId);
					if (!dir.exists()) {
						dir.mkdir();
					}
					if (dir.exists()) {
						writeFile(dir, newVal, md5FileName);
					}
				}
			}
		}

	}

	/**
	 * Returns null only when the cache is unavailable; with no user id no file is read and the
	 * text from the previous read (empty at first) comes back.
	 */
	private String readString(String md5FileName) {
		if (available && !TextUtils.isEmpty(md5FileName)) {
			if (!TextUtils.isEmpty(userId)) {
				File dir = new File(cacheDir, userId);
				if (!dir.exists()) {
					dir.mkdir();
				}
				if (dir.exists()) {
					cachedBuilder = readFile(dir, md5FileName);
				}
			}
			return cachedBuilder.toString();
		}
		return null;
	}

	/**
	 * Works like readString for images: without a user id the drawable from the last read is
	 * returned, and a missing file gives null.
	 */
	private Drawable readDrawable(String md5FileName) {

		if (available && !TextUtils.isEmpty(md5FileName)) {
			if (!TextUtils.isEmpty(userId)) {
				File file = new File(cacheDir, userId);
				if (!file.exists()) {
					file.mkdir();
				}
				if (file.exists()) {
					cachedDrawable = loadBitmap(file, md5FileName);
				}
			}
			return cachedDrawable;
		}
		return null;
	}

	/**
	 * Deletes children depth-first so each directory is empty by the time it is removed.
	 */
	private void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
			}
			fileOrDirectory.delete();
		}
	}

	@Override
	public final void clearCache(String phoneNum) {
		// The argument names the per-user folder to delete, and the "<arg>_cacheTime" default
		// preference is reset to 0 even if no folder existed.
		if (available && !TextUtils.isEmpty(phoneNum)) {
			File f = new File(cacheDir, phoneNum);
			if (f.exists()) {
				deleteRecursive(f);
			}

			String cacheTime_key = phoneNum + "_cacheTime";
			PreferenceManager.getDefaultSharedPreferences(Youku.appContext)
					.edit().putLong(cacheTime_key, 0).commit();
		}
	}

	/**
	 * Reads the file named md5(tag) from the root or user folder and parses it; for a per-user
	 * read without a user id, the last parsed object is returned unchanged. Null when the cache is
	 * unavailable or the text is empty or invalid.
	 */
	public final JSONObject loadJson(String tag, boolean isBelongUser) {
		JSONObject userInfo = null;
		String md5Name = CommonUtil.md5(tag);
		if (available && !TextUtils.isEmpty(md5Name)) {
			if (!isBelongUser) {
				cachedBuilder = readFile(cacheDir, md5Name);
				cachedJson = parseJson(cachedBuilder);
			} else {
				if (!TextUtils.isEmpty(userId)) {
					File dir = new File(cacheDir, userId);
					if (!dir.exists()) {
						dir.mkdir();
					}
					if (dir.exists()) {
						cachedBuilder = readFile(dir, md5Name);
						cachedJson = parseJson(cachedBuilder);
					}
				}
			}
			userInfo = cachedJson;
		}
		return userInfo;
	}

	@Override
	public final void saveJson(JSONObject jsonData, String tag,
			boolean isBelongUser) {
		// A null jsonData throws here before anything is written.
		jsonText = jsonData.toString();
		String md5Name = CommonUtil.md5(tag);
		save(jsonText, md5Name, isBelongUser);
	}

	/**
	 * Keeps the first entry for each description (user id) and removes later ones, scanning b from
	 * the end so removals never shift indexes still to be checked. E.g. [id1, id2, id1] drops the
	 * third.
	 */
	static private ArrayList removeDuplicates(ArrayList userlist) {
		try {
			if (userlist != null && userlist.size() > 1) {
				for (int a = 0; a < userlist.size() - 1; a++) {
					for (int b = userlist.size() - 1; b > a; b--) {
						PostInfo testb = (PostInfo) userlist.get(b);
						PostInfo testa = (PostInfo) userlist.get(a);
						if (testb.getDescription().equals(
								testa.getDescription())) {
							userlist.remove(b);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return userlist;
	}

	/**
	 * Builds one PostInfo per user folder from its USER_DATA file, sorts by timestamp string and
	 * drops repeated user ids. Returns null if the cache is unavailable or the folder can't be
	 * listed, otherwise a possibly empty list.
	 */
	@Override
	public final ArrayList getUserData() {
		final String userData = CommonUtil.md5("USER_DATA");
		ArrayList userlist = new ArrayList();
		if (available && cacheDir.exists()) {
			File[] dircs = cacheDir.listFiles();
			if (dircs != null) {
				for (File dirc : dircs) {
					if (dirc.isDirectory()) {
						PostInfo acc = new PostInfo();
						String text = null;
						if (!available) {
							text = null;
						} else {
							if (TextUtils.isEmpty(userData)) {
								text = null;
							} else {
								if (!dirc.exists()) {
									text = null;
								} else {
									if (dirc.exists()) {
										// readFile always returns a builder, so a folder without
										// the file yields empty text and is skipped below.
										cachedBuilder = readFile(dirc, userData);
									}
									text = cachedBuilder.toString();
								}
							}
						}

						if (!TextUtils.isEmpty(text)) {

							// Tokens are space-separated key:value pairs, so a value containing a
							// space is cut at it; keys are matched by contains and tested in this
							// order.
							String[] fd = text.split(" ");
							if (fd != null) {
								try {
									for (String s : fd) {
										if (s.contains("userName:")) {
											acc.setTitle(
													substringFrom(s,
															"userName:"
																	.length()));
										} else if (s.contains("userId:")) {
											acc.setDescription(
													substringFrom(s, "userId:"
															.length()));
										} else if (s.contains("userHash:")) {
											acc.setCategory(
													substringFrom(s, "userHash:"
															.length()));
										} else if (s
												.contains("userLoginAccount:")) {
											acc.setLocation(
													substringFrom(
															s,
															"userLoginAccount:"
																	.length()));
										} else if (s.contains("time:")) {
											acc.setTimestamp(
													Long.parseLong(substringFrom(s,
															"time:".length())));
										}
									}
									// A time value that fails to parse jumps to the catch, and the
									// whole account is left out.
									userlist.add(acc);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}
				}
				if (userlist.size() > 1) {
					// Sorting comes before removeDuplicates, so for a repeated id the entry with
					// the smallest timestamp string is kept.
					Collections.sort(userlist, new CacheTimeComparator(this));
				}
				userlist = removeDuplicates(userlist);
				return userlist;
			}
		}
		return null;
	}

	/**
	 * Writes one record such as "userName:a userId:42 userHash:h userLoginAccount:b time:123" to
	 * USER_DATA in the folder of the user id read at construction, not the userId argument. Any
	 * empty argument makes it do nothing.
	 */
	public final void saveUser(String userName, String userId, String userHash,
			String loginAccount) {
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)
				&& !TextUtils.isEmpty(userHash)
				&& !TextUtils.isEmpty(loginAccount)) {

			StringBuilder contentBuilder = new StringBuilder();

			long time = System.currentTimeMillis();
			ArrayList userlist = getUserData();
			// An existing record with the same user id keeps its earlier time, so re-saving an
			// account does not move it in the sort order.
			if (userlist != null && userlist.size() > 0 && userId != null) {
				for (Iterator i = userlist.iterator(); i.hasNext();) {
					PostInfo acc = (PostInfo) i.next();
					if (userId.equals(acc.getDescription())) {
						time = acc.getTimestamp();
					}
				}
			}

			contentBuilder.append("userName:" + userName + " userId:" + userId
					+ " userHash:" + userHash + " userLoginAccount:"
					+ loginAccount + " time:" + time);

			final String userData = CommonUtil.md5("USER_DATA");
			save(contentBuilder.toString(), userData, true);

		}
	}

}
