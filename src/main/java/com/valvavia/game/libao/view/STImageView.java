/*
 * ImageView that shows a network image through the Universal Image Loader singleton, with memory
 * and disk caching turned on. Both setImageUrl forms build new options on each call and go through
 * getLoader. getLoader initialises the shared loader with the default configuration whenever it
 * finds the loader not yet set up.
 */
package com.valvavia.game.libao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 加载网络图片的ImageView，图片通过Universal Image Loader加载
 */
public class STImageView extends ImageView {

    public STImageView(Context context) {
        super(context);
    }

    public STImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载网络图片
     */
    public void setImageUrl(String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getLoader().displayImage(url, this, options);
    }

    /**
     * 加载网络图片，加载中和加载失败时显示defaultRes
     */
    public void setImageUrl(String url, int defaultRes) {
        // One placeholder covers three cases: while loading, for an empty URI, and after a failed
        // load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getLoader().displayImage(url, this, options);
    }

    // The adapters also initialise the loader; whichever comes first does it.
    private ImageLoader getLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application context is passed because the singleton loader outlives this view.
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        return loader;
    }
}
