package app.aditya.simmpex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendStub;

public class DispatchTest extends StubTest {
    Dispatch dispatch;
    TableLayout table;

    // job 101 has Finished 150, Semi Finished 20, Waste 10, Copper 40, Aluminium 10 to dispatch
    private void open() throws Exception {
        signIn("1");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Dispatch.class).putExtra("jid", "101");
        dispatch = Robolectric.buildActivity(Dispatch.class, in).setup().get();
        table = dispatch.findViewById(R.id.dispatchtable);
        waitFor(() -> table.getChildCount() == 6 && !dialogShowing());
    }

    private void type(int row, String qty) {
        ((EditText) ((TableRow) table.getChildAt(row)).getChildAt(2)).setText(qty);
    }

    /** Fills the total by focusing it, as a person does, and opens the driver dialog. */
    private Dialog save() {
        EditText total = dispatch.findViewById(R.id.edtttdisp);
        ((TableRow) table.getChildAt(1)).getChildAt(2).requestFocus();
        total.requestFocus();
        dispatch.findViewById(R.id.btdispatchsave).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void driver(Dialog d, String name, String mobile, String vehicle) {
        ((EditText) d.findViewById(R.id.eddrnm)).setText(name);
        ((EditText) d.findViewById(R.id.eddrno)).setText(mobile);
        ((EditText) d.findViewById(R.id.edvno)).setText(vehicle);
    }

    @Test
    public void dispatchesToTheChosenOtherUser() throws Exception {
        open();
        assertEquals("Finished", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("150", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(1)).getText().toString());
        type(1, "60");
        type(4, "15");
        Dialog d = save();
        assertEquals("75.0", ((EditText) dispatch.findViewById(R.id.edtttdisp)).getText().toString());

        d.findViewById(R.id.raduser).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.laydr).getVisibility());
        Spinner users = d.findViewById(R.id.spuser);
        assertEquals(2, users.getCount());
        assertEquals("2-Sunil Patil-Nashik", users.getItemAtPosition(0));
        users.setSelection(1);
        driver(d, "Mahesh", "9800000000", "MH12AB1234");
        d.findViewById(R.id.btdrsave).performClick();
        waitFor(dispatch::isFinishing);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = BackendStub.dispatches.get(0);
        assertEquals("3", sent.get("fid"));
        assertEquals("75.0", sent.get("total"));
        assertEquals(90.0, BackendStub.available("101", "Finished"), 0);
        assertEquals(25.0, BackendStub.available("101", "Copper"), 0);
        assertTrue(BackendStub.sms.isEmpty());
    }

    @Test
    public void adminDispatchSendsTheSms() throws Exception {
        open();
        type(4, "15");
        Dialog d = save();
        d.findViewById(R.id.radadmin).performClick();
        driver(d, "Mahesh", "9800000000", "MH12AB1234");
        d.findViewById(R.id.btdrsave).performClick();
        waitFor(() -> BackendStub.sms.size() == 1);
        assertTrue(BackendStub.sms.get(0)[1].startsWith(
                "Product Dispatch Details - Weight :15.0 Driver:Mahesh Vehicle No:MH12AB1234 Product-Copper:15"));
        assertEquals("Admin", BackendStub.dispatches.get(0).get("to"));
        assertEquals(25.0, BackendStub.available("101", "Copper"), 0);
        assertTrue(dispatch.isFinishing());
    }

    @Test
    public void refusesMissingDetailsAndTooMuch() throws Exception {
        open();
        // the total has the focus at the start, and so reads 0.0
        Dialog loading = ShadowDialog.getLatestDialog();
        dispatch.findViewById(R.id.btdispatchsave).performClick();
        assertEquals("Enter Dispatch quantity details", ShadowToast.getTextOfLatestToast());
        assertEquals(loading, ShadowDialog.getLatestDialog());

        type(1, "200");
        Dialog d = save();
        d.findViewById(R.id.btdrsave).performClick();
        assertEquals("Fill Driver Details..", ShadowToast.getTextOfLatestToast());
        driver(d, "Mahesh", "9800000000", "MH12AB1234");
        d.findViewById(R.id.btdrsave).performClick();
        assertEquals("Select Dispatch to option !", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.radparty).performClick();
        d.findViewById(R.id.btdrsave).performClick();
        waitFor(() -> "try again..".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dispatch.isFinishing());
        assertEquals(150.0, BackendStub.available("101", "Finished"), 0);
        assertTrue(BackendStub.dispatches.isEmpty());
    }

    @Test
    public void failedUserListAndFailedSaveAreToldNotCrashed() throws Exception {
        BackendStub.failing = "getuserlist.php";
        open();
        assertEquals("try again..", ShadowToast.getTextOfLatestToast());
        type(1, "60");
        Dialog d = save();
        d.findViewById(R.id.raduser).performClick();
        driver(d, "Mahesh", "9800000000", "MH12AB1234");
        d.findViewById(R.id.btdrsave).performClick();
        assertEquals("Select user Name For Dispatch", ShadowToast.getTextOfLatestToast());

        BackendStub.failing = "adddiaptchtohome.php";
        d.findViewById(R.id.radadmin).performClick();
        d.findViewById(R.id.btdrsave).performClick();
        waitFor(() -> !dialogShowing());
        assertEquals("try again..", ShadowToast.getTextOfLatestToast());
        assertFalse(dispatch.isFinishing());
        assertTrue(BackendStub.dispatches.isEmpty());
    }
}
