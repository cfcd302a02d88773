/*
 * Holds two values shared across the app for the life of the process: the splash image address and
 * the list of background images for the card screen. Both start as null and hold only what callers
 * set.
 */
package com.valvavia.game.libao;

import android.app.Application;

import com.valvavia.game.libao.entity.GirlImageBean;

import java.util.List;

/**
 * 全局数据：启动页图片地址、领卡背景图片列表
 */
public class CardApplication extends Application {

    /**
     * 服务器返回的启动页图片地址，DownloadLoadingPicService 据此下载
     */
    private String loadingImage;
    /**
     * 领卡界面随机显示的背景图片
     */
    private List<GirlImageBean> girlImagelist;

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setGirlImagelist has been
     * called.
     */
    public List<GirlImageBean> getGirlImagelist() {
        return girlImagelist;
    }

    public void setGirlImagelist(List<GirlImageBean> girlImagelist) {
        this.girlImagelist = girlImagelist;
    }
}
