package app.aditya.simmpex;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class InternetError {
    public static void showError(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
