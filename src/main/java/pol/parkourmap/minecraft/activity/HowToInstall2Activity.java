/*
 * Second instruction step on the shared text-and-button layout: it shows the second how-to-install
 * text and a banner and logs a visit event, and its button calls startHowToInstall3.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class HowToInstall2Activity extends BaseTextBtnActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.main_btn_how_to_install));

        Appodeal.show(HowToInstall2Activity.this, Appodeal.BANNER);

        sendMetrica("HowToInstall2Activity");
    }

    @Override
    public String setText() {
        return getString(R.string.how_to_install_text_2);
    }

    @Override
    public String setBtnText() {
        return getString(R.string.how_to_install_btn_2);
    }

    @Override
    public void onBtnTextClick() {
        startHowToInstall3();
    }
}
