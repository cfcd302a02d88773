/*
 * Pairs the splash image address with its image bytes. Both are plain mutable fields, and getData
 * returns the stored array itself, so changes made to that array show through.
 */
package com.valvavia.game.libao.entity;

import java.io.Serializable;

/**
 * 启动页图片：image 为图片地址，data 为下载后缓存在本地数据库的图片数据
 */
public class LoadingImageBean implements Serializable {

    private static final long serialVersionUID = -4163598273412305518L;
    private String image;   //图片地址
    private byte[] data;    //图片数据

    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public byte[] getData() {
        return data;
    }
    public void setData(byte[] data) {
        this.data = data;
    }

}
