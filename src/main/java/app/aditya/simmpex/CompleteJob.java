/*
 * Lists the signed-in user's completed jobs. onCreateView reads the user id from
 * SaveSharedPreference, checks connectivity, and only then calls loaddataList. loaddataList posts
 * the id, parses the jobs array into SetGetMethode objects and attaches an ItemAdapter. The
 * adapter binds each job to a card. Tapping the dispatch text opens Dispatch with the job id, and
 * tapping the card opens JobUpdateList with the job id and weight.
 */
package app.aditya.simmpex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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

public class CompleteJob extends Fragment {
    private RecyclerView recyclerView;
    View rootView;
    /**
     * Endpoint that takes the user id as form field id and returns JSON with a jobs array;
     * loaddataList shows which keys each job must carry.
     */
    String url="http:/"+"/dispatch-backend.example/MobileApp/getmyjobcompleted.php";
    /**
     * Set in onCreateView before loaddataList runs, since getParams reads it when Volley builds
     * the request body.
     */
    String uid="";
    public CompleteJob()
    {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        uid = SaveSharedPreference.getUserId(getActivity());
        recyclerView = rootView.findViewById(R.id.recycler_points);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The request goes out only when the connection check passes; otherwise InternetError
        // reports it and the list never gets an adapter.
        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
        if(connectionDetector.isConnectingToInternet())
        {
            loaddataList();
        }
        else
        {
            InternetError.showError(getActivity());
        }
        return rootView;
    }

    /**
     * Shows a cancellable progress dialog, posts uid, and on success maps each jobs element to a
     * SetGetMethode before attaching a new ItemAdapter; both the success and error listeners
     * dismiss the dialog first.
     */
    public void loaddataList()
    {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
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
                            // A missing key on any job throws JSONException, caught below, so one
                            // bad element leaves the whole list without an adapter rather than
                            // partly filled.
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray jobArray = jsonObject.getJSONArray("jobs");
                            ArrayList<SetGetMethode> result=new ArrayList<>();
                            for(int i = 0; i<jobArray.length();i++)
                            {
                                JSONObject c = jobArray.getJSONObject(i);
                                SetGetMethode ss=new SetGetMethode();
                                ss.setJobId(c.getString("id"));
                                ss.setJobName(c.getString("nm"));
                                ss.setJobWeight(c.getString("wt"));
                                ss.setSubTotal(c.getString("workwt"));
                                ss.setRemainDispatch(c.getString("rqty"));
                                ss.setTotalDispatch(c.getString("ttdisp"));
                                ss.setWorkData(c.getString("data"));
                                ss.setJobDate(c.getString("dt"));
                                result.add(ss);
                            }
                            recyclerView.setAdapter(new ItemAdapter(result));
                            // An empty jobs array still gets an adapter, but the list is hidden
                            // and the nopoints view is shown in its place.
                            if(result.size()==0)
                            {
                                recyclerView.setVisibility(View.GONE);
                                rootView.findViewById(R.id.nopoints).setVisibility(View.VISIBLE);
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
                        Toast.makeText(getActivity(), "try again..", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", uid);
                return params;
            }
        };
        // A new queue is created on each call; the request runs asynchronously and its listeners
        // are called back on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Binds the parsed jobs to comp_adapter rows; the list is kept by reference, so getItemCount
     * always follows its current size.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private List<SetGetMethode> itemList;

        /**
         * Looks up every row view once per holder, so binding only sets text and listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtnm,txtwt,txtdt,txtmainwt,txtresult,txtttdisp,txtremdsp,txtgodispatch;
            CardView card;
            public MyViewHolder(View view) {
                super(view);
                txtnm = itemView.findViewById(R.id.txtcmnm);
                txtwt = itemView.findViewById(R.id.txtcmtotal);
                txtdt = itemView.findViewById(R.id.txtcmdt);
                txtmainwt = itemView.findViewById(R.id.txtcmmainwt);
                txtresult = itemView.findViewById(R.id.txtcmdata);
                txtttdisp = itemView.findViewById(R.id.txtcmdistt);
                txtremdsp = itemView.findViewById(R.id.txtcmremtt);
                txtgodispatch = itemView.findViewById(R.id.txtcmdispatch);
                card = itemView.findViewById(R.id.cardhome);
            }
        }
        public ItemAdapter(List<SetGetMethode> itemList) {
            this.itemList = itemList;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comp_adapter, parent, false);
            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each bind captures its own item, so the click listeners below act on the job at this
            // position even when the holder is recycled.
            final SetGetMethode item = itemList.get(position);
            holder.txtnm.setText(item.getJobName());
            holder.txtmainwt.setText(item.getJobWeight());
            holder.txtwt.setText(item.getSubTotal());
            holder.txtdt.setText("Date : "+item.getJobDate());
            // The work data is parsed as HTML and shown as styled spans, so markup in the server
            // field is rendered rather than shown as tags.
            holder.txtresult.setText(Html.fromHtml(item.getWorkData()), TextView.BufferType.SPANNABLE);
            holder.txtremdsp.setText(item.getRemainDispatch());
            holder.txtttdisp.setText(item.getTotalDispatch());
            // Listeners are set again on every bind, replacing those left from a recycled row.
            holder.txtgodispatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dispatch reads jid from the intent extras in onCreate, so this extra must be
                    // present.
                    Intent intent= new Intent(getActivity(),Dispatch.class);
                    intent.putExtra("jid",item.getJobId());
                    startActivity(intent);
                }
            });
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // JobUpdateList receives both the job id and the job weight.
                    Intent intent= new Intent(getActivity(),JobUpdateList.class);
                    intent.putExtra("jid",item.getJobId());
                    intent.putExtra("wt",item.getJobWeight());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }
}
