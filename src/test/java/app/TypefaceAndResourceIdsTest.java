/*
 * Checks TypefaceLoader's cache and the static int tables Dimens, Drawables and Dimen. Asset fonts
 * are loaded once and cached by name alone. A failed asset load falls back to Typeface.DEFAULT
 * without a cache entry, so the next call tries again. Plain family names are built with the style
 * asked for and left uncached.
 */
package app;

import android.content.Context;
import android.graphics.Typeface;

import app.resources.Dimens;
import app.resources.Drawables;
import app.typeface.TypefaceLoader;
import app.ui.dimen.Dimen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TypefaceAndResourceIdsTest {

    @Test
    public void assetTypefacesLoadOnceAndFailuresAreRetried() {
        Context context = RuntimeEnvironment.getApplication();
        Typeface mono = TypefaceLoader.loadTypeface(context, "asset:fonts/mono.ttf", Typeface.BOLD);
        assertNotEquals(Typeface.DEFAULT, mono);
        // The second call asks for NORMAL yet gets the BOLD instance, because the cache key holds
        // no style.
        assertSame(mono, TypefaceLoader.loadTypeface(context, "asset:fonts/mono.ttf", Typeface.NORMAL));

        assertSame(Typeface.DEFAULT, TypefaceLoader.loadTypeface(context, "asset:fonts/missing.ttf", Typeface.NORMAL));
        assertFalse(TypefaceLoader.typefaces.containsKey("asset:fonts/missing.ttf"));

        Typeface serif = TypefaceLoader.loadTypeface(context, "serif", Typeface.ITALIC);
        assertEquals(Typeface.ITALIC, serif.getStyle());
        assertFalse(TypefaceLoader.typefaces.containsKey("serif"));
    }

    /**
     * Collects the static int fields into a TreeMap keyed by name, so iteration runs in
     * alphabetical order of names. Static fields of other types are skipped, and getInt(null)
     * works because a static field needs no instance.
     */
    static Map<String, Integer> ids(Class<?> table) throws IllegalAccessException {
        Map<String, Integer> ids = new TreeMap<>();
        for (Field field : table.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                ids.put(field.getName(), field.getInt(null));
            }
        }
        return ids;
    }

    /**
     * Within each table the ids must rise strictly in name order, starting above 0; for example
     * abc_action_bar_stacked_max_height 2131100417 comes right before
     * abc_action_bar_stacked_tab_max_width 2131100418. Names present in both Dimen and Dimens must
     * hold the same value, and the fixed values pin where the run sits.
     */
    @Test
    public void everyIdHoldsItsPlaceInTheRisingRun() throws Exception {
        for (Class<?> table : new Class<?>[]{Dimens.class, Drawables.class, Dimen.class}) {
            int previous = 0;
            for (Map.Entry<String, Integer> id : ids(table).entrySet()) {
                assertTrue(table.getSimpleName() + "." + id.getKey(), id.getValue() > previous);
                previous = id.getValue();
            }
        }
        Map<String, Integer> dimen = ids(Dimen.class);
        for (Map.Entry<String, Integer> id : ids(Dimens.class).entrySet()) {
            if (dimen.containsKey(id.getKey())) {
                assertEquals(id.getKey(), dimen.get(id.getKey()), id.getValue());
            }
        }
        assertEquals(2131100417, Dimens.abc_action_bar_stacked_max_height);
        assertEquals(2131100418, Dimens.abc_action_bar_stacked_tab_max_width);
        assertEquals(2131100739, Dimens.tooltip_y_offset_non_touch);
        assertEquals(2131100740, Dimens.tooltip_y_offset_touch);
        assertEquals(2131165191, Drawables.abc_ab_share_pack_mtrl_alpha);
        assertEquals(2131165275, Drawables.abc_textfield_search_material);
    }
}
