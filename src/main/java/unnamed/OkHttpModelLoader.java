package unnamed;

import android.content.Context;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements amv<amn, InputStream> {


    private OkHttpClient okHttpClient;

    /**
     * One factory hands the same client to every loader it creates. The no-argument form creates a
     * default client on first use.
     */
    public static class Factory implements amw<amn, InputStream> {
        private OkHttpClient client;

        public Factory() {
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * synchronized so that concurrent first calls create only one client.
         */
        private synchronized OkHttpClient getOkHttpClient() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }

        @Override
        public amv<amn, InputStream> a(Context context, amm loaderOptions) {
            return new OkHttpModelLoader(getOkHttpClient());
        }

        @Override
        public void kN() {
        }
    }

    public OkHttpModelLoader(OkHttpClient client) {
        this.okHttpClient = client;
    }

    /**
     * width and height are ignored; each call returns a new fetcher.
     */
    @Override public akn<InputStream> a(amn glideUrlModel,
            int width, int height) {
        return new OkHttpStreamFetcher(okHttpClient, glideUrlModel);
    }

}
