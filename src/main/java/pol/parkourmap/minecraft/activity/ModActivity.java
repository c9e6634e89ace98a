/*
 * Main menu of the app: four cards lead to install instructions, installation, more apps and the
 * about screen, and each tap is reported through sendMetrica after navigation starts. Banner and
 * interstitial ads are requested when the screen is created.
 */
package pol.parkourmap.minecraft.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class ModActivity extends BaseActivity implements View.OnClickListener
{
    private CardView cvHowToInstall;
    private CardView cvInstall;
    private CardView cvMoreApps;
    private CardView cvAbout;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_mod );

        setToolbarTitle( getString( R.string.mod_name ) );

        // Hides the toolbar's up arrow; getSupportActionBar() must return non-null here, which
        // relies on the base class having set up an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled( false );

        cvHowToInstall = findViewById( R.id.cvHowToInstall );
        cvHowToInstall.setOnClickListener( this );

        cvInstall = findViewById( R.id.cvInstall );
        cvInstall.setOnClickListener( this );

        cvMoreApps = findViewById( R.id.cvMoreApps );
        cvMoreApps.setOnClickListener( this );

        cvAbout = findViewById( R.id.cvAbout );
        cvAbout.setOnClickListener( this );

        Appodeal.show( this, Appodeal.BANNER );
        // The interstitial is requested on every run of onCreate, including recreation after a
        // configuration change such as rotation.
        Appodeal.show( this, Appodeal.INTERSTITIAL );

        sendMetrica( "ModActivity" );
    }

    @Override
    public void onClick( View view )
    {
        // Switching on resource ids needs them to be compile-time constants, as they are in an app
        // module; ids with no case are ignored.
        switch ( view.getId() )
        {
            case R.id.cvHowToInstall:
            {
                startHowToInstall();
                sendMetrica( "ModActivity:HowToInstall" );
            } break;
            case R.id.cvInstall:
            {
                startInstall();
                sendMetrica( "ModActivity:Install" );
            } break;
            case R.id.cvMoreApps:
            {
                startMoreApps();
                sendMetrica( "ModActivity:MoreApps" );
            } break;
            case R.id.cvAbout:
            {
                // About is the only target opened directly with an Intent here rather than through
                // an inherited helper.
                startActivity( new Intent( this, AboutActivity.class ) );
                sendMetrica( "ModActivity:About" );
            } break;
        }
    }
}
