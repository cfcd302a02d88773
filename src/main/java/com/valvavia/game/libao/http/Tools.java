/*
 * Static helpers for an Android app: dp and px conversion from display density, string and boolean
 * storage in the private SharedPreferences file CardSP, a login check on the shared fields of
 * Constant, card number grouping and time formatting. getTime formats a millisecond timestamp with
 * a caller's pattern, and diffTime uses it to cut both times to whole seconds before subtracting.
 */
package com.valvavia.game.libao.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvavia.game.libao.help.Constant;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for non-negative values; e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 键值对保存一个字符串
	 * 
	 * @param context
	 * @param content
	 * @param tag
	 * @return
	 */
	public static boolean sharedPreferenceSaveString(Context context, String content, String tag) {
		SharedPreferences sp = context.getSharedPreferences("CardSP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(tag, content);
		return editor.commit();
	}

	/**
	 * 键值对获取一个字符串
	 * 
	 * @param context
	 * @param tag
	 * @return
	 */
	public static String sharedPreferenceGetString(Context context, String tag) {
		SharedPreferences sp = context.getSharedPreferences("CardSP", Context.MODE_PRIVATE);
		return sp.getString(tag, "");
	}

	/**
	 * 键值对保存一个Boolean
	 * 
	 * @param context
	 * @param contentBoolean
	 * @param tag
	 * @return
	 */
	public static boolean sharedPreferenceSaveBoolean(Context context, boolean contentBoolean, String tag) {
		SharedPreferences sp = context.getSharedPreferences("CardSP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(tag, contentBoolean);
		return editor.commit();
	}

	/**
	 * 键值对获取一个Boolean
	 * 
	 * @param context
	 * @param tag
	 * @return
	 */
	public static boolean sharedPreferenceGetBoolean(Context context, String tag) {
		SharedPreferences sp = context.getSharedPreferences("CardSP", Context.MODE_PRIVATE);
		return sp.getBoolean(tag, false);
	}

	/**
	 * 根据常量Constant 的全局常量，uid、user_token、passport的值来判断用户是否登录
	 * @return
	 */
	public static boolean isLogin() {
		boolean isLogin = true;
		// Any one of uid -1, a null or empty user_token, or a null or empty passport means logged
		// out; all three must be set for true.
		if (Constant.uid == -1) {
			isLogin = false;
		} else if (Constant.user_token == null || Constant.user_token.equals("")) {
			isLogin = false;
		} else if (Constant.passport == null || Constant.passport.equals("")) {
			isLogin = false;
		}
		return isLogin;
	}

	/**
	 * 格式化卡号,保证每四位一个空格
	 * @param str
	 * @return
	 */
	public static String formatCardCode(String str) {
		char[] arr = str.toCharArray();
		String result = "";
		for (int i = 0; i < arr.length; i++) {
			// A space goes before each character whose index is a positive multiple of 4; e.g.
			// "12345678" becomes "1234 5678" and "12345" becomes "1234 5".
			if (i % 4 == 0 && i != 0) {
				result += " " + arr[i];
			} else {
				result += arr[i];
			}
		}
		return result;
	}

	// 格式化时间
	public static String getTime(long timeStamp, String pattern) {
		String timeString = null;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			timeString = sdf.format(new Timestamp(timeStamp));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeString;
	}

	public static long IntToLong(int num) {
		// Turns seconds into milliseconds; the 1000L literal makes the multiply long, so it does
		// not overflow int.
		return num * 1000L;

	}
	
	/**
	 * 计算 时间戳距离包括当前天 的剩余多少天时分秒，时间戳单位为秒s
	 * @param timeStamp
	 * @return
	 * @throws ParseException
	 */
	public static String diffTime(long timeStamp) throws ParseException {
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
		// Formatting and parsing back drops the milliseconds, so the difference below is in whole
		// seconds.
		Date nowDate = df.parse(Tools.getTime(new Date().getTime(),"yyyy年MM月dd日 HH时mm分ss秒"));
		Date timeDate = df.parse(Tools.getTime(1000L * timeStamp,"yyyy年MM月dd日 HH时mm分ss秒"));
		
		long diff = timeDate.getTime() - nowDate.getTime();
		// Each unit subtracts the larger units already counted; e.g. 90061000 ms gives 1 day, 1
		// hour, 1 minute, 1 second, and a past timestamp gives negative parts.
		long days = diff / (1000 * 60 * 60 * 24);
		long hours = (diff / (1000 * 60 * 60)) - (days * 24);
		long minutes = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
		long seconds = diff / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
		return days+"天"+hours+"小时"+minutes+"分"+seconds+"秒";
	}
}
