package draletor.videostatuseditor.lovestatus.Retrofit;

import draletor.videostatuseditor.lovestatus.App;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API interface on the base URL that App decrypts from the stored remote-config values.
 */
public class APIClientSwag {
    public static APIInterfaceSwag getInterface() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(APIInterfaceSwag.class);
    }
}
