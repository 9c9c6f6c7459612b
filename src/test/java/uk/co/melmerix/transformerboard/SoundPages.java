/*
 * Lists each sound page class with its phrase names, in insertion order, which the tests iterate,
 * and turns a name into the button id and raw clip of the same name by reflection on R. names("d",
 * 6) gives d_01 to d_06: prefix, underscore and a two-digit number counted from 01.
 */
package uk.co.melmerix.transformerboard;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The five sound pages and the names of their phrases, which name both button and clip. */
final class SoundPages {
    static final Map<Class<? extends Activity>, String[]> PHRASES = new LinkedHashMap<>();
    static {
        PHRASES.put(pagetrans.class, names("t", 27));
        PHRASES.put(pagedecep.class, names("d", 6));
        PHRASES.put(pagehotrod.class, names("hot", 8));
        PHRASES.put(pagemega.class, names("mega", 11));
        PHRASES.put(pageopti.class, names("op", 5));
    }

    private static String[] names(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) names[i] = String.format("%s_%02d", prefix, i + 1);
        return names;
    }

    static int id(String name) throws ReflectiveOperationException {
        // A name with no matching field throws NoSuchFieldException, which fails the calling test.
        return R.id.class.getField(name).getInt(null);
    }

    static int raw(String name) throws ReflectiveOperationException {
        return R.raw.class.getField(name).getInt(null);
    }

    private SoundPages() {
    }
}
