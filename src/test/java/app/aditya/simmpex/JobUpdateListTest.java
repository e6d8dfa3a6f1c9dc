package app.aditya.simmpex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendStub;

public class JobUpdateListTest extends StubTest {
    JobUpdateList screen;
    RecyclerView list;

    private void open(String jid, String wt) {
        signIn("1");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), JobUpdateList.class)
                .putExtra("jid", jid).putExtra("wt", wt);
        screen = Robolectric.buildActivity(JobUpdateList.class, in).setup().get();
        list = screen.findViewById(R.id.recycler_job);
    }

    private AddJobUpdate add(Intent started) {
        return Robolectric.buildActivity(AddJobUpdate.class, started).setup().get();
    }

    @Test
    public void showsTheJobsUpdatesWithRunningTotal() throws Exception {
        open("101", "500");
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Date : 2026-11-03", text(first, R.id.txtjdt));
        assertEquals("first lot", text(first, R.id.txtnote));
        assertEquals("100", text(first, R.id.txtfinnedsherdata));
        assertEquals("20", text(first, R.id.txtsemifdata));
        assertEquals("5", text(first, R.id.txtwastedata));
        assertEquals("30", text(first, R.id.txtcoppersherdata));
        assertEquals("0", text(first, R.id.txtallusherdata));
        assertEquals("155", text(first, R.id.txtjsubtt));
        assertEquals("155", text(first, R.id.txtjmaintt));
        View second = row(list, 1);
        assertEquals("75", text(second, R.id.txtjsubtt));
        assertEquals("230", text(second, R.id.txtjmaintt));
    }

    @Test
    public void addedUpdateShowsWhenTheListReloads() throws Exception {
        open("102", "300");
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, list.getVisibility());
        screen.findViewById(R.id.fabadd).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("102", started.getStringExtra("jid1"));
        assertEquals("300.0", started.getStringExtra("wt"));

        final AddJobUpdate add = add(started);
        ((EditText) add.findViewById(R.id.edfinish)).setText("40");
        ((EditText) add.findViewById(R.id.edcopper)).setText("12.5");
        ((EditText) add.findViewById(R.id.ednote)).setText("third lot");
        add.findViewById(R.id.btsave).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        View update = row(list, 0);
        assertEquals("third lot", text(update, R.id.txtnote));
        assertEquals("12.5", text(update, R.id.txtcoppersherdata));
        assertEquals("52.5", text(update, R.id.txtjsubtt));
        assertEquals("52.5", text(update, R.id.txtjmaintt));
    }

    @Test
    public void refusedSaveAndGoingBackLeaveTheList() throws Exception {
        open("101", "500");
        waitFor(() -> list.getAdapter() != null);
        screen.findViewById(R.id.fabadd).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("270.0", started.getStringExtra("wt"));
        AddJobUpdate add = add(started);
        add.findViewById(R.id.btsave).performClick();
        assertEquals("Enter work weight", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edfinish)).setText("271");
        add.findViewById(R.id.btsave).performClick();
        assertEquals("Weight is more than remaining weight", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        add.onBackPressed();
        RecyclerView.Adapter before = list.getAdapter();
        shadowOf(screen).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Thread.sleep(300);
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(before, list.getAdapter());
    }

    @Test
    public void failedLoadClosesTheProgressAndSays() throws Exception {
        BackendStub.failing = "getworkdetails.php";
        open("101", "500");
        waitFor(() -> "try again..".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogShowing());
    }
}
