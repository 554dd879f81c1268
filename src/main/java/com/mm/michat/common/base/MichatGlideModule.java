package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import unnamed.BitmapPoolFactory;
import unnamed.DiskCacheFactory;
import unnamed.GlideConfigModule;
import unnamed.ImageLoader;
import unnamed.ImageLoaderBuilder;
import unnamed.ImageRequestInterceptor;
import unnamed.MemoryCacheFactory;
import unnamed.OkHttpLoader;
import unnamed.UrlModel;

public class MichatGlideModule implements GlideConfigModule{

    @Override
    public void applyOptions(Context context, ImageLoaderBuilder builder) {

        // Disk cache limit is 500 * 1024 * 1024 = 524,288,000 bytes.
        builder.setDiskCache(new DiskCacheFactory(context, 500 * 1024 * 1024));//缓存一个500MB

        // Memory cache limit is 100 MB (104,857,600 bytes); the bitmap pool on the next line is
        // 200 MB.
        builder.setMemoryCache(new MemoryCacheFactory( 100 * 1024 * 1024));

        builder.setBitmapPool(new BitmapPoolFactory( 200 * 1024 * 1024));

        // RGB_565 uses 2 bytes per pixel instead of 4, but it has no alpha channel.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);//解码565减少内存消耗
    }

    @Override
    public void registerComponents(Context context, ImageLoader imageLoader) {
        /**
         * 将OKHttpClient与Glide的网路请求绑定。
         */
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // All image URL loads go through one OkHttp client with this interceptor.
        okHttpClient.addInterceptor(new ImageRequestInterceptor());
        imageLoader.register(UrlModel.class, InputStream.class, new OkHttpLoader.Factory(okHttpClient.build()));
    }
}
