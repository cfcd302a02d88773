/*
 * Carries device, screen and app details plus start and exit times for statistics, and turns them
 * into two ampersand-joined key=value strings. formatForStat builds the statistics request for a
 * channel id. formatForDownload builds a download request from resource, user and channel ids and
 * a type. send_time in both comes from STTools.formateData(null).
 */
package com.valvavia.game.libao.model;

import com.valvavia.game.libao.help.STTools;

/**
 * 统计对象
 * 
 */
public class StatisticInfo {

  /**
   * 类型，默认为-1
   */
  private int type = -1;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * IMEI号
   */
  private String Imei;

  public String getImei() {
    return Imei;
  }

  public void setImei(String imei) {
    this.Imei = imei;
  }

  /**
   * IMSI号
   */
  private String Imsi;

  public String getImsi() {
    return Imsi;
  }

  public void setImsi(String imsi) {
    this.Imsi = imsi;
  }

  /**
   * 屏幕密度
   */
  private float Density;

  public float getDensity() {
    return Density;
  }

  public void setDensity(float density) {
    this.Density = density;
  }

  /**
   * 像素高度
   */
  private int pxHeight;

  public int getPxHeight() {
    return pxHeight;
  }

  public void setPxHeight(int pxHeight) {
    this.pxHeight = pxHeight;
  }

  /**
   * 像素宽度
   */
  private int pxWidth;

  public int getPxWidth() {
    return pxWidth;
  }

  public void setPxWidth(int pxWidth) {
    this.pxWidth = pxWidth;
  }

  /**
   * 手机品牌
   */
  private String brand;

  public String getBrand() {
    return brand;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  /**
   * 手机型号
   */
  private String model;

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  /**
   * 操作系统Android_SDK_Version
   */
  private int SDKVersion;

  public int getSDKVersion() {
    return SDKVersion;
  }

  public void setSDKVersion(int sDKVersion) {
    SDKVersion = sDKVersion;
  }

  /**
   * mac地址
   */
  private String macAddress;

  public String getMacAddress() {
    return macAddress;
  }

  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  /**
   * 启动时间
   */
  private long startTime;

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  /**
   * 退出时间
   */
  private long backTime;

  public long getBackTime() {
    return backTime;
  }

  public void setBackTime(long backTime) {
    this.backTime = backTime;
  }

  /**
   * 版本号
   */
  private int appVersionCode;

  public int getAppVersionCode() {
    return appVersionCode;
  }

  public void setAppVersionCode(int appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  /**
   * 版本名称
   */
  private String appVersionName;

  public String getAppVersionName() {
    return appVersionName;
  }

  public void setAppVersionName(String appVersionName) {
    this.appVersionName = appVersionName;
  }

  /**
   * app应用名称
   */
  private String appName;

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  /**
   * app应用appKey
   */
  private String appKey;

  public String getAppKey() {
    return appKey;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  /**
   * ip地址
   */
  private String ip;

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  /**
   * md5mac地址
   */
  private String md5mac;

  public String getMd5mac() {
    return md5mac;
  }

  public void setMd5mac(String md5mac) {
    this.md5mac = md5mac;
  }

  /**
   * 包名
   */
  private String packagename;

  public String getPackagename() {
    return packagename;
  }

  public void setPackagename(String packagename) {
    this.packagename = packagename;
  }

  /**
   * Serial
   */
  private String serial;

  public String getSerial() {
    return serial;
  }

  public void setSerial(String serial) {
    this.serial = serial;
  }

  /**
   * 格式化 发送数据为字符串
   * 
   * @return
   */
  public String formatForStat(String channel_id) {
    // Keys are appended in a fixed order, and the first key has no leading ampersand; type is -1
    // and version_num is 0 when their setters were never called.
    String strRequest = "";

    strRequest += "md5mac=" + getMd5mac();
    strRequest += "&" + "appkey=" + getAppKey();
    // A null string field is written as an empty value, e.g. "res_name=" when the app name is
    // unset, so every key is present in the output.
    strRequest += "&" + "res_name=" + (getAppName() == null ? "" : getAppName());
    strRequest += "&" + "send_time=" + STTools.formateData(null);
    strRequest += "&" + "mac=" + (getMacAddress() == null ? "" : getMacAddress());
    strRequest += "&" + "imei=" + (getImei() == null ? "" : getImei());
    strRequest += "&" + "imsi=" + (getImsi() == null ? "" : getImsi());
    strRequest += "&" + "type=" + getType();
    strRequest += "&" + "channel_id=" + (channel_id == null ? "" : channel_id);
    strRequest += "&" + "version=" + (getAppVersionName() == null ? "" : getAppVersionName());
    strRequest += "&" + "version_num=" + getAppVersionCode();
    // field1 to field3 are always sent with empty values.
    strRequest += "&" + "field1=";
    strRequest += "&" + "field2=";
    strRequest += "&" + "field3=";

    return strRequest;
  }

  /**
   * Uses its own type argument rather than the type field read by formatForStat, and adds device
   * details such as ip, brand and model that the statistics string leaves out.
   */
  public String formatForDownload(String resId, String userId, String channelId, int type) {
    String strReturn = "";
    strReturn += "resid=" + (resId == null ? "" : resId);
    strReturn += "&" + "user_id=" + (userId == null ? "" : userId);
    strReturn += "&" + "channel_id=" + (channelId == null ? "" : channelId);
    // node_id and ua are always sent empty.
    strReturn += "&" + "node_id=";
    strReturn += "&" + "ua=";
    strReturn += "&" + "mac=" + (getMacAddress() == null ? "" : getMacAddress());
    strReturn += "&" + "md5mac=" + getMd5mac();
    // os joins the text android with the SDK version, e.g. "os=android19" for version 19.
    strReturn += "&" + "os=" + "android" + getSDKVersion();
    strReturn += "&" + "imei=" + (getImei() == null ? "" : getImei());
    strReturn += "&" + "imsi=" + (getImsi() == null ? "" : getImsi());
    strReturn += "&" + "ip=" + (getIp() == null ? "" : getIp());
    // device_id repeats the IMEI value.
    strReturn += "&" + "device_id=" + (getImei() == null ? "" : getImei());
    strReturn += "&" + "brand=" + (getBrand() == null ? "" : getBrand());
    strReturn += "&" + "model=" + (getModel() == null ? "" : getModel());
    strReturn += "&" + "type=" + type;
    strReturn += "&" + "send_time=" + STTools.formateData(null);
    strReturn += "&" + "version=" + (getAppVersionName() == null ? "" : getAppVersionName());
    strReturn += "&" + "version_num=" + getAppVersionCode();

    return strReturn;
  }
}
