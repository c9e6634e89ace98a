/*
 * Base activity that initializes the Appodeal ad SDK once per process, on the first onCreate of
 * any subclass, and re-shows the banner on every resume.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;
import pol.parkourmap.minecraft.helper.PreferencesHelper;

public class BaseAdsActivity extends BaseAnalActivity{
    /**
     * Static, so it persists across activity instances and resets only when the process restarts.
     */
    private static boolean initAds = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(!initAds){

            initAds();
            initAds = true;
        }
    }

    private void initAds(){
        String APP_ID = getString(R.string.ASD_KEY);
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        if(PreferencesHelper.isChild(this)){
            Appodeal.setChildDirectedTreatment(true);
        }
        Appodeal.disableLocationPermissionCheck();
        // Banner and interstitial formats are enabled, and the consent flag stored by the GDPR
        // screen is passed as the user's consent.
        Appodeal.initialize(this, APP_ID, Appodeal.BANNER | Appodeal.INTERSTITIAL, PreferencesHelper.getGdpr(BaseAdsActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            Appodeal.onResume(BaseAdsActivity.this, Appodeal.BANNER);
        }catch (Exception e){}


    }
}
