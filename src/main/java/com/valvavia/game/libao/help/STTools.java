/*
 * Static helpers for external storage, code cutting, time formatting, dp and px conversion and
 * checking the network. getCode1 chains getSublen and getSecondDigtal over an MD5 of the card
 * code. Those two pick a length and a start offset, which are then used to cut a substring from an
 * MD5 of the uid. The date helpers build a new SimpleDateFormat on each call and so use the
 * device's default time zone and locale. The two formatMinutes variants take seconds and
 * milliseconds.
 */
package com.valvavia.game.libao.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class STTools {

	/**
	 * Returns null when external storage is not in the mounted state.
	 */
	public static File getSDcard() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir;
	}

	/**
	 * Cuts a piece of md5(uid). The start is the sum of the two digits from getSecondDigtal, and
	 * the length comes from getSublen. Example: "47" with first letter 'C' gives characters 11 to
	 * 19.
	 */
	public static String getCode1(String cardcode,String uid){
		String tmpCode = MD5.md5(cardcode);
		int sublen = getSublen(tmpCode);
		String tmp = getSecondDigtal(tmpCode);
		// Throws NumberFormatException if the two-character string from getSecondDigtal contains a
		// non-digit. The substring call throws if codepos plus sublen runs past the end of the uid
		// hash.
		int codepos = Integer.parseInt(tmp.charAt(0)+"")+Integer.parseInt(tmp.charAt(1)+"");
		tmpCode = MD5.md5(uid);
		String code1 = tmpCode.substring(codepos,codepos+sublen);
		return code1;
	}
	
	/**
	 * Finds the first two adjacent digits. Example: "ab3c47" sets result to "3" at '3', resets the
	 * pair check at 'c', then gives "4" and finally "47". With no digit, the result stays the
	 * character at index 1. With lone digits only, the result is one character long, and getCode1
	 * then fails on charAt(1).
	 */
	public static String getSecondDigtal(String md5){
		Boolean firstn = false;
		String result=md5.charAt(1)+"";
		for (int i = 0; i < md5.length(); i++) {
			char c = md5.charAt(i);
			if (c >= '0'&& c <= '9') {
				if(firstn){
					result += c;
					break;
				}else{
					firstn = true;
					result = c+"";
				}				
			}else{
				firstn = false;
			}
			
		}
		return result;
	}
	
	/**
	 * The first non-digit character picks the length: 'A' to 'F' give 7 to 12, and any other
	 * character gives 13. A string of only digits keeps 7. Example: "12C..." gives 9, while
	 * lowercase letters hit the default and give 13.
	 */
	public static int getSublen(String md5){
		int sublen = 7;
		for (int i = 0; i < md5.length(); i++) {
			char c = md5.charAt(i);
			// 以第一个非数字字符决定长度
			if (c < '0' || c > '9') {
				switch(c) {
				case 'A':
					sublen = 7;
					break;
				case 'B':
					sublen = 8;
					break;
				case 'C':
					sublen = 9;
					break;
				case 'D':
					sublen = 10;
					break;
				case 'E':
					sublen = 11;
					break;
				case 'F':
					sublen = 12;
					break;
				default :
					sublen = 13;
					break;
				}
				break;
			}
		}
		return sublen;
	}
	
	/**
	 * 将毫秒转成为 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param mm
	 * @return
	 */
	public static String msSecondsToDate(long mm) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(new Date(mm));
		return dateString;
	}

	/**
	 * 将毫秒转成为 yyyy-MM-dd-HH:mm:ss
	 * 
	 * @param mm
	 * @return
	 */
	public static String msSecondsToDateForDssp(long mm) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		String dateString = formatter.format(new Date(mm));
		return dateString;
	}
	
	/**
	 * 将秒转成为 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param mm
	 * @return
	 */
	public static String secondsToDate(long mm) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Multiplies seconds by 1000 as a long, so large second counts do not overflow int
		// arithmetic.
		String dateString = formatter.format(new Date(mm * 1000));
		return dateString;
	}

	/**
	 * 按给定格式（默认 yyyy-MM-dd HH:mm:ss）格式化当前时间
	 *
	 */
	public static String formateData(String pattern) {
		// A null pattern falls back to the default pattern; an invalid pattern makes the
		// SimpleDateFormat constructor throw.
		if (null == pattern) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(new Date());
	}

	/**
	 * 根据手机的分辨率从 dp的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static boolean isConnected(Context context) {
		ConnectivityManager mManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network, as well as when one exists but is not
		// connected.
		NetworkInfo mInfo = mManager.getActiveNetworkInfo();
		if (mInfo != null && mInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String formatMinutes0(int seconds){
		String time = "";
		
		// Seconds are dropped in the hour and minute branches. Examples: 3725 gives "1小时2分", 125
		// gives "2分" and 59 gives "59秒".
		if(seconds >= 3600 ){
			time = seconds / 3600 + "小时"+  ((seconds / 60) % 60 ) + "分" ;
		}else if(seconds < 60){
			time = seconds + "秒";
		}else{
			time =( seconds / 60) + "分";
		}
		return time;
	}
	
	
	/**
	 * Takes milliseconds. Examples: 3725000 gives "1小时2分", and 59999 gives
	 * "59秒".
	 */
	public static String formatMinutes(long millis){
		String time = "";
		
		if(millis >= 3600000 ){
			time = millis / 3600000 + "小时"+  ((millis / 60000) % 60 ) + "分" ;
		}else if(millis < 60000){
			time = millis / 1000 + "秒";
		}else{
			time =( millis / 60000) + "分";
		}
		return time;
	}
}
