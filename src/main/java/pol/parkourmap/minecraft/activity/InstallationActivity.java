/*
 * Second installation screen that reuses DownloadActivity's layout and progress run with its own
 * title, texts and an interstitial ad. A click skips the permission check and the download and
 * goes straight to the simulated progress. When that ends, startNext calls
 * startInstallationComplete instead of clearing the progress view.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;
import android.view.View;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class InstallationActivity extends DownloadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.installation_2_title));

        Appodeal.show(InstallationActivity.this, Appodeal.INTERSTITIAL);
    }

    @Override
    public String setText(){
        return getString(R.string.installation_2_text);
    }
    @Override
    public String setBtnText(){
        return getString(R.string.installation_2_btn);
    }
    @Override
    public void startNext(){
        startInstallationComplete();
    }

    @Override
    public void onClick(View v) {
        onBtnTextClick();
    }

}
