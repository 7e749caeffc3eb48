/*
 * Persists one string in cache.txt inside a fixed folder on external storage. writeCache needs
 * storage mounted for writing and replaces the file's contents. readCache also accepts read-only
 * storage and returns the file's first token. The public methods log the failing step and return
 * false or null instead of throwing.
 */
package com.seltetix.storage;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class StorageHelper {

	public static boolean isStorageMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	public static boolean isStorageReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static File getCacheDirectory() {
		File dir = Environment.getExternalStorageDirectory();
		// Missing folders are created; a failed mkdirs yields null, which both public methods
		// check before touching the file.
		File cacheDir = new File(dir, "/Android/data/com.examplestudio.cache");
		if (!cacheDir.exists()) {
			boolean result = cacheDir.mkdirs();
			if (!result) {
				return null;
			}
		}
		return cacheDir;
	}

	private static boolean writeCacheFile(File dir, String postData) {
		File cacheFile = new File(dir, "cache.txt");
		boolean result = false;
		// FileWriter truncates an existing file, and closing both writers in the try header
		// flushes the buffer before the result is returned.
		try (FileWriter fileWriter = new FileWriter(cacheFile);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
			bufferedWriter.write(postData);
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String readCacheFile(File dir) {
		try {
			Scanner sc = new Scanner(new File(dir, "cache.txt"));
			if (sc.hasNext()) {
				// next returns only the first whitespace-separated token, so only text up to the
				// first space or newline comes back.
				String data = sc.next();
				sc.close();
				return data;
			}
			sc.close();
		} catch (FileNotFoundException e) {
			logError("Oops! cache.txt not found");
		}
		return null;
	}

	private static void logError(String printMsg) {
		Log.e("StorageHelper", printMsg);
	}

	public static String readCache() {
		if (isStorageReadable()) {
			if (isStorageReadable()) {
				File dir = getCacheDirectory();
				if (dir != null) {
					String data = readCacheFile(dir);
					// An empty read is handled like a missing file and yields null.
					if (data != null && data.length() != 0) {
						logError("File Data is " + data);
						return data;
					} else {
						logError("File is empty");
					}
				} else {
					logError("Directory is null");
				}
			} else {
				logError("Sd card not Readable");
			}
		} else {
			logError("Sd card not available");
		}
		return null;
	}

	public static boolean writeCache(String postData) {
		if (isStorageMounted()) {
			File dir = getCacheDirectory();
			if (dir != null) {
				if (writeCacheFile(dir, postData)) {
					logError("Hurray ! data written successfully " + postData);
					return true;
				} else {
					logError("Oops ! data couldn't be written");
				}
			} else {
				logError("Directory is null");
			}
		} else {
			logError("Sd card not available");
		}
		return false;
	}
}
