package app.discover.adapter;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;

/**
 * The kinds of value SettingsProvider keeps in a preferences file. A query names the kind; an
 * update gives its index.
 */
public enum ValueType {
    STRING {
        @Override
        Object read(SharedPreferences prefs, String key) {
            return prefs.getString(key, null);
        }

        @Override
        void write(SharedPreferences.Editor editor, String key, Object value) {
            editor.putString(key, value == null ? null : value.toString());
        }
    },
    BOOLEAN {
        @Override
        Object read(SharedPreferences prefs, String key) {
            // a cursor holds no booleans: 1 or 0
            return prefs.getBoolean(key, false) ? 1 : 0;
        }

        @Override
        void write(SharedPreferences.Editor editor, String key, Object value) {
            editor.putBoolean(key, value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.parseBoolean(String.valueOf(value)));
        }
    },
    LONG {
        @Override
        Object read(SharedPreferences prefs, String key) {
            return prefs.getLong(key, 0L);
        }

        @Override
        void write(SharedPreferences.Editor editor, String key, Object value) {
            editor.putLong(key, ((Number) value).longValue());
        }
    },
    INT {
        @Override
        Object read(SharedPreferences prefs, String key) {
            return prefs.getInt(key, 0);
        }

        @Override
        void write(SharedPreferences.Editor editor, String key, Object value) {
            editor.putInt(key, ((Number) value).intValue());
        }
    },
    FLOAT {
        @Override
        Object read(SharedPreferences prefs, String key) {
            return prefs.getFloat(key, 0f);
        }

        @Override
        void write(SharedPreferences.Editor editor, String key, Object value) {
            editor.putFloat(key, ((Number) value).floatValue());
        }
    };

    abstract Object read(SharedPreferences prefs, String key);

    abstract void write(SharedPreferences.Editor editor, String key, Object value);

    /** One column named by the key, with one row holding the value; no row when the key is absent. */
    public Cursor queryValue(SharedPreferences prefs, String key) {
        MatrixCursor cursor = new MatrixCursor(new String[]{key});
        if (prefs.contains(key)) {
            cursor.newRow().add(read(prefs, key));
        }
        return cursor;
    }

    public void recordValueInPreferences(SharedPreferences.Editor editor, String key, Object value) {
        write(editor, key, value);
        editor.apply();
    }
}
