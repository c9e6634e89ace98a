/*
 * Screen that copies the mod asset to storage and then shows a simulated progress bar before
 * moving on. A click first checks write-storage permission, asking for it or pointing to app
 * settings when needed. Once permission is granted, it starts DownloadService and waits on a
 * ResultReceiver. On success, onBtnTextClick runs a worker thread that raises thisLoad in random
 * steps, posts progress to the UI and finally calls startNext, which subclasses can override. On
 * failure, it hides the progress view and shows a toast.
 */
package pol.parkourmap.minecraft.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.google.android.material.snackbar.Snackbar;

import java.util.Random;

import pol.parkourmap.minecraft.DownloadService;
import pol.parkourmap.minecraft.R;

public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    private static final int STORAGE_PERMISSION_CODE = 911;

    private TextView tv;
    private TextView tvBnt;
    private TextView tvProgress;
    private ProgressBar pb;

    private CardView cvBnt;

    private Random random;
    /**
     * Progress counter written by the worker thread in onBtnTextClick and read on the UI thread;
     * only hideProgress resets it to 0.
     */
    private int thisLoad = 0;

    /**
     * Target value for thisLoad and also the progress bar's maximum, so the bar and the percentage
     * use the same units as the counter.
     */
    private static final int MIN_LOAD_TIME = 3000;
    private float thisProgress = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_installation);

        setToolbarTitle(getString(R.string.installation_1_title));

        tv =  findViewById(R.id.tv);
        tv.setText(setText());
        cvBnt = findViewById(R.id.cvBnt);
        cvBnt.setOnClickListener(this);
        tvBnt =  findViewById(R.id.tvBnt);
        tvBnt.setText(setBtnText());

        tvProgress = findViewById(R.id.tvProgress);

        random = new Random();
        pb = findViewById(R.id.pb);
        pb.setMax(MIN_LOAD_TIME);
        pb.setProgress(0);

        Appodeal.show(DownloadActivity.this, Appodeal.BANNER);

        sendMetrica("DownloadActivity or InstallationActivity");
    }

    @Override
    public void onClick(View v) {
        startLoad();
    }


    public String setText(){
        return getString(R.string.installation_1_text);
    }
    public String setBtnText(){
        return getString(R.string.installation_1_btn);
    }
    /**
     * Each pass sleeps about 100 ms and adds 0 to 99 to thisLoad, so reaching 3000 takes around 60
     * passes, or roughly six seconds on average.
     */
    public void onBtnTextClick(){
        showProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (thisLoad < MIN_LOAD_TIME){
                    try{
                        Thread.sleep(100);
                    }catch (Exception e){

                    }
                    thisLoad += random.nextInt(100);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb.setProgress(thisLoad);
                            // For thisLoad 1500 this gives 1500 / 3000 * 100 = 50, shown as "50%".
                            thisProgress =  (float) thisLoad / MIN_LOAD_TIME * 100f;


                            // The last step can overshoot: 2990 + 90 = 3080 gives about 102.7, so
                            // the value is capped at 100.
                            if(thisProgress > 100f){
                                thisProgress = 100f;
                            }
                            tvProgress.setText((int) thisProgress+"%");

                        }
                    });

                }

                // Runs once after the loop ends, on the UI thread, because startNext touches views
                // and starts another screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startNext();
                    }
                });
            }
        }).start();
    }

    /**
     * Resetting both counters lets a later run start from zero, and re-enabling the button allows
     * another attempt after an error.
     */
    private void hideProgress(){
        thisLoad = 0;
        thisProgress = 0;
        tvProgress.setText((int) thisProgress+"%");
        pb.setProgress(thisLoad);

        tvProgress.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.INVISIBLE);

        cvBnt.setClickable(true);
    }

    private void showProgress(){
        tvProgress.setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);

        // Blocking clicks keeps a second download or progress run from starting while one is
        // active.
        cvBnt.setClickable(false);
    }


    /**
     * Public so subclasses can replace the next step; here it clears the progress view and then
     * calls startInstallation.
     */
    public void startNext(){
        hideProgress();
        startInstallation();
    }

    private void startLoad(){


        if (!isWriteStorageAllowed()) {
            requestStoragePermission();
            // Loading resumes from onRequestPermissionsResult or onActivityResult, and both call
            // startLoad again.
            return;
        }


        showProgress();
        startRealLoad();
    }

    private void startRealLoad(){
        // start download service
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(DownloadService.FILE_NAME, getString(R.string.mod_file_name));
        // The Handler is created on the UI thread, so onReceiveResult runs there and can update
        // views directly.
        intent.putExtra(DownloadService.RECEIVER, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == DownloadService.STATUS_OK){
                    sendMetrica("LoadActivity:Ok");

                    // Success reuses the simulated progress run, which ends in startNext.
                    onBtnTextClick();

                } else {
                    // Any code other than STATUS_OK, including STATUS_ERROR_STORAGE, is treated as
                    // a failure.
                    loadError();
                }
            }
        });


        startService(intent);

    }

    private void loadError(){
        sendMetrica("LoadActivity:Error");
        hideProgress();
        Toast.makeText(DownloadActivity.this, getString(R.string.activity_install_error_storage), Toast.LENGTH_LONG).show();
    }

    /**
     * Only the storage request code is handled, and an empty grantResults array, as when the
     * request is interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLoad();
            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(DownloadActivity.this, getString(R.string.activity_install_permission_no), Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void showNoStoragePermissionSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar visible until its action opens the settings screen
        // or it is dismissed.
        Snackbar.make(findViewById(R.id.cl), getString(R.string.activity_install_permission_no), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.activity_install_permission_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openApplicationSettings();

                        Toast.makeText(DownloadActivity.this, getString(R.string.activity_install_permission_help), Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    public void openApplicationSettings() {
        Intent appSettingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        // Reusing STORAGE_PERMISSION_CODE makes onActivityResult retry startLoad when the user
        // comes back from settings.
        startActivityForResult(appSettingsIntent, STORAGE_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The retry rechecks the permission, so returning without granting it leads back to the
        // rationale snackbar or the system dialog.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            startLoad();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private boolean isWriteStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission() {




        // After an earlier denial the rationale check is true, and the snackbar offers the
        // settings screen; otherwise the system permission dialog is shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showNoStoragePermissionSnackbar();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }



    }
}
