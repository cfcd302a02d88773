/*
 * Carries one received gift-code record. The code and the two times, counted in seconds, have only
 * getters here. The local id, card id and card name have only setters, so those three can be
 * written but not read through this class.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 领取到的礼包码。服务器返回 cardcode、gettime、taotime，领取后补上 cardId、cardName 存入本地数据库（FinalDb，
 * 每个字段一列，id 为主键）
 */
public class CardCodeBean implements Serializable {

    private static final long serialVersionUID = 5270637409126384127L;
    private int id;             //本地记录ID
    private int cardId;         //礼包ID
    private String cardName;    //礼包名称
    private String cardcode;    //礼包码
    private int gettime;        //领取时间（秒）
    private int taotime;        //进入淘号区时间（秒）

    public CardCodeBean() {
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setCardId(int cardId) {
        this.cardId = cardId;
    }
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
    public String getCardcode() {
        return cardcode;
    }
    public int getGettime() {
        return gettime;
    }
    public int getTaotime() {
        return taotime;
    }

}
