/*
 * Builds and caches Retrofit clients for the backend and declares its endpoints. Three lazily
 * created Api instances share the same OkHttp setup but differ in base URL: the API path, an
 * offers/ prefixed path, and the bare base URL. Each client keeps a disk cache and an interceptor
 * that appends the current Session id as a query parameter, so a Session must exist before
 * authenticated calls are made. One shared Jackson mapper both converts responses and parses error
 * bodies for ApiCallback.
 */
package com.ralvedor.common.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.models.AuthRequestWrapper;
import com.ralvedor.common.models.BaseApiModel;
import com.ralvedor.common.models.BonusCodeUseResponse;
import com.ralvedor.common.models.DeviceInfo;
import com.ralvedor.common.models.DisenchantRequest;
import com.ralvedor.common.models.DisenchantResponse;
import com.ralvedor.common.models.EventGetResponse;
import com.ralvedor.common.models.InAppNonceResponse;
import com.ralvedor.common.models.InAppPurchaseResponse;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.OfferDataResponse;
import com.ralvedor.common.models.PromoExistResponse;
import com.ralvedor.common.models.ReportResponse;
import com.ralvedor.common.models.ResponseException;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.models.SteamInventoryResponse;
import com.ralvedor.common.models.SteamLotteryInfo;
import com.ralvedor.common.models.SteamLotteryRecentResultResponse;
import com.ralvedor.common.models.SteamLotteryResultData;
import com.ralvedor.common.models.UrlResponse;
import com.ralvedor.common.models.WithdrawRequest;
import com.ralvedor.common.models.WithdrawResponse;
import com.ralvedor.common.util.AppConfig;
import com.ralvedor.common.util.Preferences;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class CasesApi {
    public static final String baseUrl = AppConfig.getBaseUrl();
    public static final String apiPath = AppConfig.getApiPathPrefix();

    /**
     * Each client is created on its first getter call and reused afterwards.
     */
    private static Api api;
    private static Api offersApi;
    private static Api rootApi;
    private static ObjectMapper mapper;

    public static Api getApi() {
        if (api == null) {
            api = createApi(baseUrl + apiPath);
        }
        return api;
    }

    private static Api createApi(String url) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        File cache = new File(CasesApplication.getInstance().getCacheDir(), "cache");
        // Ten megabytes, 10 * 1024 * 1024 = 10485760 bytes, of HTTP cache in a cache subfolder of
        // the app cache directory.
        Cache cacheObject = new Cache(cache, 10 * 1024 * 1024);

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.cache(cacheObject);
        // Appends the session token to every request except the auth call
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Requests under the auth path, which pass their own id_token, are forwarded
                // unchanged.
                if (!original.url().toString().startsWith(baseUrl + apiPath + "auth")) {
                    // Without a session id the request goes out unauthenticated rather than
                    // failing.
                    if(Session.getInstance() == null || Session.getInstance().sessionId == null) {
                        return chain.proceed(original);
                    }
                    String authAttr = "id_token";
                    // Offers requests name the parameter sessionId, all others id_token; e.g. a
                    // promo call through getOffersApi gets sessionId=<id> appended, while the same
                    // call through getApi gets id_token=<id>.
                    if(original.url().toString().startsWith(baseUrl + "offers/")) {
                        authAttr = "sessionId";
                    }
                    HttpUrl newUrl = original.url().newBuilder().addQueryParameter(authAttr, Session.getInstance().sessionId).build();
                    original = original.newBuilder()
                            .url(newUrl)
                            .build();
                }
                return chain.proceed(original);
            }
        });
        OkHttpClient httpClient = httpClientBuilder.build();

        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(JacksonConverterFactory.create(getMapper()))
                .client(httpClient)
                .build()
                .create(Api.class);
    }

    /**
     * Reads the whole error body as a string, which consumes it, and returns the exception field
     * of the parsed BaseApiModel; that field can be null and malformed JSON throws, and
     * toException handles both.
     */
    public static ResponseException parseException(ResponseBody body) throws Exception {
        return getMapper().readValue(body.string(), BaseApiModel.class).exception;
    }

    /**
     * Mutates and returns the given map. A non-empty partner takes precedence, so a stored
     * referrer is sent only when no partner is configured; e.g. an empty partner and a saved
     * referrer r give {referrer=r}, plus get_promo=true when getPromo is set.
     */
    public static Map<String, String> addParams(Map<String, String> map, boolean getPromo) {
        if (!AppConfig.getPartner().isEmpty()) {
            map.put("partner", AppConfig.getPartner());
        } else if (Preferences.getString("play_referrer") != null) {
            map.put("referrer", Preferences.getString("play_referrer"));
        }
        if (getPromo) {
            map.put("get_promo", "true");
        }
        return map;
    }

    public static Api getOffersApi() {
        if (offersApi == null) {
            // The offers prefix comes before the API path, which is what the interceptor's offers/
            // check matches.
            offersApi = createApi(baseUrl + "offers/" + apiPath);
        }
        return offersApi;
    }

    public static Api getRootApi() {
        if (rootApi == null) {
            // Paths on this client resolve against the bare base URL, and its requests still
            // receive id_token from the interceptor.
            rootApi = createApi(baseUrl);
        }
        return rootApi;
    }

    public static ObjectMapper getMapper() {
        if (mapper == null) {
            // Created once and reused by every client and by parseException.
            mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mapper;
    }

    public interface Api {
        @POST("login")
        Call<LoginData> login(@Body DeviceInfo deviceInfo);

        /**
         * Same login request with extra query parameters, such as the map built by addParams.
         */
        @POST("login")
        Call<LoginData> login(@Body DeviceInfo deviceInfo, @QueryMap Map<String, String> map);

        @GET("lottery/info")
        Call<SteamLotteryInfo> getLotteryInfo();

        @GET("lottery/activity")
        Call<SteamLotteryRecentResultResponse> getNews(@Query("jackpot_only") boolean jackpotOnly);

        /**
         * The all=true query is fixed in the path instead of being passed as a parameter.
         */
        @GET("lottery/activity?all=true")
        Call<SteamLotteryRecentResultResponse> getAllNews();

        @GET("profile")
        Call<LoginData> profile(@Query("read_news") boolean readNews);

        /**
         * Sends the tokens as query parameters, while the POST form below sends a JSON body.
         */
        @GET("auth")
        Call<Session> auth(@Query("id_token") String idToken, @Query("cloud_token") String cloudToken,
                           @Query("client_version") int clientVersion);

        @POST("auth")
        Call<Session> auth(@Body AuthRequestWrapper requestWrapper);

        @GET("agreement/accept")
        Call<BaseApiModel> acceptAgreement();

        @GET("lottery/attempt")
        Call<SteamLotteryResultData> lotteryAttempt(@Query("appId") String appId);

        @POST("withdraw/init")
        Call<WithdrawResponse> withdraw(@Body WithdrawRequest request);

        @POST("withdraw/start")
        Call<WithdrawResponse> confirm(@Body WithdrawRequest request);

        @GET("inventory")
        Call<SteamInventoryResponse> getInventory();

        /**
         * Posts to the same login endpoint as login, adding the trade URL as the gname query.
         */
        @POST("login")
        Call<LoginData> saveTradeURL(@Body DeviceInfo deviceInfo, @Query("gname") String tradeUrl);

        @GET("track")
        Call<LoginData> saveAndroidTracking(@Query("android_id") String androidID, @Query("ref") String referrer);

        @GET("track")
        Call<LoginData> saveAndroidAdTracking(@Query("advertising_id") String advertisingID, @Query("ref") String referrer);

        @GET("promo")
        Call<OfferDataResponse> getPromo(@Query("packages") String packages);

        @GET("promo/check")
        Call<PromoExistResponse> checkPromo(@Query("packages") String packages);

        @POST("erase")
        Call<DisenchantResponse> disenchant(@Body DisenchantRequest request);

        @GET("bonus-code/use")
        Call<BonusCodeUseResponse> useBonusCode(@Query("code") String code);

        @POST("crash-report")
        Call<ReportResponse> crashReport(@Body String body, @Query("user_id") String userID);

        @GET("inapp/start")
        Call<InAppNonceResponse> startPurchase(@Query("product_id") String productId);

        Call<InAppPurchaseResponse> completePurchase(
                @Query("purchase_token") String purchaseToken,
                @Query("product_id") String productId,
                @Query("order_id") String orderId);

        /**
         * Hits the profile endpoint with get_packages=true fixed in the path.
         */
        @GET("profile?get_packages=true")
        Call<LoginData> profileOnLogin();

        @GET("events")
        Call<EventGetResponse> getEvents(@Query("before") Long time);

        @GET
        Call<UrlResponse> asoClick(@Url String url);
    }
}
