/*
 * Screen shown after installation that offers three card buttons, each routing to a different next
 * step through helpers inherited from BaseActivity, and reports the screen and every tap through
 * sendMetrica.
 */
package pol.parkourmap.minecraft.activity;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.appodeal.ads.Appodeal;

import pol.parkourmap.minecraft.R;

public class InstallationCompleteActivity extends BaseActivity implements View.OnClickListener
{
    private CardView cvBnt1;
    private CardView cvBnt2;
    private CardView cvBnt3;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_installation_complete );

        setToolbarTitle( getString( R.string.installation_complete_title ) );

        cvBnt1 = findViewById( R.id.cvBnt1 );
        cvBnt1.setOnClickListener( this );

        cvBnt2 = findViewById( R.id.cvBnt2 );
        cvBnt2.setOnClickListener( this );

        cvBnt3 = findViewById( R.id.cvBnt3 );
        cvBnt3.setOnClickListener( this );

        // Requests a banner ad from the ad SDK once the layout and listeners are in place.
        Appodeal.show( this, Appodeal.BANNER );

        sendMetrica( "InstallationCompleteActivity" );
    }

    @Override
    public void onClick( View view )
    {
        if ( view.getId() == R.id.cvBnt1 )
        {
            sendMetrica( "InstallationCompleteActivity:Gp" );
            startGp();
        }
        else
        if ( view.getId() == R.id.cvBnt2 )
        {
            startMoreApps();
            sendMetrica( "InstallationCompleteActivity:MoreApps" );
        }
        else
        {
            // Any view other than the first two cards lands here, so only cvBnt3 is expected; a
            // new listener target would fall into this branch too.
            startMain();
            sendMetrica( "InstallationCompleteActivity:Main" );
        }
    }
}
