package com.sytevio.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sytevio.BitmapInit;
import com.sytevio.wq.UtilApplication;

import java.io.File;
import java.util.List;

/**
 * 图片加载（universal-image-loader）。网络图片可带缩略图类型 th，地址变为 url&th=类型，
 * 缓存也以此为 key；加载失败的地址记入 BitmapInit 的 errList，清缓存前不再请求
 */
public class BitmapUtil {

    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    private DisplayImageOptions roundOptions;

    public BitmapUtil() {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(UtilApplication.ctx));
        }
        defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        roundOptions = new DisplayImageOptions.Builder().cloneFrom(defaultOptions)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    /** 网络地址加缩略图参数 */
    private static String wrapUrl(String url, Integer th) {
        if (url != null && th != null && url.startsWith("http")) {
            return url + "&th=" + th;
        }
        return url;
    }

    public void load(ImageView iv, String url) {
        load(iv, url, null, defaultOptions);
    }

    public void load(View iv, String url, Integer th) {
        load((ImageView) iv, url, th, defaultOptions);
    }

    public void load(ImageView iv, String url, Integer th, DisplayImageOptions options) {
        String uri = wrapUrl(url, th);
        if (uri == null || BitmapInit.getInstance().getErrList().contains(uri)) {
            return;
        }
        imageLoader.displayImage(uri, iv, options == null ? defaultOptions : options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                BitmapInit.getInstance().getErrList().add(imageUri);
            }
        });
    }

    /** 圆形显示 */
    public void loadRound(ImageView iv, String url, Integer th) {
        load(iv, url, th, roundOptions);
    }

    public Bitmap loadImageSync(String uri) {
        try {
            return imageLoader.loadImageSync(uri, defaultOptions);
        } catch (Exception e) {
            return null;
        }
    }

    /** 内存缓存中的图，没有时查磁盘缓存 */
    public Bitmap getBitmapFromCache(String uri) {
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, imageLoader.getMemoryCache());
        if (!bitmaps.isEmpty()) {
            return bitmaps.get(0);
        }
        return getBitmapFromDiskCache(uri);
    }

    public Bitmap getBitmapFromDiskCache(String uri) {
        File file = DiskCacheUtils.findInCache(uri, imageLoader.getDiskCache());
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** 清空内存和磁盘缓存 */
    public void clearCache() {
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        BitmapInit.getInstance().getErrList().clear();
    }

    /** 清除一张图的缓存 */
    public void clearCache(String uri) {
        MemoryCacheUtils.removeFromCache(uri, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, imageLoader.getDiskCache());
        BitmapInit.getInstance().getErrList().remove(uri);
    }

    public void pause() {
        imageLoader.pause();
    }

    public void resume() {
        imageLoader.resume();
    }
}
