/*
 * First instruction step on the shared text-and-button layout: it shows the first how-to-install
 * text with both a banner and an interstitial ad and logs its event, and its button calls
 * startHowToInstall2.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class HowToInstallActivity extends BaseTextBtnActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.main_btn_how_to_install));

        Appodeal.show(HowToInstallActivity.this, Appodeal.BANNER);
        Appodeal.show(HowToInstallActivity.this, Appodeal.INTERSTITIAL);

        sendMetrica("HowToInstallActivity");
    }

    @Override
    public String setText() {
        return getString(R.string.how_to_install_text);
    }

    @Override
    public String setBtnText() {
        return getString(R.string.how_to_install_btn);
    }

    @Override
    public void onBtnTextClick() {
        startHowToInstall2();
    }
}
