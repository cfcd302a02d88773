/*
 * Serializable holder for one card's fields, with a plain getter and setter for each field and no
 * checks. Fields hold the Java defaults (0, 0L or null) until they are set.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

public class Card implements Serializable{

    /**
     * Fixed so that a serialized Card can still be read back after the class is recompiled, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -8073904082914652982L;
    private int gettime;  //领取详细
    /**
     * taotime and taoNum are plain ints with no stated range; the setters store any value,
     * negatives included.
     */
    private int taotime;
    private int taoNum;
    private int cardid;    	//卡ID	1
    private String gamename;  	//= 游戏名称	1
    private String cardname;  	//礼包名称	2
    private int cardnum;        //可淘数量	3
    private String gettype;     //礼包类型	4
    private String cardcode;        //礼包代码
    private String image;       //游戏图标	5
    /**
     * The only long field in the class; every other number is an int.
     */
    private long activetime;//激活状态
    
    public int getGettime() {
        return gettime;
    }
    public void setGettime(int gettime) {
        this.gettime = gettime;
    }
    public int getTaotime() {
        return taotime;
    }
    public void setTaotime(int taotime) {
        this.taotime = taotime;
    }
    public int getTaoNum() {
        return taoNum;
    }
    public void setTaoNum(int taoNum) {
        this.taoNum = taoNum;
    }
    public int getCardid() {
        return cardid;
    }
    public void setCardid(int cardid) {
        this.cardid = cardid;
    }
    public String getGamename() {
        return gamename;
    }
    public void setGamename(String gamename) {
        this.gamename = gamename;
    }
    public String getCardname() {
        return cardname;
    }
    public void setCardname(String cardname) {
        this.cardname = cardname;
    }
    public int getCardnum() {
        return cardnum;
    }
    public void setCardnum(int cardnum) {
        this.cardnum = cardnum;
    }
    public String getGettype() {
        return gettype;
    }
    public void setGettype(String gettype) {
        this.gettype = gettype;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String getCardcode() {
        return cardcode;
    }
    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }
    public long getActivetime() {
        return activetime;
    }
    public void setActivetime(long activetime) {
        this.activetime = activetime;
    }


}
