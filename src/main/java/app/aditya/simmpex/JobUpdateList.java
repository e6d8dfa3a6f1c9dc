/*
 * Lists the recorded work entries for one job and opens the entry screen with the weight still
 * left to record. onCreate reads the user id from SaveSharedPreference and the job id and weight
 * from the launching intent, sets up the list, and calls loaddataList only when a connection is
 * present. loaddataList posts both ids, turns the "workdetails" array into SetGetMethode rows for
 * ItemAdapter, and keeps the last row's "total" in maintotal. The add button reads maintotal, so
 * the remaining weight it sends depends on the latest completed load. When AddJobUpdate returns
 * with MESSAGE "load", the list is fetched again.
 */
package app.aditya.simmpex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobUpdateList extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Endpoint that receives a form POST of uid and jid and answers with a JSON object holding a
     * "workdetails" array.
     */
    String   url = "http://app-backend.example/MobileApp/getworkdetails.php";
    /**
     * uid comes from saved preferences (empty string if none was saved) and jid from the "jid"
     * intent extra; both go into every request's parameters.
     */
    String  uid = "",jid="";
    /**
     * Both are kept as strings and parsed only when the add button is clicked; maintotal stays "0"
     * until a response with at least one row arrives, so before that the remaining weight equals
     * the whole job weight.
     */
    String maintotal="0",jobwt="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_update_list);
        uid=SaveSharedPreference.getUserId(JobUpdateList.this);
        // getSupportActionBar returns null when the theme has no action bar; the exception is
        // swallowed so the title and the rest of setup still run.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        setTitle("Work Details");
        // The launching intent must carry extras with "jid" and "wt"; getExtras returns null for
        // an intent without extras and this line would then throw.
        jid=getIntent().getExtras().getString("jid");
        jobwt=getIntent().getExtras().getString("wt");
        recyclerView = findViewById(R.id.recycler_job);

        findViewById(R.id.fabadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remaining weight: job weight minus the latest recorded total
                String remainwt="0";
                try {
                    // For example jobwt "100" and maintotal "35.5" give "64.5"; if either string
                    // fails to parse, or jobwt is null, the exception is swallowed and "0" is
                    // sent.
                    remainwt=String.valueOf(Double.parseDouble(jobwt)-Double.parseDouble(maintotal));

                } catch (Exception e) {
                }
                Intent in = new Intent(JobUpdateList.this, AddJobUpdate.class);
                in.putExtra("jid1",jid);
                in.putExtra("wt",remainwt);
                // Request code 2 is the one onActivityResult checks before deciding whether to
                // reload.
                startActivityForResult(in,2);
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(JobUpdateList.this);
        recyclerView.setLayoutManager(mLayoutManager);
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            loaddataList();
        } else {
            InternetError.showError(JobUpdateList.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==2){
            // Only a result intent whose MESSAGE extra equals "load", in any case, triggers a
            // reload; a null intent, for example after the user backs out, leaves the list as it
            // is.
            if(data!=null&&data.getStringExtra("MESSAGE").equalsIgnoreCase("load")){
                loaddataList();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Both up navigation and back end here, closing the screen without setting a result for the
     * caller.
     */
    public void onBackPressed() {
        finish();
    }

    public void loaddataList(){
        final ProgressDialog pDialog = new ProgressDialog(JobUpdateList.this);
        pDialog.setMessage("loading data...");
        pDialog.setIndeterminate(false);
        // The dialog can be cancelled by the user, but the request keeps running and its response
        // is still applied.
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print("data" + response);
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A missing "workdetails" key or any missing field in a row throws
                            // JSONException, caught below: the current adapter stays, but
                            // maintotal keeps whatever the last row parsed before the failure set
                            // it to.
                            JSONArray detailArray = obj.getJSONArray("workdetails");
                            ArrayList<SetGetMethode> result = new ArrayList<>();
                            for (int i = 0; i < detailArray.length(); i++) {
                                JSONObject c = detailArray.getJSONObject(i);
                                SetGetMethode s = new SetGetMethode();
                                s.setFinishedWork(c.getString("finish"));
                                s.setSemiFinish(c.getString("semi"));
                                s.setWasteFinish(c.getString("waste"));
                                s.setCopper(c.getString("copper"));
                                s.setAlum(c.getString("allu"));
                                s.setJobDate(c.getString("dt"));
                                s.setNote(c.getString("note"));
                                s.setSubTotal(c.getString("subtotal"));
                                // Overwritten on each row, so it ends as the last row's total:
                                // rows with totals "20" then "35.5" leave "35.5". An empty array
                                // leaves the value from the previous load.
                                maintotal=c.getString("total");
                                s.setTotal(c.getString("total"));
                                result.add(s);
                            }
                            // Each load builds a new adapter, replacing the previous list as a
                            // whole rather than merging rows into it.
                            ItemAdapter adapter = new ItemAdapter(result);
                            recyclerView.setAdapter(adapter);
                            // An empty result hides the list entirely; any later load with rows
                            // shows it again.
                            if (result.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or server error only dismisses the dialog and shows a toast;
                        // the list and maintotal keep their previous state.
                        pDialog.dismiss();
                        Toast.makeText(JobUpdateList.this, "try again..", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST body, read by the endpoint together with the
                // URL.
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("jid", jid);
                return params;
            }
        };
        // Each load creates its own request queue for this activity's context.
        RequestQueue requestQueue = Volley.newRequestQueue(JobUpdateList.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Binds one SetGetMethode per row to the job_adapter layout, in the order the server returned
     * them.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private List<SetGetMethode> itemList;

        public ItemAdapter(List<SetGetMethode> itemList) {
            this.itemList = itemList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Each field holds a view looked up once per holder, so binding only sets text and
             * does no lookups.
             */
            public TextView txtfinish, txtsemi, txtwaste,txtdt, txtstotal, txtmttl,txtcopper,txtallu,txtnote;

            public MyViewHolder(View view) {
                super(view);
                txtfinish = itemView.findViewById(R.id.txtfinnedsherdata);
                txtsemi = itemView.findViewById(R.id.txtsemifdata);
                txtwaste = itemView.findViewById(R.id.txtwastedata);
                txtdt = itemView.findViewById(R.id.txtjdt);
                txtstotal = itemView.findViewById(R.id.txtjsubtt);
                txtmttl = itemView.findViewById(R.id.txtjmaintt);
                txtcopper = itemView.findViewById(R.id.txtcoppersherdata);
                txtallu = itemView.findViewById(R.id.txtallusherdata);
                txtnote = itemView.findViewById(R.id.txtnote);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.job_adapter, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Date gets a label prefix, while subtotal, total and note are shown exactly as
            // received.
            final SetGetMethode item = itemList.get(position);
            holder.txtdt.setText("Date : " + item.getJobDate());
            holder.txtstotal.setText(item.getSubTotal());
            holder.txtmttl.setText(item.getTotal());
            holder.txtnote.setText(item.getNote());
            // The five material amounts are parsed as HTML, so any markup the server puts in them
            // is rendered as styled text instead of shown literally.
            holder.txtfinish.setText(Html.fromHtml(item.getFinishedWork()), TextView.BufferType.SPANNABLE);
            holder.txtsemi.setText(Html.fromHtml(item.getSemiFinish()), TextView.BufferType.SPANNABLE);
            holder.txtwaste.setText(Html.fromHtml(item.getWasteFinish()), TextView.BufferType.SPANNABLE);
            holder.txtcopper.setText(Html.fromHtml(item.getCopper()), TextView.BufferType.SPANNABLE);
            holder.txtallu.setText(Html.fromHtml(item.getAlum()), TextView.BufferType.SPANNABLE);
        }

        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor, so it changes only when
            // loaddataList installs a new adapter.
            return itemList.size();
        }
    }


}
