/*
 * Serializable event record made up only of String fields, so flags and counts such as
 * is_scraping, is_copy and card_number are carried as text. Every field has a plain getter and
 * setter that stores the value as given. None of them checks the value against the codes listed in
 * the field comments, so callers must pass those codes themselves.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 产生事件模型
 */
public class DsspBean implements Serializable {

    /**
     * A serial id of 1L stays fixed across builds and does not follow changes to the fields.
     */
    private static final long serialVersionUID = 1L;
    private String user_id;            //用户ID
    private String user_name;          //用户名
    /**
     * Kept as a String, with no conversion to a boolean anywhere in the class.
     */
    private String user_is_login;   //是否登录
    private String app_version_name;//版本号
    private String device_id;        //IMEI
    private String card_type;         //礼包类型 all为全部 mobi为今日手游礼包 pc为今日页游礼包
    /**
     * For list operations the field comment says to leave this empty; the setter stores whatever
     * it is given, null included.
     */
    private String card_id;           //礼包ID 该操作如果是列表操作, 则填写为空
    private String card_number;       //该页面的礼包总数 例如 pc 礼包总数, 该操作如果是列表操作, 则填写为空
    private String is_detail;         //是否点击详情填入该字段为0, 为'd'时表示礼包详情页面为d 检测礼包领取进度列表为g 未检查礼包领取进度列表为w 游戏礼包为k 我的淘码页为m
    /**
     * The codes are not checked against is_detail; the two fields are stored independently.
     */
    private String operation;         //用户操作 填入d, g, k, w, m请参照is_detail
    private String is_scraping;      //是否刮卡 0为未刮卡 1为刮卡
    private String is_copy;          //是否复制礼包信息 0为未复制 1为复制
    /**
     * Reserved field; no method in the class reads or changes it apart from its getter and setter.
     */
    private String other;             //保留字段


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_is_login() {
        return user_is_login;
    }

    public void setUser_is_login(String user_is_login) {
        this.user_is_login = user_is_login;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getIs_detail() {
        return is_detail;
    }

    /**
     * Stores the code exactly as given, with no check against the listed letters.
     */
    public void setIs_detail(String is_detail) {
        this.is_detail = is_detail;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getIs_scraping() {
        return is_scraping;
    }

    /**
     * Takes any String, not only "0" or "1".
     */
    public void setIs_scraping(String is_scraping) {
        this.is_scraping = is_scraping;
    }

    public String getIs_copy() {
        return is_copy;
    }

    public void setIs_copy(String is_copy) {
        this.is_copy = is_copy;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
    
}
