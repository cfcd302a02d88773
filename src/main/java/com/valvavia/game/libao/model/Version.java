/*
 * Holds the result of an update check: a state code, a description and the details of a
 * downloadable resource. initFromJson reads state and description from the top level and the
 * resource fields from a nested data object. Each key that is absent or JSON null leaves its field
 * unset.
 */
package com.valvavia.game.libao.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Version implements Serializable {

	private static final long serialVersionUID = 7614863735835141342L;

	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	private String resId;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	private String resPath;

	public String getResPath() {
		return resPath;
	}

	public void setResPath(String resPath) {
		this.resPath = resPath;
	}

	private String upinfo;

	public String getUpinfo() {
		return upinfo;
	}

	public void setUpinfo(String upinfo) {
		this.upinfo = upinfo;
	}

	private String resVersion;

	public String getResVersion() {
		return resVersion;
	}

	public void setResVersion(String resVersion) {
		this.resVersion = resVersion;
	}

	private String resName;

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	/**
	 * Kept as a string because it is read with getString, so a numeric JSON size arrives as its
	 * text.
	 */
	private String resSize;

	public String getResSize() {
		return resSize;
	}

	public void setResSize(String resSize) {
		this.resSize = resSize;
	}

	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public static Version initFromJson(String result) throws JSONException {
		Version infoObject = null;
		// Null or empty input returns null instead of an object, so callers must check for null;
		// malformed JSON throws JSONException.
		if (TextUtils.isEmpty(result)) {
		} else {
			JSONObject jsonobject = new JSONObject(result);
			infoObject = new Version();
			if (!jsonobject.isNull("state")) {
				infoObject.setState(jsonobject.getInt("state"));
			}

			if (!jsonobject.isNull("description")) {
				// The JSON key description is stored in the info field.
				infoObject.setInfo(jsonobject.getString("description"));
			}

			if (!jsonobject.isNull("data")) {
				// getJSONObject throws JSONException if data holds a value that is not an object,
				// such as a string.
				JSONObject jsonobjectSub = jsonobject.getJSONObject("data");
				if (!jsonobjectSub.isNull("resId")) {
					infoObject.setResId(jsonobjectSub.getString("resId"));
				}

				if (!jsonobjectSub.isNull("resPath")) {
					infoObject.setResPath(jsonobjectSub.getString("resPath"));
				}

				if (!jsonobjectSub.isNull("upinfo")) {
					infoObject.setUpinfo(jsonobjectSub.getString("upinfo"));
				}

				if (!jsonobjectSub.isNull("resName")) {
					infoObject.setResName(jsonobjectSub.getString("resName"));
				}

				if (!jsonobjectSub.isNull("resSize")) {
					infoObject.setResSize(jsonobjectSub.getString("resSize"));
				}

				if (!jsonobjectSub.isNull("resVersion")) {
					infoObject.setResVersion(jsonobjectSub
							.getString("resVersion"));
				}
			}
		}

		return infoObject;
	}
}
