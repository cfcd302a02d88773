/*
 * Static helpers used across screens: package info, connectivity, one shared progress dialog,
 * short toasts, screen size, external storage, size formatting and launching the system installer.
 * The only state is the static progress dialog. showProgressDialog always dismisses the previous
 * dialog first, so at most one is tracked at a time, and dissProgressDialog closes whichever one
 * is current.
 */
package com.valvavia.game.libao.help;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;

/**
 * 常用工具：包信息、网络、进度框、提示、屏幕尺寸、存储卡、安装包
 */
public class ToolHelper {

	/**
	 * 全局共用的一个进度框
	 */
	private static ProgressDialog mProgressDialog;

	/**
	 * 当前应用的包信息，读取失败返回 null
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 有活动网络并且已连接时返回 true
	 */
	public static boolean isNetWorkEnable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, and that case counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * 显示进度框（默认提示文字）
	 */
	public static void showProgressDialog(Context context) {
		showProgressDialog(context, "正在加载...");
	}

	/**
	 * 显示进度框，已有进度框在显示时先关闭它
	 */
	public static void showProgressDialog(Context context, String message) {
		dissProgressDialog();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 关闭进度框（正在显示时）
	 */
	public static void dissProgressDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The field is cleared even when the dialog was already hidden, so later calls do
			// nothing until a new dialog is shown.
			mProgressDialog = null;
		}
	}

	public static void Toast(Context context, String text) {
		android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 外部存储已挂载时返回 true
	 */
	public static boolean isSDcardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 字节数转成易读的大小，例如 1.50MB、512KB、100B
	 */
	public static String formatSize(long size) {
		if (size >= 1024 * 1024) {
			// For example, 1572864 bytes gives 1.50MB. Locale.US keeps the decimal separator a
			// dot.
			return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
		} else if (size >= 1024) {
			// Integer division truncates, so 1536 bytes shows as 1KB.
			return (size / 1024) + "KB";
		} else {
			return size + "B";
		}
	}

	/**
	 * 打开系统安装界面安装下载好的 apk
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Starting an activity from a context that is not an Activity requires a new task, and
		// this method accepts any Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 安装下载到应用内部目录的 apk：先让文件对所有人可读，安装程序才能读取
	 */
	public static void installApkFromInternal(Context context, String path) {
		File file = new File(path);
		// The second argument false makes the file readable by every user, not only its owner.
		file.setReadable(true, false);
		installApk(context, file);
	}
}
