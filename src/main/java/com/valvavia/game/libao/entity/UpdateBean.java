/*
 * Serializable holder for update details, all kept as Strings with plain getters and setters. No
 * serialVersionUID is declared, so Java derives one from the class's shape. Adding or removing a
 * field therefore changes that id and stops older serialized copies from loading. Numeric-looking
 * values such as resSize and the forced-update flag are not parsed here.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 升级更新信息
 */

public class UpdateBean implements Serializable {
  
    /**
     * info has no comment of its own and is only stored and returned, like every other field.
     */
    private String info;                        
    private String resId;
    private String resName;          //升级APP名称
    private String resPath;       //升级包下载路径
    /**
     * Kept as text; callers that need a number must parse it themselves.
     */
    private String resSize;
    private String resVersion;  //升级的主版本号
    private String resViewName;     //升级补版本号
    /**
     * Stored as the String "1" or "2" per the field comment, but the setter accepts any value.
     */
    private String isEnforcement;    //是否强制更新 1：普通更新 2：强制更新
    private String upinfo; //更新提示信息
    

    public String getIsEnforcement() {
        return isEnforcement;
    }

    public void setIsEnforcement(String isEnforcement) {
        this.isEnforcement = isEnforcement;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResSize() {
        return resSize;
    }

    public void setResSize(String resSize) {
        this.resSize = resSize;
    }

    public String getUpinfo() {
        return upinfo;
    }

    public void setUpinfo(String upinfo) {
        this.upinfo = upinfo;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getResViewName() {
        return resViewName;
    }

    public void setResViewName(String resViewName) {
        this.resViewName = resViewName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    
}
