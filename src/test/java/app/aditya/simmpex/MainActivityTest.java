package app.aditya.simmpex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The app's start here: MainActivity launched under Robolectric against the backend stand-in. */
public class MainActivityTest extends StubTest {
    @Test
    public void signsInOnceAndShowsThatUsersJobs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        final Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        login.findViewById(R.id.btlogin).performClick();
        assertEquals("Enter Mobile No and Password", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edmno)).setText("9876500001");
        ((EditText) login.findViewById(R.id.edpass)).setText("wrong");
        login.findViewById(R.id.btlogin).performClick();
        waitFor(() -> "Wrong Mobile No or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", SaveSharedPreference.getUserId(login));

        ((EditText) login.findViewById(R.id.edpass)).setText("ravi123");
        login.findViewById(R.id.btlogin).performClick();
        waitFor(login::isFinishing);
        assertEquals("1", SaveSharedPreference.getUserId(login));
        assertEquals("Ravi Kumar", SaveSharedPreference.getUserName(login));
        assertEquals("Pune", SaveSharedPreference.getLocation(login));

        // the next start goes straight to the signed-in user's completed jobs
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertFalse(main.isFinishing());
        final RecyclerView list = main.findViewById(R.id.recycler_points);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Copper cable scrap", text(row(list, 0), R.id.txtcmnm));
    }
}
