package app.aditya.simmpex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendStub;

public class CompleteJobTest extends StubTest {
    @Test
    public void listsTheUsersJobsAndOpensWorkDetailsAndDispatch() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = main.findViewById(R.id.recycler_points);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertEquals("Copper cable scrap", text(card, R.id.txtcmnm));
        assertEquals("500", text(card, R.id.txtcmmainwt));
        assertEquals("230", text(card, R.id.txtcmtotal));
        assertEquals("Date : 2026-11-02", text(card, R.id.txtcmdt));
        assertTrue(text(card, R.id.txtcmdata).contains("Finished : 150"));
        assertEquals("0", text(card, R.id.txtcmdistt));
        assertEquals("230", text(card, R.id.txtcmremtt));

        card.findViewById(R.id.cardhome).performClick();
        Intent work = shadowOf(main).getNextStartedActivity();
        assertEquals(JobUpdateList.class.getName(), work.getComponent().getClassName());
        assertEquals("101", work.getStringExtra("jid"));
        assertEquals("500", work.getStringExtra("wt"));

        card.findViewById(R.id.txtcmdispatch).performClick();
        Intent dispatch = shadowOf(main).getNextStartedActivity();
        assertEquals(Dispatch.class.getName(), dispatch.getComponent().getClassName());
        assertEquals("101", dispatch.getStringExtra("jid"));
    }

    @Test
    public void userWithNoJobsSeesTheNothingView() throws Exception {
        signIn("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View nothing = main.findViewById(R.id.nopoints);
        waitFor(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.recycler_points).getVisibility());
    }

    @Test
    public void failedLoadClosesTheProgressAndSays() throws Exception {
        BackendStub.failing = "getmyjobcompleted.php";
        signIn("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "try again..".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogShowing());
    }
}
