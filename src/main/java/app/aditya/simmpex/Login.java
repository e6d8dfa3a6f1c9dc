package app.aditya.simmpex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    EditText edmno, edpass;
    String url = "http://dispatch-backend.example/MobileApp/login.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edmno = findViewById(R.id.edmno);
        edpass = findViewById(R.id.edpass);
        findViewById(R.id.btlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mno = edmno.getText().toString().trim();
                String pass = edpass.getText().toString();
                if (mno.isEmpty() || pass.isEmpty()) {
                    Toast.makeText(Login.this, "Enter Mobile No and Password", Toast.LENGTH_SHORT).show();
                } else {
                    login(mno, pass);
                }
            }
        });
    }

    public void login(final String mno, final String pass) {
        final ProgressDialog pDialog = new ProgressDialog(Login.this);
        pDialog.setMessage("Wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONArray userArray = new JSONObject(response).getJSONArray("user");
                            if (userArray.length() == 0) {
                                Toast.makeText(Login.this, "Wrong Mobile No or Password", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject c = userArray.getJSONObject(0);
                            SaveSharedPreference.setUserId(Login.this, c.getString("id"));
                            SaveSharedPreference.setUserName(Login.this, c.getString("nm"));
                            SaveSharedPreference.setLocation(Login.this, c.getString("loc"));
                            startActivity(new Intent(Login.this, MainActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(Login.this, "try again..", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mno", mno);
                params.put("pass", pass);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
        requestQueue.add(stringRequest);
    }
}
