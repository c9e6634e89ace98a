/*
 * Fourth instruction step: it shows the fourth how-to-install text and a banner and logs its
 * event, and its button calls startHowToInstall5.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class HowToInstall4Activity extends BaseTextBtnActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.main_btn_how_to_install));

        Appodeal.show(HowToInstall4Activity.this, Appodeal.BANNER);

        sendMetrica("HowToInstall4Activity");
    }

    @Override
    public String setText() {
        return getString(R.string.how_to_install_text_4);
    }

    @Override
    public String setBtnText() {
        return getString(R.string.how_to_install_btn_4);
    }

    @Override
    public void onBtnTextClick() {
        startHowToInstall5();
    }
}
