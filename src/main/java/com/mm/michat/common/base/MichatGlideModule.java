/*
 * Configures Glide's disk, memory and bitmap-pool sizes and decode format, and routes its URL
 * image downloads through an OkHttp client carrying ImageRequestInterceptor.
 */
package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import unnamed.ImageRequestInterceptor;
import unnamed.OkHttpModelLoader;

public class MichatGlideModule implements GlideModule{

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 500 * 1024 * 1024 is 524,288,000 bytes, still within int range, kept in the app's
        // internal cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));//缓存一个500MB

        // 100 MiB of decoded resources in memory; the next line allows 200 MiB of reusable
        // bitmaps.
        builder.setMemoryCache(new LruResourceCache( 100 * 1024 * 1024));

        builder.setBitmapPool(new LruBitmapPool( 200 * 1024 * 1024));

        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000 by 1000 image takes
        // about 2 MB instead of 4 MB, without alpha.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);//解码565减少内存消耗
    }

    @Override
    public void registerComponents(Context context, Glide imageLoader) {
        /**
         * 将OKHttpClient与Glide的网路请求绑定。
         */
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(new ImageRequestInterceptor());
        // Every GlideUrl load is fetched as an InputStream through this client, so the interceptor
        // sees each image request.
        imageLoader.register(GlideUrl.class, InputStream.class, new OkHttpModelLoader.Factory(okHttpClient.build()));
    }
}
