/*
 * Holds one home-page focus item: the card id it links to and its image address. It has getters
 * only, with no setters.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 首页焦点图
 */
public class Focus implements Serializable {

    private static final long serialVersionUID = -2370515424698436714L;
    private int cardid;     //礼包ID
    private String image;   //焦点图片地址

    public int getCardid() {
        return cardid;
    }
    public String getImage() {
        return image;
    }

}
