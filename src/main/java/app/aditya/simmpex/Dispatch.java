/*
 * Lets the user split a job's available stock into a dispatch. It loads the dispatchable items and
 * the other users for the job passed as jid, and adds one table row per item with an editable
 * quantity. On save, the entered quantities are packed into a name~qty/name~qty string. A dialog
 * then collects driver details and a destination; the choice picks the endpoint and the to value
 * that AddDispatch posts. On a yes response for the Admin or Party destinations, an SMS request is
 * started on a background task and the screen closes.
 */
package app.aditya.simmpex;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dispatch  extends AppCompatActivity {
    /**
     * Filled at runtime by addfinish. Each row holds the name, the available total and the
     * quantity field at child indexes 0, 1 and 2, and the focus and save handlers read them back
     * by those positions.
     */
    TableLayout tbl;
    Button btsave;
    EditText edtt;
    /**
     * Entries are id-nm-loc strings. loaduser replaces the whole list, and the save dialog reads
     * it when it builds its spinner, so the spinner shows whatever had loaded by that click.
     */
    ArrayList<String> userlist=new ArrayList<>();
    String uid="";
    String jid="";
    String url="http:/"+"/dispatch-backend.example/MobileApp/getfordispatch.php";
    String url_user="http:/"+"/dispatch-backend.example/MobileApp/getuserlist.php";
    /**
     * Used for both the Admin and the Party destinations; the to field tells them apart.
     */
    String url_disp_home="http:/"+"/dispatch-backend.example/MobileApp/adddiaptchtohome.php";
    /**
     * Used only when dispatching to another user picked in the spinner.
     */
    String url_disp_user="http:/"+"/dispatch-backend.example/MobileApp/adddispatch.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        // getSupportActionBar returns null when the theme has no action bar; the exception is
        // swallowed so the screen still opens, just without an up button.
        try {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
        }
        this.setTitle("Dispatch");
        tbl=findViewById(R.id.dispatchtable);
        edtt=findViewById(R.id.edtttdisp);
        btsave=findViewById(R.id.btdispatchsave);
        uid=SaveSharedPreference.getUserId(Dispatch.this);
        // jid comes from the launching intent, where CompleteJob puts it under jid; an intent with
        // no extras makes this line throw.
        jid=getIntent().getExtras().getString("jid");
        // The two loads are separate requests with their own progress dialogs and can finish in
        // either order.
        loaddataList();
        loaduser();

        findViewById(R.id.btclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edtt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs only on gaining focus. Any total typed earlier is overwritten with the sum
                // of the table quantities each time the field is focused.
                if(hasFocus)
                {
                    double ttqty=0.0;
                    int tcount = tbl.getChildCount();
                    for (int k=0;k<tcount;k++) {
                        TableRow tr = (TableRow) tbl.getChildAt(k);
                        TextView q = (TextView) tr.getChildAt(2);
                        String qty=q.getText().toString();
                        // Cells that are empty, "0", "Name" or "Qty" (any case) are skipped, and
                        // text that still fails to parse is ignored, so entries 2, abc and 3.5 sum
                        // to 5.5.
                        if(!(qty.isEmpty()||qty.equalsIgnoreCase("0")||qty.equalsIgnoreCase("Name")||qty.equalsIgnoreCase("Qty")))
                        {
                            try{
                                ttqty=ttqty+Double.parseDouble(qty);
                            }catch (Exception ex){}
                        }
                    }
                    // Joining a double with a string gives text such as "5.5" or "0.0"; the save
                    // handler treats "0.0" as no quantity.
                    edtt.setText(ttqty+"");
                }
            }
        });

        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This typed or focus-computed text only decides whether the dialog opens; the
                // total actually sent is recomputed from the rows below.
                String strtt=edtt.getText().toString();

                String strfinish="";
                double ttqty=0.0;
                int tcount = tbl.getChildCount();
                for (int k=0;k<tcount;k++) {
                    TableRow tr = (TableRow) tbl.getChildAt(k);
                    // Index 0 holds the item name, so the packed string pairs each name with its
                    // entered quantity.
                    TextView code = (TextView) tr.getChildAt(0);
                    TextView q = (TextView) tr.getChildAt(2);
                    String Scode=code.getText().toString();
                    String qty=q.getText().toString();
                    // Uses the same skip rules as the focus handler, so both arrive at the same
                    // sum for the same table.
                    if(!(qty.isEmpty()||qty.equalsIgnoreCase("0")||qty.equalsIgnoreCase("Name")||qty.equalsIgnoreCase("Qty")))
                    {
                        // Every kept entry gets a trailing slash unless it sits on the last row,
                        // so a skipped last row leaves a dangling separator. For example, rows
                        // A=2, B=3 and an empty C give "A~2/B~3/", trimmed below to "A~2/B~3",
                        // with a total of 5.0.
                        if(k==tcount-1)
                        {
                            strfinish=strfinish+Scode+"~"+qty;
                        }
                        else
                        {
                            strfinish=strfinish+Scode+"~"+qty+"/";
                        }
                        try{
                            ttqty=ttqty+Double.parseDouble(qty);
                        } catch (Exception ex){}
                    }
                }
                if(strfinish.endsWith("/"))
                {
                    strfinish=strfinish.substring(0,strfinish.length()-1);
                }
                // Empty, "0" and "0.0" count as nothing to dispatch and only show a toast.
                if(!(strtt.isEmpty()||strtt.equalsIgnoreCase("0")||strtt.equalsIgnoreCase("0.0")))
                {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Dispatch.this);
                    LayoutInflater inflater =getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.driver, null);
                    dialogBuilder.setView(dialogView);
                    final RadioButton rdhome = dialogView.findViewById(R.id.radadmin);
                    final RadioButton rduser = dialogView.findViewById(R.id.raduser);
                    final RadioButton rdparty = dialogView.findViewById(R.id.radparty);
                    final LinearLayout lay=dialogView.findViewById(R.id.laydr);
                    final EditText ednm =dialogView.findViewById(R.id.eddrnm);
                    final EditText edmno =dialogView.findViewById(R.id.eddrno);
                    final EditText edvno =dialogView.findViewById(R.id.edvno);
                    final Spinner spnm =dialogView.findViewById(R.id.spuser);
                    Button btadd = dialogView.findViewById(R.id.btdrsave);
                    Button btcancel = dialogView.findViewById(R.id.btdrclose);
                    final AlertDialog dialog = dialogBuilder.create();
                    // The adapter wraps the list userlist points to right now; a later loaduser
                    // assigns a new list, which an already-open dialog does not pick up.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Dispatch.this, android.R.layout.simple_spinner_dropdown_item,userlist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnm.setAdapter(adapter);
                    // The lay section is shown only after the user option is clicked; clicking
                    // home or party hides it again.
                    rduser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(rduser.isChecked()) {
                                lay.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                            rdhome.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(rdhome.isChecked()) {
                                        lay.setVisibility(View.GONE);
                                    }
                                }
                            });
                            rdparty.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(rdparty.isChecked()) {
                                        lay.setVisibility(View.GONE);
                                    }
                                }
                            });
                    btcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Copies of the packed string and row total, captured so the add button sends
                    // the values computed at this save click.
                    final String finalStrfinish=strfinish;
                    final double finalTtqty=ttqty;
                    btadd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String drnm= ednm.getText().toString();
                            final String mno= edmno.getText().toString();
                            final String vno= edvno.getText().toString();
                            // Driver name, mobile number and vehicle number are required for every
                            // destination, and are checked before the destination choice.
                            if((drnm.isEmpty()||vno.isEmpty()||mno.isEmpty()))
                            {
                                Toast.makeText(Dispatch.this, "Fill Driver Details..", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                if(rduser.isChecked()){
                                    // An empty spinner returns null, and the placeholder entry
                                    // also counts as no selection.
                                    String nm= spnm.getSelectedItem()==null?"":spnm.getSelectedItem().toString();
                                    if(nm.isEmpty()||nm.equalsIgnoreCase("Select User Name"))
                                    {
                                        Toast.makeText(Dispatch.this, "Select user Name For Dispatch", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        // Entries are built as id-nm-loc, so the text before the
                                        // first hyphen is the user id: "7-abc-xyz" gives "7".
                                        String fid=nm.split("-")[0];
                                        // For a user dispatch the to value is empty, so no SMS
                                        // follows. The dialog stays open here, and the activity
                                        // closes only on a yes response.
                                        AddDispatch(url_disp_user,fid,finalStrfinish,""+finalTtqty,vno,drnm,mno,"");
                                    }
                                }
                                else if(rdhome.isChecked())
                                {
                                    // Home and party post to the same endpoint with fid "0"; the
                                    // to value tells them apart and also makes AddDispatch send
                                    // the SMS.
                                    AddDispatch(url_disp_home,"0",finalStrfinish,""+finalTtqty,vno,drnm,mno,"Admin");
                                    dialog.dismiss();
                                }
                                else if(rdparty.isChecked())
                                {
                                    AddDispatch(url_disp_home,"0",finalStrfinish,""+finalTtqty,vno,drnm,mno,"Party");
                                    dialog.dismiss();
                                }
                                else
                                {
                                    // Reached when driver details are filled in but no destination
                                    // option is checked.
                                    Toast.makeText(Dispatch.this, "Select Dispatch to option !", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    dialog.show();
                }
                else
                {
                    Toast.makeText(Dispatch.this, "Enter Dispatch quantity details", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    // Encodes user-entered text for use as a query parameter value
    private static String encodeSmsText(String text)
    {
        // URLEncoder writes spaces as +, which are swapped for %20; a literal + was already
        // escaped to %2B, so it is unaffected. "MH 12 AB" becomes "MH%2012%20AB". UTF-8 is a
        // required charset in Java, so the fallback of returning the raw text does not occur.
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ex) {
            return text;
        }
    }

    /**
     * Posts the dispatch as form fields uid, jid, fid, total, qty, vno, drnm, mno and to. A
     * response of yes, ignoring case and surrounding whitespace, counts as success and closes the
     * activity; any other reply leaves it open with a retry toast.
     */
    public void AddDispatch(final String urls, final String fid, final String data, final String tt, final String vno, final String drnm, final String mno, final String to)
    {
        final ProgressDialog pDialog = new ProgressDialog(Dispatch.this);
        pDialog.setMessage("Wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("data"+response);
                        pDialog.dismiss();
                        System.out.println("Dispatch***************************************");
                        // Any other body, including an error text or an empty reply, takes the
                        // retry branch.
                        if(response.trim().equalsIgnoreCase("yes"))
                        {
                            if(to.equalsIgnoreCase("Admin")||to.equalsIgnoreCase("Party"))
                            {
                                // Separators are made readable before encoding: "A~2/B~3" becomes
                                // "A:2,B:3" and then "A%3A2%2CB%3A3".
                                String fin=encodeSmsText(data.replace("~",":").replace("/",","));
                                // The fixed labels are already written with %20, and every user
                                // value passes through encodeSmsText, so the whole message is
                                // inserted as an escaped query value.
                                String msg="Product%20Dispatch%20Details%20-%20Weight%20:"+encodeSmsText(tt)+"%20Driver:"+encodeSmsText(drnm)+"%20Vehicle%20No:"+encodeSmsText(vno)+"%20Product-"+fin;
                                String urlmsg="http:/" + "/sms.indiatext.in/api/mt/SendSMS?user=YOUR_SMS_USER&password=YOUR_SMS_PASSWORD&senderid=YOUR_SENDER_ID&channel=Trans&DCS=0&flashsms=0&number=0000000000&text="+msg+"&route=1";
                                urlmsg=urlmsg.replace(" ","%20");
                                try{
                                    // The SMS request runs on a background thread and its result
                                    // is never checked; the activity finishes right after,
                                    // whatever the SMS outcome.
                                    new SendSms().execute(urlmsg);
                                }catch (Exception ex){}
                            }
                            Toast.makeText(Dispatch.this, "Done", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else
                        {
                            Toast.makeText(Dispatch.this, "try again..", Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(Dispatch.this, "try again..", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("jid", jid);
                params.put("fid",fid);
                params.put("total",tt);
                params.put("qty",data);
                params.put("vno",vno);
                params.put("drnm",drnm);
                params.put("mno",mno);
                params.put("to",to);
                return params;
            }
        };
        // Add your Requests to the RequestQueue to execute
        RequestQueue requestQueue = Volley.newRequestQueue(Dispatch.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts uid and jid, reads the dispatch array, keeps the items whose total parses to a number
     * above zero, and passes them to addfinish to build the table.
     */
    public void loaddataList()
    {
        final ProgressDialog pDialog = new ProgressDialog(Dispatch.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.print("data"+response);
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray dispatchArray = jsonObject.getJSONArray("dispatch");
                            ArrayList<SetGetMethode> result=new ArrayList<>();
                            for(int i = 0; i<dispatchArray.length();i++)
                            {
                                JSONObject c = dispatchArray.getJSONObject(i);
                                SetGetMethode s=new SetGetMethode();
                                s.setJobName(c.getString("name"));
                                s.setTotal(c.getString("total"));
                                String str=c.getString("total");
                                // "0" is dropped here. "0.0" passes this check but fails the > 0
                                // test, and text that does not parse is dropped by the catch.
                                if(!(str.isEmpty()||str.equalsIgnoreCase("0")))
                                {
                                    try {
                                        if(Double.parseDouble(str)>0){
                                            result.add(s);
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        // Runs only after the whole array has parsed, so a missing name or total
                        // key on any element skips addfinish and leaves the table with no item
                        // rows.
                        addfinish(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(Dispatch.this, "try again..", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("jid", jid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Dispatch.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the users the dispatch dialog can target, sending the same uid and jid as the item
     * load.
     */
    public void loaduser()
    {
        final ProgressDialog pDialog = new ProgressDialog(Dispatch.this);
        pDialog.setMessage("loading user...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url_user,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("data"+response);
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray userArray = jsonObject.getJSONArray("user");
                            // A new list replaces the old one, so repeated loads do not duplicate
                            // entries.
                            userlist=new ArrayList<>();
                            for(int i = 0; i<userArray.length();i++)
                            {
                                JSONObject c = userArray.getJSONObject(i);
                                String id=c.getString("id");
                                String str=id+"-"+c.getString("nm")+"-"+c.getString("loc");
                                // The signed-in user is left out, ignoring case, so the spinner
                                // never offers a dispatch to oneself.
                                if(!id.equalsIgnoreCase(uid))
                                {
                                    userlist.add(str);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(Dispatch.this, "try again..", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("jid", jid);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Dispatch.this);
        requestQueue.add(stringRequest);
    }

    // Each row: name, available total, and an editable quantity field
    public void addfinish(ArrayList<SetGetMethode> rows)
    {
        // Rows are appended after whatever the table already holds. Each row is attached to the
        // table once its name cell is in place, then gets its total and quantity cells, which
        // keeps the 0/1/2 child order the handlers rely on.
        for(int i=0;i<rows.size();i++) {
            SetGetMethode s=rows.get(i);
            final TableRow r = new TableRow(this);
            final TextView txtnm = new TextView(this);
            final TableRow.LayoutParams llp2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
            txtnm.setLayoutParams(llp2);
            txtnm.setText(s.getJobName());
            txtnm.setGravity(Gravity.CENTER);
            // setBackground exists from Jelly Bean (API 16); older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                txtnm.setBackgroundDrawable(getResources().getDrawable(R.drawable.boder_edit_back));
            } else {
                txtnm.setBackground(getResources().getDrawable(R.drawable.boder_edit_back));
            }
            txtnm.setTextColor(Color.BLACK);
            txtnm.setPadding(5, 5, 5, 5);
            r.addView(txtnm);
            tbl.addView(r);


            // Shows the available total as plain text; it is never read back by the focus or save
            // handlers.
            final TextView txtqty = new TextView(this);
            final TableRow.LayoutParams llp3 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
            txtqty.setLayoutParams(llp3);
            txtqty.setText(s.getTotal());
            txtqty.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                txtqty.setBackgroundDrawable(getResources().getDrawable(R.drawable.boder_edit_back));
            } else {
                txtqty.setBackground(getResources().getDrawable(R.drawable.boder_edit_back));
            }
            txtqty.setTextColor(Color.BLACK);
            txtqty.setPadding(5, 5, 5, 5);
            r.addView(txtqty);

            // Starts empty, so an untouched row is skipped when totals and the packed string are
            // built.
            final EditText edqty = new EditText(this);
            final TableRow.LayoutParams llp4 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
            edqty.setLayoutParams(llp4);
            edqty.setText("");
            edqty.setGravity(Gravity.CENTER);
            // The raw input type brings up a numeric keypad that allows a decimal point, which
            // matches the Double parsing done on save.
            edqty.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edqty.setSingleLine(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                edqty.setBackgroundDrawable(getResources().getDrawable(R.drawable.boder_edit));
            } else {
                edqty.setBackground(getResources().getDrawable(R.drawable.boder_edit));
            }
            edqty.setTextColor(Color.BLACK);
            edqty.setPadding(5, 5, 5, 5);
            r.addView(edqty);
        }
    }

    /**
     * Performs a blocking GET of the given SMS URL off the main thread and logs each line of the
     * reply; the caller ignores the outcome.
     */
    private class SendSms extends AsyncTask<String, String, String> {
        /**
         * Kept on the task instance but used only inside doInBackground.
         */
        URLConnection myURLConnection = null;
        URL myURL = null;
        BufferedReader reader = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String response = null;
            String mainUrl = args[0];
            try {
                myURL = new URL(mainUrl);
                myURLConnection = myURL.openConnection();
                myURLConnection.connect();
                reader = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));
                // The loop ends when readLine returns null, so after a full read the returned
                // value is null; onPostExecute ignores it anyway.
                while ((response = reader.readLine()) != null) {
                    Log.d("RESPONSE", "" + response);
                }
                reader.close();
            } catch (IOException e) {
                // Connection or read failures are only printed, and nothing is reported back to
                // the screen.
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String json) {

        }
    }

}
