/*
 * Declares the backend calls as Retrofit form-encoded POSTs, each returning a Call of its Gson
 * response model. Every call takes a header map supplied per call, so the caller builds any
 * authorization headers.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface APIInterfaceSwag {
    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> login_api(@HeaderMap Map<String, String> headers, @Field("secret_key") String secretKey);

    @FormUrlEncoded
    @POST("ads")
    Call<add_home_Resp> get_adds(@HeaderMap Map<String, String> headers, @Field("app_id") String appId);

    @FormUrlEncoded
    @POST("category")
    Call<SWCategory_Img> get_all_Category(@HeaderMap Map<String, String> headers, @Field("app_id") String appId);

    /**
     * Pages through a category's videos. page and ids are sent as strings, and SwCat_Video_Resp
     * carries next_page and ids fields alongside the data.
     */
    @FormUrlEncoded
    @POST("videos")
    Call<SwCat_Video_Resp> getCat_Video(@HeaderMap Map<String, String> headers, @Field("app_id") String appId, @Field("page") String page,
                                        @Field("category_id") String categoryId, @Field("ids") String ids);

    @FormUrlEncoded
    @POST("dialogue")
    Call<Swmydialgue_Img> get_all_mydialgue(@HeaderMap Map<String, String> headers, @Field("app_id") String appId);
}
