/*
 * JSONObject whose put and putOpt store an empty string in place of a null value, so the key is
 * kept with "" instead of being removed or skipped. The primitive overloads only delegate to the
 * superclass.
 */
package com.valvavia.game.libao.model;

import org.json.JSONException;
import org.json.JSONObject;

public class STJSONObject extends JSONObject {

	@Override
	public JSONObject put(String name, boolean value) throws JSONException {
		return super.put(name, value);
	}

	@Override
	public JSONObject put(String name, double value) throws JSONException {
		return super.put(name, value);
	}

	@Override
	public JSONObject put(String name, int value) throws JSONException {
		return super.put(name, value);
	}

	@Override
	public JSONObject put(String name, long value) throws JSONException {
		return super.put(name, value);
	}

	@Override
	public JSONObject put(String name, Object value) throws JSONException {
		if(value == null) value = "";
		return super.put(name, value);
	}

	@Override
	public JSONObject putOpt(String name, Object value) throws JSONException {
		if(value == null) value = "";
		return super.putOpt(name, value);
	}

	
}
