package app.aditya.simmpex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class AddJobUpdate extends AppCompatActivity {
    EditText edfinish, edsemi, edwaste, edcopper, edallu, ednote;
    String url = "http://app-backend.example/MobileApp/addworkdetails.php";
    String uid = "", jid = "", remwt = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_job_update);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        uid = SaveSharedPreference.getUserId(AddJobUpdate.this);
        jid = getIntent().getExtras().getString("jid1");
        remwt = getIntent().getExtras().getString("wt");
        ((TextView) findViewById(R.id.txtremwt)).setText("Remaining Weight : " + remwt);
        edfinish = findViewById(R.id.edfinish);
        edsemi = findViewById(R.id.edsemi);
        edwaste = findViewById(R.id.edwaste);
        edcopper = findViewById(R.id.edcopper);
        edallu = findViewById(R.id.edallu);
        ednote = findViewById(R.id.ednote);
        findViewById(R.id.btsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double total = 0.0, rem = 0.0;
                try {
                    for (EditText ed : new EditText[]{edfinish, edsemi, edwaste, edcopper, edallu}) {
                        total = total + Double.parseDouble(weight(ed));
                    }
                    rem = Double.parseDouble(remwt);
                } catch (Exception ex) {
                    total = 0.0;
                }
                if (total <= 0) {
                    Toast.makeText(AddJobUpdate.this, "Enter work weight", Toast.LENGTH_SHORT).show();
                } else if (total > rem) {
                    Toast.makeText(AddJobUpdate.this, "Weight is more than remaining weight", Toast.LENGTH_SHORT).show();
                } else {
                    addWork();
                }
            }
        });
    }

    private static String weight(EditText ed) {
        String str = ed.getText().toString().trim();
        return str.isEmpty() ? "0" : str;
    }

    public void addWork() {
        final ProgressDialog pDialog = new ProgressDialog(AddJobUpdate.this);
        pDialog.setMessage("Wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        if (response.trim().equalsIgnoreCase("yes")) {
                            Toast.makeText(AddJobUpdate.this, "Saved", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK, new Intent().putExtra("MESSAGE", "load"));
                            finish();
                        } else {
                            Toast.makeText(AddJobUpdate.this, "try again..", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(AddJobUpdate.this, "try again..", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("jid", jid);
                params.put("finish", weight(edfinish));
                params.put("semi", weight(edsemi));
                params.put("waste", weight(edwaste));
                params.put("copper", weight(edcopper));
                params.put("allu", weight(edallu));
                params.put("note", ednote.getText().toString());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(AddJobUpdate.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
