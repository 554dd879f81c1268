/*
 * Wraps the payment endpoints. Each public method passes a postForm builder through
 * applyAuthHeaders, adds its parameters, enqueues the request and reports back only through the
 * DataCallback it was given. Transport errors go to onFail with -1 and the exception text. A
 * response goes through parseResponse, and the payload becomes the result only when the response
 * reports success with non-null data. Any exception while parsing is caught and falls through to
 * onFail with the response's errno and content. Order, list and VIP calls use
 * MiChatApplication.HOST, while submitPayment, fetchPayCode and queryOrderStatus use
 * AppConstants.payHost.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipProductsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PayApi extends ApiRequest{

    /**
     * Fetches the pay product list together with the header fields around it, and delivers them as
     * one PayListModel.
     */
    public void fetchPayList(DataCallback<PayListModel> callback){
        // The host is read when the request is built, so a change to MiChatApplication.HOST
        // affects only later calls.
        applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().getPayListUrl
                (MiChatApplication.HOST)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parsePayList((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());
                callback.onFail(-1, e.toString());
            }

            public void parsePayList(String response, long id) {
                // parseResponse gives access to both the data element and the raw top-level JSON,
                // and the fields below are read from each.
                ApiResponse apiResponse = parseResponse(response);
                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        PayListModel model = new PayListModel();
                        List<PayProductsInfo> productslist = new ArrayList<>();
                        // products is read from the top level of the raw JSON, not from data. If
                        // that key is absent, get() returns null and this line throws, which the
                        // catch turns into onFail.
                        JsonArray jsonArray = apiResponse.getRawJson().get("products").getAsJsonArray();

                        // The TypeToken carries the generic type, so Gson builds a List of
                        // PayProductsInfo items instead of generic maps.
                        productslist = gson.fromJson(jsonArray, new TypeToken<List<PayProductsInfo>>() {}.getType());

                        // data must be a JSON object here. The four optional keys below are copied
                        // only when present, so a missing key leaves that model field at its
                        // default.
                        JsonObject object = apiResponse.getData().getAsJsonObject();



                        model.products = productslist;
                        if(object.has("mainadurl")){model.mainadurl = object.get("mainadurl").getAsString();}
                        if(object.has("adheight")){model.adheight =object.get("adheight").getAsString();}
                        if(object.has("money")){model.money = object.get("money").getAsString();}
                        if(object.has("moneydesc")){model.moneydesc = object.get("moneydesc").getAsString();}
                        // The early return keeps onSuccess and the trailing onFail from both
                        // firing for one response.
                        callback.onSuccess(model);
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached on a failed response, on null data, or on any exception in the block
                // above, including a success response whose products or data had the wrong shape.
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });

    }

    /**
     * Requests the order info for one product in the chosen pay mode. The layout of the result
     * depends on mode, as handled in parsePayInfo below.
     */
    public void fetchPayInfo(String productid,String mode,DataCallback<PayInfo> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().getOrderInfoUrl
                (MiChatApplication.HOST))
                .addParam("productid",productid)
                .addParam("mode",mode)
                .build()
                .enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parsePayInfo((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());
                callback.onFail(-1, e.toString());
            }

            public void parsePayInfo(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                // A null mode throws NullPointerException at the equals check below; that happens
                // inside the try, so it also ends in onFail.
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    PayInfo payInfo = new PayInfo();
                    // alipay answers with top-level fields, other modes with the order as data
                    if(mode.equals("alipay")){
                        // data must be a JSON primitive here, because getAsString on an object or
                        // array throws and the call ends in onFail.
                        payInfo.data = apiResponse.getRawJson().get("data").getAsString();
                        payInfo.paymode = apiResponse.getRawJson().get("paymode").getAsString();
                        payInfo.price = apiResponse.getRawJson().get("price").getAsString();

                        callback.onSuccess(payInfo);
                        return;
                    }
                    // For any other mode, the whole data element is deserialized into a new
                    // PayInfo. price is then overwritten from the top level, so a price inside
                    // data is never what the caller sees.
                    payInfo = gson.fromJson(apiResponse.getData(), PayInfo.class);
                    payInfo.price = apiResponse.getRawJson().get("price").getAsString();
                    callback.onSuccess(payInfo);
                    return;
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * Creates an order on the same order-info URL as fetchPayInfo, but sends type "1" with money,
     * name, num and orderid instead of a product id. The reply is parsed exactly as in
     * fetchPayInfo.
     */
    public void createPayOrder(String mode, String money, String name,String num,String orderid,DataCallback<PayInfo> callback){

            applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().getOrderInfoUrl
                    (MiChatApplication.HOST))
                    .addParam("mode",mode)
                    .addParam("type","1")
                    .addParam("money",money)
                    .addParam("name",name)
                    .addParam("num",num)
                    .addParam("orderid",orderid)
                    .build()
                    .enqueue(new HttpCallback() {
                @Override
                public void onResponse(Object responseObject, long id) {
                    parsePayInfo((String) responseObject, id);
                }

                @Override
                public void onError(Call call, Exception e, long id) {
                    Logger.d("exception="+e.toString());

                    callback.onFail(-1, e.toString());
                }

                public void parsePayInfo(String response, long id) {
                    ApiResponse apiResponse = parseResponse(response);
                    try {
                        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                            PayInfo payInfo = new PayInfo();
                            // The same alipay split as fetchPayInfo: top-level data, paymode and
                            // price for alipay, and for other modes the deserialized data plus the
                            // top-level price.
                            if(mode.equals("alipay")){
                                payInfo.data = apiResponse.getRawJson().get("data").getAsString();
                                payInfo.paymode = apiResponse.getRawJson().get("paymode").getAsString();
                                payInfo.price = apiResponse.getRawJson().get("price").getAsString();

                                callback.onSuccess(payInfo);
                                return;
                            }
                            payInfo = gson.fromJson(apiResponse.getData(), PayInfo.class);
                            payInfo.price = apiResponse.getRawJson().get("price").getAsString();
                            callback.onSuccess(payInfo);
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            });

    }

    /**
     * Fetches the VIP product list into a VipInfo. It is parsed like fetchPayList, but with
     * VipProductsBean items and a status text in place of the money fields.
     */
    public void fetchVipProducts(DataCallback<VipInfo> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().getVipPayListUrl
                (MiChatApplication.HOST)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseVipList((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());
            }

            public void parseVipList(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        VipInfo vipInfo = new VipInfo();
                        List<VipProductsBean> productslist = new ArrayList<>();
                        // As in fetchPayList, products comes from the raw top level while the
                        // optional fields below come from data.
                        JsonArray jsonArray = apiResponse.getRawJson().get("products").getAsJsonArray();

                        productslist = gson.fromJson(jsonArray, new TypeToken<List<VipProductsBean>>() {}.getType());

                        JsonObject object = apiResponse.getData().getAsJsonObject();

                        vipInfo.products = productslist;
                        if(object.has("mainadurl")){vipInfo.mainadurl = object.get("mainadurl").getAsString();}
                        if(object.has("adheight")){vipInfo.adheight =object.get("adheight").getAsString();}
                        // The server key is spelled statutext, and it is copied into statusText
                        // only when present.
                        if(object.has("statutext")){vipInfo.statusText = object.get("statutext").getAsString();}
                        callback.onSuccess(vipInfo);
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });

    }

    /**
     * Requests order info for a VIP product at a specific price entry on the VIP order URL. It
     * sends pricesid in addition to the fields fetchPayInfo sends, and its parsing matches
     * fetchPayInfo.
     */
    public void fetchPayInfoWithPrice(String productid,String pricesid,String mode,DataCallback<PayInfo> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().getVipOrderInfoUrl
                (MiChatApplication.HOST))
                .addParam("productid",productid)
                .addParam("pricesid",pricesid)
                .addParam("mode",mode)
                .build()
                .enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parsePayInfo((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());

            }

            public void parsePayInfo(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    PayInfo payInfo = new PayInfo();
                    if(mode.equals("alipay")){
                        payInfo.data = apiResponse.getRawJson().get("data").getAsString();
                        payInfo.paymode = apiResponse.getRawJson().get("paymode").getAsString();
                        payInfo.price = apiResponse.getRawJson().get("price").getAsString();

                        callback.onSuccess(payInfo);
                        return;
                    }
                    payInfo = gson.fromJson(apiResponse.getData(), PayInfo.class);
                    // A missing top-level price throws even after data was deserialized
                    // successfully, so the whole call then reports onFail.
                    payInfo.price = apiResponse.getRawJson().get("price").getAsString();
                    callback.onSuccess(payInfo);
                    return;
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * Posts the product, pay mode, amount and VIP flag to the partner notify URL on payHost, and
     * returns the integer code found in data.
     */
    public void submitPayment(String productid, String payMode, String moneyNum, String isVip, DataCallback<Integer> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().partnerPayNotifyUrl
                (AppConstants.payHost))
                .addParam("product_id",productid)
                .addParam("pay_mode",payMode)
                .addParam("money_num",moneyNum)
                .addParam("is_vip",isVip)
                .build()
                .enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseCode((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());
            }

            public void parseCode(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    // data must be an object holding a numeric code. A missing code makes get()
                    // return null and this line throw, which ends in onFail instead of onSuccess.
                    int code = apiResponse.getData().getAsJsonObject().get("code").getAsInt();
                    callback.onSuccess(code);
                    return;

                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * Sends no parameters to the package-pay check URL on payHost and returns data.code as an int,
     * parsed the same way as in submitPayment.
     */
    public void fetchPayCode(DataCallback<Integer> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().checkPackagePayUrl
                (AppConstants.payHost)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseCode((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());
            }

            public void parseCode(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    int code = apiResponse.getData().getAsJsonObject().get("code").getAsInt();


                    callback.onSuccess(code);
                    return;

                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * Queries the status of one order by its id, on payHost.
     */
    public void queryOrderStatus(String orderid, DataCallback<String> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), PayUrls.getInstance().queryOrderUrl
                (AppConstants.payHost))
                .addParam("orderid",orderid)
                .build()
                .enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseOrderStatus((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());
            }

            public void parseOrderStatus(String response, long id) {
                ApiResponse apiResponse = parseResponse(response);
                try {
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    // data must be non-null to reach this line, yet the result is the response's
                    // content string, not anything read from data.
                    String content = apiResponse.getContent();

                    callback.onSuccess(content);
                    return;

                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });

    }
}
