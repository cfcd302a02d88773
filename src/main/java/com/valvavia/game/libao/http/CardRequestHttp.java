/*
 * Builds signed GET requests for a card-distribution web API and sends them through one shared
 * static AsyncHttpClient. Each endpoint method fills a HashMap with its own fields plus app_id and
 * a millisecond timestamp. It then computes sign from that map with CardApiUtil.buildSign, and
 * puts sign into the map last. CardApiUtil.CreateUrlString turns the map into a query string,
 * which is appended to the endpoint path and passed to get. get logs the URL without its query and
 * hands it to the client. Results reach only the caller's AsyncHttpResponseHandler, and dssp
 * supplies none, so its result is ignored.
 */
package com.valvavia.game.libao.http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valvavia.game.libao.entity.DsspBean;
import com.valvavia.game.libao.help.CardApiUtil;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.help.STAESSecurity;
import com.valvavia.game.libao.help.STTools;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpClient;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.http.asynchttpclient.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * http请求封装工具类
 *
 */
public class CardRequestHttp {

	/**
	 * Log tag used by get and post.
	 */
	private static final String TAG = "CardRequestHttp";
	/**
	 * One client instance is shared by every request in the class, so any setting changed on it,
	 * such as the timeout set in post, stays in effect for later calls.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * @Title get
	 * @Description 封装的GET请求
	 * @param url
	 *            链接地址，包含get的拼接参数表达式
	 * @param params
	 *            未使用
	 * @param responseHandler
	 *            回调接口，
	 */
	public static void get(Context c, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// Logging only the part before '?' keeps the encrypted password, token, passport and sign
		// out of the log.
		Log.i(TAG, "url:" + stripQuery(url));
		// All parameters already travel inside url, so no RequestParams object is passed to the
		// client.
		client.get(c, url, null, responseHandler);
	}

	/**
	 * @Title post
	 * @Description 封装的POST请求
	 * @param url
	 *            指定链接地址
	 * @param params
	 *            附加的参数
	 * @param responseHandler
	 *            回调接口
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// A null params is replaced with an empty one so the toString call in the log line and
		// client.post both get an object.
		if (params == null)
			params = new RequestParams();
		Log.i(TAG, "post url:" + url + "?" + params.toString());
		// 5 * 1000 = 5000 ms, set on the shared client, so later get calls also run with this
		// timeout.
		client.setTimeout(5 * 1000);
		client.post(url, params, responseHandler);
	}

	/**
	 * 去掉链接中的查询参数，避免在日志中输出口令、token等敏感信息
	 */
	private static String stripQuery(String url) {
		// A null url passes through as null instead of failing on indexOf.
		if (url == null)
			return null;
		int index = url.indexOf('?');
		// With no '?' the url is returned unchanged; otherwise everything from the first '?' is
		// cut, e.g. "a/login.json?p=1&q=2" becomes "a/login.json".
		return index < 0 ? url : url.substring(0, index);
	}
	
