/*
 * Application subclass that on start sets up shared preferences, Firebase with Remote Config,
 * OneSignal notifications, a messaging topic and an FFmpeg instance, and exposes a static context.
 * A background thread fetches Remote Config and copies three encrypted values into SharedUtils,
 * each only when nothing is stored yet, so the first fetched values persist across launches.
 * getApiBaseUrl later decrypts two stored values with the stored key. It puts one in
 * Utils.imagevideourl and returns the other.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OneSignal;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

import draletor.videostatuseditor.lovestatus.download.Utils;
import draletor.videostatuseditor.lovestatus.utils.SharedString;
import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

import nl.bravobit.ffmpeg.FFmpeg;

public class App extends MultiDexApplication{
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static boolean Click;
    public static Context context;
    public static String messageAfterDecrypt;
    public static String messageAfterDecryptVideoUrl;

    /**
     * Returns null until onCreate assigns context.
     */
    public static Context getAppContext() {
        return App.context;
    }

    /**
     * A GeneralSecurityException is swallowed, so the method returns whatever messageAfterDecrypt
     * last held, or null if no decryption ever succeeded; any other exception propagates.
     */
    public static String getApiBaseUrl(){
        try {
            messageAfterDecrypt = AESCrypt.decrypt(SharedUtils.get(SharedString.MYGST_KEY), SharedUtils.get(SharedString.MYGST_APIB));
            messageAfterDecryptVideoUrl = AESCrypt.decrypt(SharedUtils.get(SharedString.MYGST_KEY), SharedUtils.get(SharedString.MYGST_APIV));
            Utils.imagevideourl = messageAfterDecryptVideoUrl;
        } catch (GeneralSecurityException e) {
        }
        return messageAfterDecrypt;
    }
    public static void initializeFirebase(){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
    }
    public void onCreate() {
        super.onCreate();
        SharedUtils.init(this);
        FirebaseApp.initializeApp(this);
        initializeFirebase();
        MultiDex.install(this);

        // fetchAndActivate is itself asynchronous, so this thread only issues the request. The
        // completion listener runs later on the main thread.
        Thread t = new Thread(() -> {
            try {
                mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener((Task<Boolean> task) -> {
                    if (task.isSuccessful()) {


                        String encryptedVideoUrl = mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apiv));
                        String encryptedBaseUrl = mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apib));
                        String key = mFirebaseRemoteConfig.getString(getResources().getString(R.string.Kotlins_apik));

                        // Stored values win: a later Remote Config change is not copied while a
                        // non-empty value is already saved.
                        if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_KEY))) {
                            SharedUtils.set(SharedString.MYGST_KEY, key);
                        }

                        if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIV))) {
                            SharedUtils.set(SharedString.MYGST_APIV, encryptedVideoUrl);
                        }
                        if (TextUtils.isEmpty(SharedUtils.get(SharedString.MYGST_APIB))) {
                            SharedUtils.set(SharedString.MYGST_APIB, encryptedBaseUrl);
                        }
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
        t.start();

        try {
            // Assigned after the fetch thread starts and before OneSignal init, so the static
            // context exists only from this point on.
            context = this;
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        } catch (Exception e){
            e.printStackTrace();
        }

        FirebaseMessaging.getInstance().subscribeToTopic("swag_video_subscribe");
        FFmpeg.getInstance(this).isSupported();
    }

    private void setLog(String str, String str2) { }
}
