/*
 * Wraps the address of one background image for the card screen, with a getter only.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 领卡界面背景图片
 */
public class GirlImageBean implements Serializable {

    private static final long serialVersionUID = 8815360927451046277L;
    private String image;   //图片地址

    public String getImage() {
        return image;
    }

}
