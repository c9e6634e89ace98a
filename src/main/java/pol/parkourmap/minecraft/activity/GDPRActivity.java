/*
 * Start screen that settles ad consent, then opens LoadActivity and finishes on every path. When
 * the stored preference says consent should be asked, it fetches consent info with the ad key and
 * shows the consent form if the manager requires it. Every outcome of that path is saved as a
 * boolean with setGdpr, which BaseAdsActivity later passes to the ad SDK. Otherwise the screen
 * moves on without changing the stored value.
 */
package pol.parkourmap.minecraft.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentFormListener;
import com.explorestack.consent.ConsentInfoUpdateListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;

import pol.parkourmap.minecraft.R;
import pol.parkourmap.minecraft.helper.PreferencesHelper;

public class GDPRActivity extends BaseAnalActivity{

    /**
     * Built lazily and then kept, so a repeated showConsentForm call reuses the same form and its
     * listener.
     */
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);


        sendMetrica("GDPRActivity");

        if(PreferencesHelper.isGdprShow(this)){
            resolveUserConsent();
        }else {
            consentOk();
        }

    }

    private void resolveUserConsent(){
        final String ADS_KEY = getString(R.string.ASD_KEY);

        final ConsentManager consentManager = ConsentManager.getInstance(this);

        consentManager.requestConsentInfoUpdate(ADS_KEY, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(Consent consent) {


                final Consent.ShouldShow shouldShowConsent = consentManager.shouldShowConsentDialog();

                // Any answer other than TRUE, meaning no dialog is needed, stores consent as
                // granted.
                if(shouldShowConsent == Consent.ShouldShow.TRUE){
                    showConsentForm();
                }else {
                    yes();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(ConsentManagerException errorDescription) {
                // If consent info cannot be fetched, consent is stored as refused and the flow
                // continues.
                no();
            }
        });

    }

    private void showConsentForm(){
        if(consentForm == null){


            consentForm = new ConsentForm.Builder(this)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            // Loading is asynchronous, so the form is shown from this callback
                            // once it is ready.
                            consentForm.showAsActivity();
                        }

                        @Override
                        public void onConsentFormError(ConsentManagerException errorDescription) {
                            Toast.makeText(GDPRActivity.this, "Consent form error: " + errorDescription.getReason(), Toast.LENGTH_SHORT).show();

                            no();
                        }

                        @Override
                        public void onConsentFormOpened() {

                        }

                        @Override
                        public void onConsentFormClosed(Consent consent) {
                            // Only PERSONALIZED counts as consent; every other status stores
                            // false.
                            if (consent.getStatus() == Consent.Status.PERSONALIZED){
                                yes();
                            }else{
                                no();
                            }
                        }
                    })
                    .build();
        }

        // An already loaded form is shown at once; otherwise load() ends in onConsentFormLoaded,
        // which shows it.
        if (consentForm.isLoaded()) {
            consentForm.showAsActivity();
        } else {
            consentForm.load();
        }
    }


    private void yes(){
        PreferencesHelper.setGdpr(GDPRActivity.this, true);
        consentOk();
    }

    private void no(){
        PreferencesHelper.setGdpr(GDPRActivity.this, false);
        consentOk();
    }

    private void consentOk(){
        startActivity(new Intent(GDPRActivity.this, LoadActivity.class));
        // finish removes this screen from the back stack, so pressing Back in LoadActivity does
        // not return here.
        finish();
    }
}
