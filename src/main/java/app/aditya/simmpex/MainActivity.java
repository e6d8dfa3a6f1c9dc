package app.aditya.simmpex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SaveSharedPreference.getUserId(MainActivity.this).isEmpty()) {
            startActivity(new Intent(MainActivity.this, Login.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setTitle("Completed Jobs - " + SaveSharedPreference.getUserName(MainActivity.this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new CompleteJob()).commit();
        }
    }
}
