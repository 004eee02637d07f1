/*
 * Lazily created singleton around one private SharedPreferences file named by the app_name string.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talratro.statussaverapp.R;

public class Prefs {

	public SharedPreferences preferences;

	public static Prefs instance;

    public Prefs(Context context) {
        // The application context is used so the shared instance does not hold on to the first
        // activity passed in.
        preferences = context.getApplicationContext().getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        if (instance == null) {
            return instance = new Prefs(context);
        }
        return instance;
    }


}
