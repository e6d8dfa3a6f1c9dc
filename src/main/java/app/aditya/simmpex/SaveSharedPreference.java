/*
 * Static helpers that store four strings (user id, user name, hotel id, location) in the app's
 * default SharedPreferences. Each setter writes one key and commits it; each getter returns an
 * empty string when the key was never saved. JobUpdateList reads the user id from here to send it
 * with its requests.
 */
package app.aditya.simmpex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class SaveSharedPreference {
    /**
     * These stored key strings differ from the constant names; changing one makes values saved
     * under the old key unreachable.
     */
    static final String UserId = "matkayid";
    static final String UserName = "matanm";
    static final String HotelID = "hidss";
    static final String Location = "location";

    /**
     * Default preferences are one file per app, shared with any other code that uses the default
     * file, so these keys must not clash with theirs.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setUserId(Context ctx, String userId) {
        Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserId, userId);
        // commit writes synchronously on the calling thread and its success result is ignored.
        editor.commit();
    }

    public static String getUserId(Context ctx) {
        // Returns "" when no id was saved, and JobUpdateList then posts that empty string as uid.
        return getSharedPreferences(ctx).getString(UserId, "");
    }

    public static void setUserName(Context ctx, String userName) {
        Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserName, userName);
        editor.commit();
    }
    public static String getUserName(Context ctx) {
        return getSharedPreferences(ctx).getString(UserName, "");
    }

    public static void setHotelID(Context ctx, String hotelId) {
        Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(HotelID, hotelId);
        editor.commit();
    }
    public static String getHotelID(Context ctx) {
        return getSharedPreferences(ctx).getString(HotelID, "");
    }

    public static void setLocation(Context ctx, String location) {
        Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Location, location);
        editor.commit();
    }
    public static String getLocation(Context ctx) {
        return getSharedPreferences(ctx).getString(Location, "");
    }


}
