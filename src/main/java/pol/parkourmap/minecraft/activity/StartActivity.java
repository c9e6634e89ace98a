/*
 * Entry screen that asks for the user's age once: if setGdpr has already stored a result, it
 * forwards straight to LoadActivity, otherwise it shows an age form. Tapping the button parses the
 * age, stores whether the user is under 13 through PreferencesHelper, and sends children to
 * LoadActivity and everyone else to GDPRActivity.
 */
package pol.parkourmap.minecraft.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import pol.parkourmap.minecraft.R;
import pol.parkourmap.minecraft.helper.PreferencesHelper;

public class StartActivity extends BaseAnalActivity implements View.OnClickListener
{
    private TextInputEditText etAge;
    private CardView cvBnt;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // isGdprShow stays true until setGdpr has stored a result, so a first launch falls through
        // to the form.
        if ( !PreferencesHelper.isGdprShow( this ) )
        {
            startActivity( new Intent( this, LoadActivity.class ) );
            finish();
            return;
        }

        setContentView( R.layout.activity_start );

        TextView tvSubtitle = findViewById( R.id.tvSubtitle );
        // The age_subtitle string is used as a format filled with the privacy_policy string, then
        // rendered as HTML so its link becomes clickable via the movement method below.
        tvSubtitle.setText( Html.fromHtml( String.format( getString( R.string.age_subtitle ),
                                                          getString( R.string.privacy_policy ) ) ) );
        tvSubtitle.setMovementMethod( LinkMovementMethod.getInstance() );
        tvSubtitle.setLinkTextColor( Color.WHITE );

        etAge = findViewById( R.id.etAge );

        cvBnt = findViewById( R.id.cvBnt );
        cvBnt.setOnClickListener( this );

        sendMetrica( "StartActivity" );
    }

    @Override
    public void onClick( View view )
    {
        try
        {
            // Empty or non-numeric input throws NumberFormatException, caught below to show
            // age_error; negative numbers parse fine, so "-5" counts as under 13.
            int age = Integer.parseInt( etAge.getText().toString() );

            // если младше 13 лет
            if ( age < 13 )
            {
                // Storing true here also records GDPR as refused, so this form is skipped on later
                // launches.
                PreferencesHelper.setChild( StartActivity.this, true );
                startActivity( new Intent( this, LoadActivity.class ) );
            }
            else
            {
                PreferencesHelper.setChild( StartActivity.this, false );
                startActivity( new Intent( this, GDPRActivity.class ) );
            }
        }
        catch ( Exception e )
        {
            Toast.makeText( this, getString( R.string.age_error ), Toast.LENGTH_SHORT ).show();
        }
    }
}
