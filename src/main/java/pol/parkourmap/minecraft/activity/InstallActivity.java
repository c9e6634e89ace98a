/*
 * Install screen on the shared text-and-button layout: it shows the install text and a banner and
 * logs its event, and its button calls startHowToInstall.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class InstallActivity extends BaseTextBtnActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.main_btn_install));

        Appodeal.show(InstallActivity.this, Appodeal.BANNER);

        sendMetrica("InstallActivity");
    }


    @Override
    public String setText() {
        return getString(R.string.install_text);
    }

    @Override
    public String setBtnText() {
        return getString(R.string.install_btn);
    }

    @Override
    public void onBtnTextClick() {
        startHowToInstall();
    }
}
