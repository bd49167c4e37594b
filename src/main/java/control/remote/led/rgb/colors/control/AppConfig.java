/*
 * Keeps the app's list address and its Facebook and AdMob ad identifiers in one shared object that
 * is created the first time it is needed. The fields are public and mutable, so a value changed
 * through getInstance() is seen by every later reader. SplashActivity reads admobAppId,
 * admobInterstitialId and facebookInterstitialId from it.
 */
package control.remote.led.rgb.colors.control;

public class AppConfig {

    private static AppConfig instance;
    public String listUrl = "http://appcdn.example/data/applist.json";
    public String facebookInterstitialId = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public String facebookAdId2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    public String facebookAdId3 = "YOUR_FACEBOOK_PLACEMENT_ID_3";
    public String facebookAdId4 = "YOUR_FACEBOOK_PLACEMENT_ID_4";
    public String facebookAdId5 = "YOUR_FACEBOOK_PLACEMENT_ID_5";
    public String facebookAdId6 = "YOUR_FACEBOOK_PLACEMENT_ID_6";
    public String facebookAdId7 = "YOUR_FACEBOOK_PLACEMENT_ID_7";
    public String admobAppId = "YOUR_ADMOB_APP_ID";
    public String admobInterstitialId = "YOUR_ADMOB_UNIT_ID_1";
    public String admobUnitId2 = "YOUR_ADMOB_UNIT_ID_2";
    public String admobUnitId3 = "YOUR_ADMOB_UNIT_ID_3";
    public String admobUnitId4 = "YOUR_ADMOB_UNIT_ID_4";
    public String admobUnitId5 = "YOUR_ADMOB_UNIT_ID_5";
    public String admobUnitId6 = "YOUR_ADMOB_UNIT_ID_6";
    public String admobUnitId7 = "YOUR_ADMOB_UNIT_ID_7";

    /**
     * Private, so getInstance() is the only way to obtain the object.
     */
    private AppConfig() {
        
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AppConfig getInstance() {
        if(instance == null) {
            instance = new AppConfig();
        }

        return instance;
    }

}
