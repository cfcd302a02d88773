/*
 * Serializable pair of a card code and an int count, each with a plain getter and setter.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

public class FindCard implements Serializable{
    
    /**
     * Fixed serial id so saved instances stay readable while the two fields are unchanged.
     */
    private static final long serialVersionUID = -5062449380239010596L;
    private String cardcode;
    private int taoNum;
    public String getCardcode() {
        return cardcode;
    }
    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }
    public int getTaoNum() {
        return taoNum;
    }
    public void setTaoNum(int taoNum) {
        this.taoNum = taoNum;
    }
    
    

}
