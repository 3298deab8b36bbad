/*
 * Unit checks beneath the screen tests: how CrashReportSender builds the e-mail body compared with
 * the body stored on the server, which package ids PackageInfo reports, and how Preferences
 * handles objects it cannot write or read. Crash reports go through send, which runs the sender in
 * HTTP mode with e-mail mode on and waits for the body handed to its callback. The static Tapjoy
 * log is reset by reflection before it is filled.
 */
package com.ralvedor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralvedor.common.TestApp;
import com.ralvedor.common.models.PackageInfo;
import com.ralvedor.common.models.UserProfile;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Rules under the jobs: the crash report's body, the package check, stored preferences. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** A fresh Tapjoy log (the sender keeps it for the whole process) with entries tj1; .. tjN; */
    private static void tapjoyLog(int entries) throws ReflectiveOperationException {
        Field log = CrashReportSender.class.getDeclaredField("tjLog");
        log.setAccessible(true);
        // Clearing the static field before adding entries keeps entries from earlier calls out of
        // the count.
        log.set(null, null);
        for (int i = 1; i <= entries; i++) {
            CrashReportSender.addTjLog("tj" + i + ";");
        }
    }

    /** Sends in e-mail mode and returns the body that the support e-mail gets. */
    private String send(String logcat) throws Exception {
        CrashReportData report = new CrashReportData();
        report.put(ReportField.ANDROID_VERSION, "15");
        report.put(ReportField.STACK_TRACE, "Report requested by developer");
        report.put(ReportField.LOGCAT, logcat);
        // A one-element array holds the result, because the anonymous callback can only capture
        // effectively final locals.
        String[] body = new String[1];
        CrashReportSender sender = new CrashReportSender(CrashReportSender.SendMode.HTTP);
        sender.enableEmailMode(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                body[0] = result;
            }

            @Override
            public void onError(Throwable t) {
                // Any error reported by the sender fails the test through this AssertionError.
                throw new AssertionError(t);
            }
        });
        sender.send(app, report);
        // The callback may run on another thread, so the test polls until a body has arrived.
        TestApp.waitFor(() -> body[0] != null);
        return body[0];
    }

    @Test
    public void reportBodyTruncatesLogcatAndTapjoyLog() throws Exception {
        TestApp.signIn();
        tapjoyLog(120);
        String logcat = "a".repeat(3000) + "b".repeat(4000) + "c".repeat(3000);
        String body = send(logcat);
        // The body the server stored for the same report, compared below with the e-mail body.
        String title = TestApp.server.lastCrashReport().body();
        assertTrue(body.startsWith("ID:" + TestApp.server.lastCrashReport().reportId() + "\nANDROID_VERSION: 15\n"));
        // The 10000-character logcat is over the 6000 limit, so the first 3000 and last 3000
        // characters are kept around an ellipsis line and the 4000 b's are dropped.
        assertTrue(body.contains("LOGCAT: " + "a".repeat(3000) + "\n...\n" + "c".repeat(3000) + "\n"));
        // The stack trace field is left out of the e-mail body.
        assertFalse(body.contains("Report requested"));
        assertTrue(body.contains("TJ LOG (120):"));
        // The header keeps the full count of 120, but entries 51 to 70 are dropped, leaving the
        // first 50 and the last 50.
        assertTrue(body.contains("tj50;") && body.contains("tj71;"));
        assertFalse(body.contains("tj51;") || body.contains("tj70;"));
        // The server gets every field in full and no log sections.
        assertTrue(title.contains("LOGCAT: " + logcat + "\n"));
        assertFalse(title.contains("TJ LOG") || title.contains("Report requested"));

        // Up to 6000 characters and 100 entries are kept whole.
        tapjoyLog(100);
        String shortLogcat = "d".repeat(6000);
        body = send(shortLogcat);
        assertTrue(body.contains("LOGCAT: " + shortLogcat + "\n"));
        assertTrue(body.contains("TJ LOG (100):") && body.contains("tj60;"));
    }

    @Test
    public void packageIdsAreThoseOfInstalledCheckedPackages() throws Exception {
        assertEquals("", PackageInfo.getPackageIdsArray());
        android.content.pm.PackageInfo game = new android.content.pm.PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // Registers the package with Robolectric's package manager so the check finds it
        // installed.
        shadowOf(app.getPackageManager()).installPackage(game);

        PackageInfo.savePackages(new ObjectMapper().readValue("[{\"id\":1,\"name\":\"com.example.game\"},"
                + "{\"id\":2,\"name\":\"com.example.reader\"},{\"id\":3,\"name\":\"com.example.game\"}]",
                new TypeReference<List<PackageInfo>>() { }));
        // Ids 1 and 3 both name the installed package and are kept, while id 2's package is not
        // installed. The string form joins the kept ids with a comma.
        assertEquals(Arrays.asList(1L, 3L), PackageInfo.getPackageIds());
        assertEquals("1,3", PackageInfo.getPackageIdsArray());
    }

    @Test
    public void unwritableAndUnreadableObjects() {
        UserProfile profile = new UserProfile();
        profile.userId = "R7";
        Preferences.putObject("profile", profile);
        // Unserialisable: putObjectQuietly keeps the old value, putObject removes it.
        Preferences.putObjectQuietly("profile", new Object());
        assertEquals("R7", Preferences.getObject("profile", UserProfile.class).userId);
        Preferences.putObject("profile", new Object());
        assertNull(Preferences.getString("profile"));

        Preferences.putString("bad", "{not json");
        // Malformed JSON makes both getObject and getList return null rather than throw.
        assertNull(Preferences.getObject("bad", UserProfile.class));
        assertNull(Preferences.getList("bad", PackageInfo.class));
    }
}
