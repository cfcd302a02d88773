/*
 * Serializable holder for one card's detail fields, each reached through a plain getter and setter
 * that does no checking. Three fields, residualnum, totalnum and activetime, are declared after
 * the accessors, but they are ordinary instance fields like the rest.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 游戏礼包详细信息
 */
public class CardInfo implements Serializable{
    
    /**
     * Fixed serial id, so the serialized form stays readable while the field set stays compatible.
     */
    private static final long serialVersionUID = -7959654788048708351L;
    private String gettype;
    private int have;//0未获取，1已获取
    private int cardid;//礼包id
    private String company;//礼包公司
    private String cardname;//礼包名称
    private String cardcontent;//礼包内容
    private String image;//礼包图片地址
    private String cardactivation;//活动刮卡代码，以后用到在验证
    private String activationurl;    //激活来源
    public String getActivationurl() {
        return activationurl;
    }
    public void setActivationurl(String activationurl) {
        this.activationurl = activationurl;
    }
    /**
     * Returns the stored int exactly as set; nothing limits it to the two values listed in the
     * field's comment.
     */
    public int getHave() {
        return have;
    }
    public void setHave(int have) {
        this.have = have;
    }
    public int getCardid() {
        return cardid;
    }
    public void setCardid(int cardid) {
        this.cardid = cardid;
    }
    public String getCardname() {
        return cardname;
    }
    public void setCardname(String cardname) {
        this.cardname = cardname;
    }
    public String getCardcontent() {
        return cardcontent;
    }
    public void setCardcontent(String cardcontent) {
        this.cardcontent = cardcontent;
    }
    public String getCardactivation() {
        return cardactivation;
    }
    public void setCardactivation(String cardactivation) {
        this.cardactivation = cardactivation;
    }
    public int getResidualnum() {
        return residualnum;
    }
    /**
     * Nothing ties residualnum to totalnum; a remaining count larger than the total is stored
     * without complaint.
     */
    public void setResidualnum(int residualnum) {
        this.residualnum = residualnum;
    }
    public int getTotalnum() {
        return totalnum;
    }
    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }
    public long getActivetime() {
        return activetime;
    }
    public void setActivetime(long activetime) {
        this.activetime = activetime;
    }
    /**
     * Declared after the methods that use them; Java allows this for instance fields, which start
     * at 0 and 0L.
     */
    private int residualnum;//剩余数量
    private int totalnum;//总共数量
    private long activetime;//激活状态
    public String getCompany() {
        return company;
    }
    public void setCompany(String company) {
        this.company = company;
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
    
}