	/**
	 * 用户注册
	 */
	public static void registUser(Context c, String username,String password,
			AsyncHttpResponseHandler responseHandler) {
		
		// HashMap order is unspecified, so the order of query parameters comes from CardApiUtil,
		// not from the order of the put calls.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("passport", username);
		// The password is sent AES-encrypted with STAESSecurity, using the same key string that
		// signs the request.
		params.put("password", STAESSecurity.encrypt("YOUR_SECRET_KEY_", password));
		params.put("app_id", "YOUR_APP_ID");
		// The millisecond timestamp changes on every call, so two identical registrations still
		// produce different signed queries.
		params.put("timestamp", System.currentTimeMillis());
		// The sign is computed from the entries already in the map. That is why it is added last,
		// after every field it must cover.
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));

		// register.json is called with a GET request; the whole signed map, including the
		// encrypted password, goes into the query string.
		String url = "http://newapi.cardapp.example/mobi/register.json?" + CardApiUtil.CreateUrlString(params);
		get(c, url, null, responseHandler);
	}

	
	/**
	 * 用户登录
	 */
	public static void userLogin(Context c, String username,String password,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("passport", username);
		// Same encryption and signing steps as registUser; only the endpoint path differs.
		params.put("password", STAESSecurity.encrypt("YOUR_SECRET_KEY_", password));
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));

		String url = "http://newapi.cardapp.example/mobi/login.json?" + CardApiUtil.CreateUrlString(params);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 首页焦点推荐
	 */
	public static void getFocus(Context c,
			AsyncHttpResponseHandler responseHandler) {
		// Only the common app_id, timestamp and sign fields are sent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));

		String url = "http://newapi.cardapp.example/mobi/picture.json?" + CardApiUtil.CreateUrlString(params);
		
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 首页卡种列表
	 */
	public static void getRecommandCardList(Context c, 
			String cardtype,String orderby,String gettype,int pageNum,int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cardtype", cardtype);
		params.put("orderby", orderby);
		params.put("gettype", gettype);
		// pagenum and pagesize are put as Integer objects; CreateUrlString turns them into text.
		params.put("pagenum", pageNum);
		params.put("pagesize", pageSize);
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/cardlist.json?" + CardApiUtil.CreateUrlString(params);
		System.out.println("获取首页推荐：" + url);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 获取搜索热词
	 * */
	public static void getHotwords(Context c, AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/word.json?" + CardApiUtil.CreateUrlString(params);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 获取卡片详情
	 * cardid int 卡Idpassport 用户名
	 * */
	public static void getCardInfo(Context c, int cardId,String passport,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// cardid is boxed to Integer; passport is put even when null, and how CardApiUtil handles
		// a null value decides what is sent.
		params.put("cardid", cardId);
		params.put("passport", passport);
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/card.json?" + CardApiUtil.CreateUrlString(params);
		System.out.println("卡详情：" + url);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 判断是否开始淘卡
	 * 
	 * ---cardid int 卡Id
	 * */
	public static void findCardCode(Context c, int cardId,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the card id plus the common signed fields are sent.
		params.put("cardid", cardId);
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/findcode.json?" + CardApiUtil.CreateUrlString(params);
		System.out.println("开始淘卡：" + url);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 获取搜索相关卡片
	 * 
	 * keyword String 搜索关键字pagenum 当前页码pagesize 每页记录数
	 * */
	public static void getSearchResult(Context c, String keyword,int pageNum,int pageSize,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// keyword is put as given; any encoding for the URL is left to
		// CardApiUtil.CreateUrlString.
		params.put("keyword", keyword);
		params.put("pagenum", pageNum);
		params.put("pagesize", pageSize);
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/search.json?" + CardApiUtil.CreateUrlString(params);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 获取我的卡箱
	 * 
	*/
	public static void getMyCards(Context c, String passport,int uid,String token,   
			int pageNum,int pageSize,AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// passport and token identify the user; both are covered by the sign computed below.
		params.put("passport", passport);
		params.put("token", token);
		params.put("pagenum", pageNum);
		params.put("pagesize", pageSize);
		
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/cardbox.json?" + CardApiUtil.CreateUrlString(params);
		// Printing through stripQuery keeps passport and token off standard output.
		System.out.println("我的卡箱：" + stripQuery(url));
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 领取卡密钥
	 * 
	 * uid int 用户idtoken String 校验码passport 用户名cardid int 卡Id
	 * */
	public static void getCardCode(Context c, String passport,int uid,String token,int cardId,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Besides the card id, the request carries passport and token so the server can tie the
		// code to the user.
		params.put("passport", passport);
		params.put("cardid", cardId);
		params.put("token", token);
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/getcode.json?" + CardApiUtil.CreateUrlString(params);
		// As in getMyCards, only the path is printed, not the query.
		System.out.println("领卡url：" + stripQuery(url));
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 获取启动页图片
	 * */
	public static void getAppLaunchPic(Context c, int count,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// count is sent as the number of images asked for.
		params.put("count", count);
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/image.json?" + CardApiUtil.CreateUrlString(params);
		System.out.println("获取启动图片：" + url);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * 获取领卡图片
	 * 
	*/
	public static void getGirlPic(Context c, int count,
			AsyncHttpResponseHandler responseHandler) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Same request shape as getAppLaunchPic against a different endpoint.
		params.put("count", count);
		params.put("app_id", "YOUR_APP_ID");
		params.put("timestamp", System.currentTimeMillis());
		params.put("sign", CardApiUtil.buildSign(params, "YOUR_SECRET_KEY_"));
		String url = "http://newapi.cardapp.example/mobi/background.json?" + CardApiUtil.CreateUrlString(params);
		System.out.println("获取领卡图片：" + url);
		get(c, url, null, responseHandler);
	}
	
	/**
	 * dssp统计接口
	 */
	public static void dssp(Context c, DsspBean dsspBean){
		// The map is never filled; all values are built into the data string below.
		Map<String, String> params = new HashMap<String, String>();
		
		// Every null bean field becomes an empty string, so the data string always holds all
		// twelve keys plus other, e.g. a missing user id gives "user_id=&user_name=...".
		String user_id = dsspBean.getUser_id() == null ? "" : dsspBean.getUser_id();
		// Only user_name and card_number are passed through Uri.encode; the other values are
		// inserted as they are.
		String user_name = dsspBean.getUser_name() == null ? "" : Uri.encode(dsspBean.getUser_name());
		String user_is_login = dsspBean.getUser_is_login() == null ? "" : dsspBean.getUser_is_login();
		String app_version_name = dsspBean.getApp_version_name() == null ? "" : dsspBean.getApp_version_name();
		String device_id = dsspBean.getDevice_id() == null ? "" : dsspBean.getDevice_id();
		
		String card_type = dsspBean.getCard_type() == null ? "" : dsspBean.getCard_type();
		String card_id = dsspBean.getCard_id() == null ? "" : dsspBean.getCard_id();
		String card_number = dsspBean.getCard_number() == null ? "" : Uri.encode(dsspBean.getCard_number());
		String is_detail = dsspBean.getIs_detail() == null ? "" : dsspBean.getIs_detail();
		String operation = dsspBean.getOperation() == null ? "" : dsspBean.getOperation();
		String is_scraping = dsspBean.getIs_scraping() == null ? "" : dsspBean.getIs_scraping();
		String is_copy = dsspBean.getIs_copy() == null ? "" : dsspBean.getIs_copy();
		
		// The current time, formatted by STTools, is sent as the value of other.
		String system_date = STTools.msSecondsToDateForDssp(System.currentTimeMillis());
		System.out.println("当前时间为：" + system_date);
		
		String data = "user_id="+user_id+"&user_name="+user_name+"&user_is_login="+user_is_login+
				"&app_version_name="+app_version_name+"&device_id="+device_id+"&card_type="+card_type+
				"&card_id="+card_id+"&card_number="+card_number+"&is_detail="+is_detail+
				"&operation="+operation+"&is_scraping="+is_scraping+"&is_copy="+is_copy+
				"&other="+system_date;
		
		// No sign or app_id is added here; the request relies only on Constant.DSSP_URL plus the
		// mq and data parts.
		String url = Constant.DSSP_URL + "&mq=card&data=" + data;
		System.out.println("dssp统计：" + url);
		get(c, url, null, null);
    }

}
