/*
 * Displays a URL in an ImageView through the shared Universal-Image-Loader singleton, and builds
 * display options whose memory and disk caching both follow one flag. Instances keep no state of
 * their own, so newInstance only saves a constructor call.
 */
package com.velviro.common.cjyimageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载, backed by Universal-Image-Loader (initialised on first use).
 */
public class CjyImageLoaderStrategyManager {

    public static CjyImageLoaderStrategyManager newInstance() {
        return new CjyImageLoaderStrategyManager();
    }

    public void showImage(ImageView imageView, String url, DisplayImageOptions options) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The application context is passed so the loader's default configuration does not
            // hold on to the calling activity; whichever caller comes first sets that
            // configuration.
            imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, options);
    }

    /** Options that cache in memory and on disk when cache is true. */
    public static DisplayImageOptions getDefaultOptionsTwo(boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .build();
    }
}
