/*
 * Plugs OkHttp into Glide as the loader for GlideUrl models. Glide asks Factory.build for a
 * loader, the loader creates an OkHttpStreamFetcher for each request, and that fetcher makes the
 * network call. A single OkHttpClient passes from the factory into every loader it builds, and
 * from each loader into every fetcher that loader creates.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {


    private OkHttpClient okHttpClient;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private OkHttpClient client;

        public Factory() {
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Synchronized so that concurrent build calls share one client, created on first use when
         * none was passed in.
         */
        private synchronized OkHttpClient getOkHttpClient() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory loaderOptions) {
            return new OkHttpModelLoader(getOkHttpClient());
        }

        /**
         * Does nothing; the shared client is not shut down here.
         */
        @Override
        public void teardown() {
        }
    }

    public OkHttpModelLoader(OkHttpClient client) {
        this.okHttpClient = client;
    }

    /**
     * Width and height are ignored; a new fetcher is created for each request, using the shared
     * client.
     */
    @Override public DataFetcher<InputStream> getResourceFetcher(GlideUrl glideUrlModel,
            int width, int height) {
        return new OkHttpStreamFetcher(okHttpClient, glideUrlModel);
    }

}
