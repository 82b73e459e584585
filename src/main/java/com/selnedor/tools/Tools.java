/*
 * Static helpers for form checks, network image loading, random words and splitting a millisecond
 * span. Each check matches the whole string against a regex, so a null argument throws. Both image
 * helpers hand the work to the ImageLoader singleton.
 */
package com.selnedor.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnedor.activity.R;

import dyy.volley.api.Api;

import java.util.Random;

/**
 * 工具类：输入校验、md5、图片加载、倒计时拆分.
 */
public class Tools {

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isTel(String tel) {
		// The second digit must be 3 to 9, followed by nine more digits: "13912345678" passes,
		// "12912345678" fails.
		return tel.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 密码：字母数字下划线，长度6-18
	 */
	public static boolean ispsw(String psw) {
		// \w covers only ASCII letters, digits and underscore, so Chinese characters or spaces
		// fail.
		return psw.matches("^\\w{6,18}$");
	}

	/**
	 * 昵称：字母数字中文下划线，长度3-12
	 */
	public static boolean isnickname(String nickname) {
		// Each Chinese character counts as one toward the 3 to 12 length.
		return nickname.matches("^[\\w\u4e00-\u9fa5]{3,12}$");
	}

	public static boolean isEmail(String email) {
		return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 内容不为空
	 */
	public static boolean checkcontent(String content) {
		// Input of only spaces counts as empty.
		return !content.trim().isEmpty();
	}

	/**
	 * 与Api.md5相同：小写十六进制
	 */
	public static String md5(String string) {
		return Api.md5(string);
	}

	/**
	 * 加载网络图片
	 */
	public static void setImgurl(String url, ImageView img) {
		// The stub shows while loading, and an empty URL shows the avatar image instead. RGB_565
		// uses two bytes per pixel and drops alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_default_image)
				.showImageForEmptyUri(R.drawable.icon_avatar_user)
				.showImageOnFail(R.drawable.icon_default_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		ImageLoader.getInstance().displayImage(url, img, options);
	}

	/**
	 * 加载网络图片，不缓存（推广图会更换）
	 */
	public static void setImgurlNoCache(String url, ImageView img) {
		// With both caches off, every call downloads the image again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.icon_default_image)
				.cacheInMemory(false)
				.cacheOnDisc(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		ImageLoader.getInstance().displayImage(url, img, options);
	}

	/**
	 * 随机前缀：8个小写字母
	 */
	public static String generateWord() {
		// nextInt(26) gives 0 to 25, so each char is 'a' to 'z'.
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			sb.append((char) ('a' + random.nextInt(26)));
		}
		return sb.toString();
	}

	/**
	 * timehint(毫秒) 拆成时、分、秒
	 */
	public static int gethour(long timehint) {
		// Hours are not wrapped at 24: 90,061,000 ms is 90,061 s, which gives 25 h, 1 min and 1 s.
		return (int) (timehint / 1000 / 3600);
	}

	public static int getmin(long timehint) {
		// Minutes are taken mod 60 so they stay below 60 while gethour keeps the rest.
		return (int) (timehint / 1000 / 60 % 60);
	}

	public static int getss(long timehint) {
		return (int) (timehint / 1000 % 60);
	}
}
