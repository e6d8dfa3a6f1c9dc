package app.aditya.simmpex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class OfflineTest extends StubTest {
    @Test
    public void listScreensShowTheErrorAndLoadNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("1");

        Robolectric.buildActivity(MainActivity.class).setup();
        assertOnlyTheError();

        ShadowDialog.reset();
        Intent in = new Intent(app, JobUpdateList.class).putExtra("jid", "101").putExtra("wt", "500");
        Robolectric.buildActivity(JobUpdateList.class, in).setup();
        assertOnlyTheError();
    }

    // a loading ProgressDialog would be shown before any request
    private static void assertOnlyTheError() {
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Check your internet connection and try again.",
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }
}
