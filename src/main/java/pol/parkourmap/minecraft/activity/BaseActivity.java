/*
 * Shared base for the app's screens. setToolbarTitle puts the layout's toolbar in place as the
 * action bar with an up arrow, and onSupportNavigateUp makes that arrow close the screen. The
 * start methods each open one screen of the app by an explicit intent, and the other helpers hand
 * a URL to whatever app handles ACTION_VIEW.
 */
package pol.parkourmap.minecraft.activity;

import android.content.Intent;
import android.net.Uri;

import pol.parkourmap.minecraft.R;

public class BaseActivity extends BaseAdsActivity {

    public void setToolbarTitle(String title){
        // Needs a view with id toolbar in the current layout, so call it after setContentView;
        // otherwise findViewById gives null, the support action bar stays null and the next line
        // throws.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen, so the user returns to whatever screen sits beneath it on
        // the back stack.
        finish();
        return true;
    }

    private void start(Class<?> activity){
        startActivity(new Intent(this, activity));
    }

    private void openUrl(String url){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void startHowToInstall(){
        start(HowToInstallActivity.class);
    }

    public void startHowToInstall2(){
        start(HowToInstall2Activity.class);
    }

    public void startHowToInstall3(){
        start(HowToInstall3Activity.class);
    }

    public void startHowToInstall4(){
        start(HowToInstall4Activity.class);
    }

    public void startHowToInstall5(){
        start(HowToInstall5Activity.class);
    }

    public void startInstall(){
        start(InstallActivity.class);
    }

    public void startDownload(){
        start(DownloadActivity.class);
    }

    public void startInstallation(){
        start(InstallationActivity.class);
    }

    public void startInstallationComplete(){
        start(InstallationCompleteActivity.class);
    }

    // back to the menu, closing the screens above it
    public void startMain(){
        startActivity(new Intent(this, ModActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void startPrivacy(){
        openUrl(getString(R.string.privacy_policy));
    }

    // this app's store page, to rate it
    public void startGp(){
        // The market scheme is opened by an installed store app, and the id is read at run time,
        // so the link follows the package name.
        openUrl("market://details?id=" + getPackageName());
    }

    public void startMoreApps(){
        openUrl(getString(R.string.developer_page));
    }
}
