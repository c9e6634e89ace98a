/*
 * About screen on the shared text-and-button layout: it shows the about text and a banner ad and
 * logs an analytics event, and its button calls startPrivacy.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class AboutActivity extends BaseTextBtnActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.main_btn_about));
        Appodeal.show(AboutActivity.this, Appodeal.BANNER);

        sendMetrica("AboutActivity");
    }


    @Override
    public String setText() {
        return getString(R.string.about_text);
    }

    @Override
    public String setBtnText() {
        return getString(R.string.about_btn);
    }

    @Override
    public void onBtnTextClick() {
        startPrivacy();
    }
}
