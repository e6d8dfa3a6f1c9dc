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
    String url="http:/"+"/dispatch-backend.example/MobileApp/getmyjobcompleted.php";
    String uid="";
    public CompleteJob()
    {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        uid = SaveSharedPreference.getUserId(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_points);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
        if(connectionDetector.isConnectingToInternet())
        {
            demo();
        }
        else
        {
            InternetError.showerro(getActivity());
        }
        return rootView;
    }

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
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray heroArray = jsonObject.getJSONArray("jobs");
                            ArrayList<SetGetMethode> result=new ArrayList<>();
                            for(int i = 0; i<heroArray.length();i++)
                            {
                                JSONObject c = heroArray.getJSONObject(i);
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
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    public void demo() {
        loaddataList();
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        private List<SetGetMethode> moviesList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtnm,txtwt,txtdt,txtmainwt,txtresult,txtttdisp,txtremdsp,txtgodispatch;
            CardView card;
            public MyViewHolder(View view) {
                super(view);
                txtnm = (TextView)itemView.findViewById(R.id.txtcmnm);
                txtwt = (TextView)itemView.findViewById(R.id.txtcmtotal);
                txtdt = (TextView)itemView.findViewById(R.id.txtcmdt);
                txtmainwt = (TextView)itemView.findViewById(R.id.txtcmmainwt);
                txtresult = (TextView)itemView.findViewById(R.id.txtcmdata);
                txtttdisp = (TextView)itemView.findViewById(R.id.txtcmdistt);
                txtremdsp = (TextView)itemView.findViewById(R.id.txtcmremtt);
                txtgodispatch = (TextView)itemView.findViewById(R.id.txtcmdispatch);
                card = (CardView) itemView.findViewById(R.id.cardhome);
            }
        }
        public ItemAdapter(List<SetGetMethode> moviesList) {
            this.moviesList = moviesList;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comp_adapter, parent, false);
            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final SetGetMethode movie = moviesList.get(position);
            holder.txtnm.setText(movie.getJobName());
            holder.txtmainwt.setText(movie.getJobWeight());
            holder.txtwt.setText(movie.getSubTotal());
            holder.txtdt.setText("Date : "+movie.getJobDate());
            holder.txtresult.setText(Html.fromHtml(movie.getWorkData()), TextView.BufferType.SPANNABLE);
            holder.txtremdsp.setText(movie.getRemainDispatch());
            holder.txtttdisp.setText(movie.getTotalDispatch());
            holder.txtgodispatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(getActivity(),Dispatch.class);
                    intent.putExtra("jid",movie.getJobId());
                    startActivity(intent);
                }
            });
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent(getActivity(),JobUpdateList.class);
                    intent.putExtra("jid",movie.getJobId());
                    intent.putExtra("wt",movie.getJobWeight());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return moviesList.size();
        }
    }
}
