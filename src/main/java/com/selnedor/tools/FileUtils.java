/*
 * Builds paths under one folder of external storage, then creates folders or tests files there by
 * a name relative to it.
 */
package com.selnedor.tools;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * sd卡文件工具，图片放在 /sdcard/formats/
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

	public static File createSDDir(String dirName) throws IOException {
		File dir = new File(SDPATH + dirName);
		// mkdirs also makes any missing parent folders.
		dir.mkdirs();
		return dir;
	}

	public static boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}
}
