/*
 * Turns JSON response bodies from the card API into entity objects, and Object2Json turns any
 * object back into JSON. Each json2 method reads status and info from the top level of the body.
 * It then decodes the data member with Gson into the type given by a TypeToken, and returns a
 * ResponseObject whose state, data and description are set in a finally block. Missing keys or any
 * exception leave the defaults: state -1, the description "数据错误" and null data, except that
 * json2CardCode starts from an empty CardCodeBean. jsonToUpdateBean instead copies fields one by
 * one with org.json into an UpdateBean.
 */
package com.valvavia.game.libao.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.entity.CardCodeBean;
import com.valvavia.game.libao.entity.CardInfo;
import com.valvavia.game.libao.entity.FindCard;
import com.valvavia.game.libao.entity.Focus;
import com.valvavia.game.libao.entity.GirlImageBean;
import com.valvavia.game.libao.entity.LoadingImageBean;
import com.valvavia.game.libao.entity.ResponseObject;
import com.valvavia.game.libao.entity.UpdateBean;
import com.valvavia.game.libao.entity.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 复杂对象Json数据解析工具类
 *
 */
public class GSonHelpder {

	/**
	 * A new Gson is built on each call; any object is serialised through its fields.
	 */
	public static String Object2Json(Object data) {
		Gson gson = new Gson();
		return gson.toJson(data);
	}

