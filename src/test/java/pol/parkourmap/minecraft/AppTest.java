/*
 * Drives the app under Robolectric screen by screen: each test builds or opens an activity, clicks
 * its views and checks the intent it started next, following the flow from launcher through age
 * check, consent, splash, menu, guide, download and installation one hop at a time. The stub SDK
 * classes keep static state that tests set before a run and read after it: ConsentManager's answer
 * and update error, reset before each test, and the values Appodeal kept at setup. Screens that
 * work on their own thread are waited on by waitForNext, which pumps the main looper. The download
 * is run by building DownloadService from the intent the screen started.
 */
package pol.parkourmap.minecraft;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pol.parkourmap.minecraft.activity.*;
import pol.parkourmap.minecraft.helper.PreferencesHelper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The app's jobs, each through its own screens as the app joins them
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new instance per test, so this is the application Robolectric set up for that
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same path FileHelper.getPhoneSdCardMcpePath builds, so tests can read what the download
     * wrote there.
     */
    private final File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");

    @Before
    public void resetStandIns() {
        // The stub's fields are static and outlive a test, so each test starts from a not-agreed
        // answer and a working info update.
        ConsentManager.userAnswer = Consent.Status.NON_PERSONALIZED;
        ConsentManager.updateError = null;
    }

    @Test
    public void launcherStartsAppOnAgeScreen() throws Exception {
        // Resolves the manifest's launcher entry and opens that exact intent, so this checks the
        // real entry point rather than StartActivity alone.
        Activity start = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(app instanceof App);
        assertTrue(start instanceof StartActivity);
        TextView subtitle = start.findViewById(R.id.tvSubtitle);
        // The subtitle carries its links as URLSpans; the first one must point at the privacy
        // policy string.
        URLSpan[] links = ((Spanned) subtitle.getText()).getSpans(0, subtitle.length(), URLSpan.class);
        assertEquals(app.getString(R.string.privacy_policy), links[0].getURL());
        // With no consent stored yet, the age screen stays put instead of moving on.
        assertNull(next(start));
    }

    @Test
    public void ageGate() {
        // An empty age is refused with a toast and starts no next screen.
        assertNull(enterAge(""));
        assertEquals(app.getString(R.string.age_error), ShadowToast.getTextOfLatestToast());
        // 13 is treated as adult and leads to the consent screen; 12 marks a child, skips consent,
        // goes straight to the splash and stores consent as false.
        assertOpens(GDPRActivity.class, enterAge("13"));
        assertFalse(PreferencesHelper.isChild(app));
        assertOpens(LoadActivity.class, enterAge("12"));
        assertTrue(PreferencesHelper.isChild(app));
        assertFalse(PreferencesHelper.getGdpr(app));
    }

    @Test
    public void answeredConsentOpensSplashAtOnce() {
        // Any stored answer, even false, counts as answered, so the age screen moves on at once
        // and closes.
        PreferencesHelper.setGdpr(app, false);
        Activity start = start(StartActivity.class);
        assertOpens(LoadActivity.class, next(start));
        assertTrue(start.isFinishing());
        // No cvBnt view means the age form was never inflated before the screen moved on.
        assertNull(start.findViewById(R.id.cvBnt));
    }

    @Test
    public void agreedConsentIsStored() {
        ConsentManager.userAnswer = Consent.Status.PERSONALIZED;
        assertConsentStored(true);
    }

    @Test
    public void notAgreedConsentIsStored() {
        assertConsentStored(false);
    }

    @Test
    public void failedConsentUpdateStoresNoConsent() {
        ConsentManager.userAnswer = Consent.Status.PERSONALIZED;
        // A failed info update stores false even though the stub's answer would be agreed.
        ConsentManager.updateError = "offline";
        assertConsentStored(false);
    }

    @Test
    public void splashSetsUpAdsThenOpensMenu() throws Exception {
        // The field is private, so it is reached by reflection; being static, it outlives one
        // splash and must be cleared for each loop pass.
        Field adsSetUp = BaseAdsActivity.class.getDeclaredField("initAds");
        adsSetUp.setAccessible(true);
        // Two passes: a child with no consent, then an adult who consented; the expected
        // childDirected and consent values follow child.
        for (boolean child : new boolean[] {true, false}) {
            adsSetUp.set(null, false); // each start is a new process
            PreferencesHelper.setChild(app, child);
            PreferencesHelper.setGdpr(app, !child);
            // Cleared first, so a true afterwards can only come from this splash.
            Appodeal.childDirected = false;
            Activity splash = start(LoadActivity.class);
            assertEquals(app.getString(R.string.ASD_KEY), Appodeal.appKey);
            // With the stub's constants this is 64 | 1 = 65.
            assertEquals(Appodeal.BANNER | Appodeal.INTERSTITIAL, Appodeal.adTypes);
            assertEquals(R.id.appodealBannerView, Appodeal.bannerViewId);
            assertEquals(child, Appodeal.childDirected);
            assertEquals(!child, Appodeal.consent);
            // The menu is not opened at once, so waitForNext must pump the looper until it is.
            assertNull(next(splash));
            assertOpens(ModActivity.class, waitForNext(splash));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void rotatedSplashOpensOneMenu() throws Exception {
        ActivityController<LoadActivity> splash = Robolectric.buildActivity(LoadActivity.class).setup();
        // Switching to landscape recreates the splash; if both the old and the new instance opened
        // the menu, a second started intent would show.
        RuntimeEnvironment.setQualifiers("+land");
        splash.configurationChange();
        assertOpens(ModActivity.class, waitForNext(splash.get()));
        assertTrue(splash.get().isFinishing());
        // Waits and drains the looper again, so a late start from the replaced splash would show
        // here as a second intent.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(splash.get()));
    }

    @Test
    public void menuCardsOpenTheirPlaces() {
        Activity menu = start(ModActivity.class);
        assertEquals(app.getString(R.string.mod_name), title(menu));
        // The menu is the root screen, so its toolbar has no up arrow.
        assertNull(((Toolbar) menu.findViewById(R.id.toolbar)).getNavigationIcon());
        click(menu, R.id.cvHowToInstall);
        // next removes each started intent as it reads it, so each click is checked against the
        // one intent it started.
        assertOpens(HowToInstallActivity.class, next(menu));
        click(menu, R.id.cvInstall);
        assertOpens(InstallActivity.class, next(menu));
        click(menu, R.id.cvMoreApps);
        // More apps leaves the app through an ACTION_VIEW intent for the developer page, not
        // through a screen.
        assertBrowses(app.getString(R.string.developer_page), next(menu));
        click(menu, R.id.cvAbout);
        assertOpens(AboutActivity.class, next(menu));
    }

    @Test
    public void howToGuideLeadsStepByStepToDownload() throws Exception {
        // Parallel arrays: step i shows texts[i] and its button leads to nextSteps[i]; the fifth
        // step leaves the guide for the download screen.
        int[] texts = {R.string.how_to_install_text, R.string.how_to_install_text_2, R.string.how_to_install_text_3,
                R.string.how_to_install_text_4, R.string.how_to_install_text_5};
        Class<?>[] nextSteps = {HowToInstall2Activity.class, HowToInstall3Activity.class, HowToInstall4Activity.class,
                HowToInstall5Activity.class, DownloadActivity.class};
        Intent intent = new Intent(app, HowToInstallActivity.class);
        for (int i = 0; i < texts.length; i++) {
            // Each step is opened with the intent the previous one started, so the real chain of
            // intents is followed.
            Activity step = open(intent);
            assertEquals(app.getString(R.string.main_btn_how_to_install), title(step));
            assertEquals(app.getString(texts[i]), text(step, R.id.tv));
            click(step, R.id.cvBnt);
            intent = next(step);
            assertOpens(nextSteps[i], intent);
        }
    }

    @Test
    public void installAndAboutButtons() {
        Activity install = start(InstallActivity.class);
        assertEquals(app.getString(R.string.main_btn_install), title(install));
        click(install, R.id.cvBnt);
        // The install card does not install anything; it sends the user to the how-to guide.
        assertOpens(HowToInstallActivity.class, next(install));
        Activity about = start(AboutActivity.class);
        assertEquals(app.getString(R.string.main_btn_about), title(about));
        click(about, R.id.cvBnt);
        assertBrowses(app.getString(R.string.privacy_policy), next(about));
    }

    @Test
    public void upArrowClosesScreen() {
        Activity about = start(AboutActivity.class);
        // The up arrow's menu id; clicking it must finish the screen.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void downloadAsksForStoragePermission() {
        Activity download = start(DownloadActivity.class);
        click(download, R.id.cvBnt);
        ShadowActivity.PermissionsRequest request = shadowOf(download).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The denial is fed back by hand, since no permission dialog answers under Robolectric.
        download.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PERMISSION_DENIED});
        assertEquals(app.getString(R.string.activity_install_permission_no), ShadowToast.getTextOfLatestToast());
        // After a denial no download service is started.
        assertNull(shadowOf(app).getNextStartedService());
        // once denied: a Snackbar whose button opens the app's settings
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        click(download, R.id.cvBnt);
        // Drained so the Snackbar is shown and its action view exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        click(download, R.id.snackbar_action);
        // Settings is started for a result, so it is read from that list and not from plain
        // started activities.
        Intent settings = shadowOf(download).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals(app.getString(R.string.activity_install_permission_help), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadInstallsMapIntoMinecraftWorlds() throws Exception {
        // Granted up front, so the button goes straight to starting the service.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Creates games/com.mojang but not minecraftWorlds itself; mkdirs returns false, failing
        // the test, if the folders already exist.
        assertTrue(worlds.getParentFile().mkdirs());
        Activity download = start(DownloadActivity.class);
        assertEquals(app.getString(R.string.installation_1_title), title(download));
        // Attached before the click, so every progress text from the download is recorded.
        List<String> progress = watchProgress(download);
        click(download, R.id.cvBnt);
        // The service does not run by itself here; it is built from the intent the screen started
        // and handled on this thread.
        runDownloadService();
        // The map's levelname.txt inside minecraftWorlds shows the map landed in the right folder.
        assertEquals("Parkour Map\n", new String(Files.readAllBytes(new File(worlds, "parkour_map/levelname.txt").toPath())));
        assertOpens(InstallationActivity.class, waitForNext(download));
        // A 100% anywhere among the recorded texts is enough here.
        assertTrue(progress.contains("100%"));
    }

    @Test
    public void downloadWithoutMinecraftShowsErrorAndCanRetry() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Activity download = start(DownloadActivity.class);
        // No games/com.mojang folder is made in this test, which leads to the storage error.
        click(download, R.id.cvBnt);
        // While the download runs the button is not clickable, so it cannot be started twice.
        assertFalse(download.findViewById(R.id.cvBnt).isClickable());
        runDownloadService();
        // Drained so the result reaches the screen before the toast and the button are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.activity_install_error_storage), ShadowToast.getTextOfLatestToast());
        assertTrue(download.findViewById(R.id.cvBnt).isClickable());
        assertNull(next(download));
    }

    @Test
    public void installationRunsToCompletion() throws Exception {
        Activity installation = start(InstallationActivity.class);
        assertEquals(app.getString(R.string.installation_2_title), title(installation));
        assertEquals(app.getString(R.string.installation_2_text), text(installation, R.id.tv));
        List<String> progress = watchProgress(installation);
        click(installation, R.id.cvBnt);
        // The screen moves on by itself once its progress ends, so the looper is pumped until it
        // does.
        assertOpens(InstallationCompleteActivity.class, waitForNext(installation));
        // The last progress text, not just any, must be 100%.
        assertEquals("100%", progress.get(progress.size() - 1));
    }

    @Test
    public void completionButtons() {
        Activity done = start(InstallationCompleteActivity.class);
        assertEquals(app.getString(R.string.installation_complete_title), title(done));
        click(done, R.id.cvBnt1);
        // The package name is written out here rather than read from app, so a change of package
        // id shows up.
        assertBrowses("market://details?id=pol.parkourmap.minecraft", next(done));
        click(done, R.id.cvBnt2);
        assertBrowses(app.getString(R.string.developer_page), next(done));
        click(done, R.id.cvBnt3);
        Intent main = next(done);
        assertOpens(ModActivity.class, main);
        // The clear-top flag must be set, or the menu would be stacked again above the screens.
        assertNotEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Builds a new age screen per call, though stored preferences carry over between calls within
     * one test.
     */
    private Intent enterAge(String age) {
        Activity start = start(StartActivity.class);
        ((TextView) start.findViewById(R.id.etAge)).setText(age);
        click(start, R.id.cvBnt);
        return next(start);
    }

    /**
     * Opening the consent screen is enough: the stub form loads and closes during setup, so the
     * answer is already stored when setup returns.
     */
    private void assertConsentStored(boolean agreed) {
        Activity gdpr = start(GDPRActivity.class);
        assertEquals(agreed, PreferencesHelper.getGdpr(app));
        assertFalse(PreferencesHelper.isGdprShow(app));
        assertOpens(LoadActivity.class, next(gdpr));
        assertTrue(gdpr.isFinishing());
    }

    private void runDownloadService() {
        // Takes the next started service intent; null here would mean the screen never started the
        // download.
        Robolectric.buildIntentService(DownloadService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start, postCreate, resume and visible, so the screen is ready to
        // click.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static Activity open(Intent intent) throws Exception {
        // The screen class comes from the intent's component, so only explicit intents can be
        // opened.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Removes the intent it returns; null when nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Runs the main looper while the screen's own thread works, until the screen opens the next one
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        // At most 300 rounds of 50 ms, about 15 s, before giving up and returning null.
        for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next(activity);
    }

    private static List<String> watchProgress(Activity activity) {
        List<String> seen = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.tvProgress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Called once per text change, so the list keeps each progress value in order.
                seen.add(s.toString());
            }
        });
        return seen;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CharSequence title(Activity activity) {
        // Works only for an AppCompatActivity whose support action bar has been set.
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Only the target class is compared; extras and flags are left unchecked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertBrowses(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
