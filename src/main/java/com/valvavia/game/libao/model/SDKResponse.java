/*
 * Holds a status code, an info message and a data string from an SDK response, filled from JSON in
 * one of two ways. getSDKResponseFromJson reads the three keys at the top level and returns an
 * empty response for null input. initFromJson reads them from a nested result object and sets
 * status 301 with a no-data message when the input or that object is missing.
 */
package com.valvavia.game.libao.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 返回的对象
 * 
 */
public class SDKResponse implements Serializable {

  private static final long serialVersionUID = 8159983921153722135L;

  /**
   * 状态码
   */
  private int status;

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * 响应信息
   */
  private String info;

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  /**
   * 返回的数据
   */
  private String data;

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public static SDKResponse getSDKResponseFromJson(String result) throws JSONException {

    SDKResponse response = new SDKResponse();

    if (result != null) {
      JSONObject jsonObject = new JSONObject(result);

      if (!jsonObject.isNull("status")) {
        response.setStatus(jsonObject.getInt("status"));
      }

      if (!jsonObject.isNull("info")) {
        response.setInfo(jsonObject.getString("info"));
      }

      if (!jsonObject.isNull("data")) {
        // getString also returns a nested object or array as its JSON text, so data can hold raw
        // JSON to parse later.
        response.setData(jsonObject.getString("data"));
      }
    }

    return response;
  }

  /**
   * 根据返回的字符串进行填充
   * 
   * @param result
   */
  public void initFromJson(String result) {

    if (result == null) {
      this.setStatus(301);
      this.setInfo("没有数据");
    } else {
      try {
        JSONObject jsonObject = new JSONObject(result);

        if (!jsonObject.isNull("result")) {
          JSONObject jsonObject2 = jsonObject.getJSONObject("result");

          if (!jsonObject2.isNull("status")) {
            this.setStatus(jsonObject2.getInt("status"));
          }

          if (!jsonObject2.isNull("info")) {
            this.setInfo(jsonObject2.getString("info"));
          }

          if (!jsonObject2.isNull("data")) {
            this.setData(jsonObject2.getString("data"));
          }

        } else {
          this.setStatus(301);
          this.setInfo("没有数据");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }

  }
}
