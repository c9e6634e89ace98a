/*
 * Splash screen that waits five seconds on a background thread, then opens ModActivity and
 * finishes itself; onDestroy interrupts that thread so a closed screen does not launch the next
 * one.
 */
package pol.parkourmap.minecraft.activity;

import android.content.Intent;
import android.os.Bundle;

import pol.parkourmap.minecraft.R;

public class LoadActivity extends BaseAdsActivity
{
    /**
     * Delay in milliseconds before moving on: 5000 ms is five seconds.
     */
    private static final int SLEEP = 5000;

    private Thread timer;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_load );

        sendMetrica( "LoadActivity" );

        timer = new Thread( () ->
                    {
                        try
                        {
                            Thread.sleep( SLEEP );
                        }
                        catch ( InterruptedException ignored )
                        {
                            // Interruption comes from onDestroy, so return without navigating.
                            return;
                        }

                        // Starting an activity and finishing this one must happen on the main
                        // thread, hence the hop back from the timer thread.
                        runOnUiThread( () ->
                                       {
                                           startActivity( new Intent( LoadActivity.this, ModActivity.class ) );
                                           finish();
                                       } );
                    } );
        timer.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        timer.interrupt();
    }
}
