/*
 * Resolves a typeface from an asset path or family name, keeping asset typefaces in a shared map
 * so each is created once.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceLoader {

    /**
     * Keys are the full names with their prefix, and the style argument is ignored for asset
     * entries.
     */
    public static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    // Names starting with "asset:" are loaded (and cached) from the app's assets; others are font family names.
    public static Typeface loadTypeface(Context context, String name, int style) {
        if (name != null && name.startsWith("asset:")) {
            synchronized (typefaces) {
                try {
                    if (!typefaces.containsKey(name)) {
                        // substring(6) drops the six-character prefix, so "asset:fonts/a.ttf"
                        // loads "fonts/a.ttf".
                        Typeface typeface = Typeface.createFromAsset(context.getAssets(), name.substring(6));
                        typefaces.put(name, typeface);
                        return typeface;
                    }
                } catch (Exception e) {
                    // Failures are not cached, so a later call retries the load.
                    return Typeface.DEFAULT;
                }
                return typefaces.get(name);
            }
        }

        // A null name also reaches this line.
        return Typeface.create(name, style);
    }
}