	/**
	 * The bean is created before parsing, so the method never returns null. A parse failure
	 * returns it with only the fields set before the error.
	 */
	public static UpdateBean jsonToUpdateBean(String json) {
		UpdateBean updateBean = new UpdateBean();
		try {
			JSONObject jsonO = new JSONObject(json);
			// isNull is true for both a missing key and a JSON null, so getString runs only on
			// keys that hold a value.
			if (!jsonO.isNull("upinfo")) 
				updateBean.setUpinfo(jsonO.getString("upinfo"));
			if (!jsonO.isNull("resPath")) 
				updateBean.setResPath(jsonO.getString("resPath"));
			if (!jsonO.isNull("resId")) 
				updateBean.setResId(jsonO.getString("resId"));
			if (!jsonO.isNull("resVersion")) 
				updateBean.setResVersion(jsonO.getString("resVersion"));
			if (!jsonO.isNull("resName")) 
				updateBean.setResName(jsonO.getString("resName"));
			if (!jsonO.isNull("resSize")) 
			updateBean.setResSize(jsonO.getString("resSize"));
			if (!jsonO.isNull("info")) 
			updateBean.setInfo(jsonO.getString("info"));
			if (!jsonO.isNull("isEnforcement")) 
			updateBean.setIsEnforcement(jsonO.getString("isEnforcement"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateBean;
	}

	/**
	 * Parses the focus list; status and info are read before data so they survive a failure while
	 * decoding data.
	 */
	public static ResponseObject<List<Focus>> json2Focus(String json) {

		Gson gson = new Gson();
		// Defaults used when a key is absent or the text cannot be parsed.
		int state = -1;
		String des = "数据错误";
		List<Focus> data = null;

		ResponseObject<List<Focus>> responseObject = new ResponseObject<List<Focus>>();
		try {
			// Malformed text throws here, and every field then keeps its default.
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<List<Focus>>() {
				}.getType();
				// getString returns the member's JSON text, which Gson parses again into the typed
				// list.
				data = gson.fromJson(jsonO.getString("data"), gsonType);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Running in finally fills the result even after an exception, e.g. status 1 parsed
			// but data malformed gives state 1, the server's info text and null data.
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}

		return responseObject;
	}

	/**
	 * Same steps as json2Focus, decoding data as a list of Card.
	 */
	public static ResponseObject<List<Card>> json2CardList(String json) {

		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		List<Card> data = null;

		ResponseObject<List<Card>> responseObject = new ResponseObject<List<Card>>();
		try {
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<List<Card>>() {
				}.getType();
				data = gson.fromJson(jsonO.getString("data"), gsonType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}

		return responseObject;
	}
	
	/**
	 * Here data is an object whose hotword member is one comma-separated string, not a JSON array.
	 */
	public static ResponseObject<List<String>> json2Hotwords(String json) {

		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		List<String> data = null;

		ResponseObject<List<String>> responseObject = new ResponseObject<List<String>>();
		try {
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				
				JSONObject jsonO2 = new JSONObject(jsonO.getString("data"));
				// split drops trailing empty pieces: "a,b," gives [a, b], while "" gives a list
				// with one empty string. A missing hotword key throws, leaving data null.
				String[] result = jsonO2.getString("hotword").split(",");
				
				if (data == null)
					data = new ArrayList<String>(); 
				
				for(int i=0; i<result.length; i++){
					data.add(result[i]);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}

		return responseObject;
	}
	
	/**
	 * Same steps, decoding data as a single CardInfo object.
	 */
	public static ResponseObject<CardInfo> json2CardInfo(String json) {

		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		CardInfo data = null;

		ResponseObject<CardInfo> responseObject = new ResponseObject<CardInfo>();
		try {
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<CardInfo>() {
				}.getType();
				data = gson.fromJson(jsonO.getString("data"), gsonType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}

		return responseObject;
	}
	
	/**
	 * Same steps, decoding data as a single FindCard object.
	 */
	public static ResponseObject<FindCard> json2FindCard(String json) {

		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		FindCard data = null;

		ResponseObject<FindCard> responseObject = new ResponseObject<FindCard>();
		try {
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<FindCard>() {
				}.getType();
				data = gson.fromJson(jsonO.getString("data"), gsonType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}

		return responseObject;
	}
	
	public static ResponseObject<CardCodeBean> json2CardCode(String json) {

		ResponseObject<CardCodeBean> responseObject = new ResponseObject<CardCodeBean>();
		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		// Starting from an empty bean means callers still get a non-null CardCodeBean when data is
		// absent or parsing fails before it.
		CardCodeBean data = new CardCodeBean();

		try {
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<CardCodeBean>() {
				}.getType();
				data = gson.fromJson(jsonO.getString("data"), gsonType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}

		return responseObject;
	}
	
	/**
	 * Same steps, decoding data as a single User.
	 */
	public static ResponseObject<User> json2User(String json) {

		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		User data = null;

		ResponseObject<User> responseObject = new ResponseObject<User>();
		try {
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<User>() {
				}.getType();
				data = gson.fromJson(jsonO.getString("data"), gsonType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}

		return responseObject;
	}
	
	/**
	 * Same steps, decoding data as a list of LoadingImageBean.
	 */
	public static ResponseObject<List<LoadingImageBean>> json2StartupPic(String json) {

		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		List<LoadingImageBean> data = null;

		ResponseObject<List<LoadingImageBean>> responseObject = new ResponseObject<List<LoadingImageBean>>();
		try {
			JSONObject jsonO = new JSONObject(json);

			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");

			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<List<LoadingImageBean>>() {
				}.getType();
				data = gson.fromJson(jsonO.getString("data"), gsonType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}
		return responseObject;
	}
	
	/**
	 * Same steps, decoding data as a list of GirlImageBean.
	 */
	public static ResponseObject<List<GirlImageBean>> json2GirlPic(String json) {

		Gson gson = new Gson();
		int state = -1;
		String des = "数据错误";
		List<GirlImageBean> data = null;
		
		ResponseObject<List<GirlImageBean>> responseObject = new ResponseObject<List<GirlImageBean>>();
		try {
			JSONObject jsonO = new JSONObject(json);
			
			if (!jsonO.isNull("status")) 
				state = jsonO.getInt("status");
			if (!jsonO.isNull("info")) 
				des = jsonO.getString("info");
			
			if (!jsonO.isNull("data")) {
				Type gsonType = new TypeToken<List<GirlImageBean>>() {
				}.getType();
				data = gson.fromJson(jsonO.getString("data"), gsonType);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			responseObject.setState(state);
			responseObject.setData(data);
			responseObject.setDescription(des);
		}
		
		return responseObject;
	}

}
