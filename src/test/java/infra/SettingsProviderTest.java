package infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import feature.taskcenter.SettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other processes read and clear the app's preference files through SettingsProvider. */
@RunWith(RobolectricTestRunner.class)
public class SettingsProviderTest {
    private static final String AUTHORITY = "com.teltavik.fiction.read.story.book.settings";
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SettingsProvider.class, AUTHORITY);
        resolver = app.getContentResolver();
        app.getSharedPreferences("reader_prefs", Context.MODE_PRIVATE).edit()
                .putInt("font_size", 18).putBoolean("night", true).commit();
    }

    private Cursor query(String key, String type) {
        return resolver.query(Uri.parse("content://" + AUTHORITY + "/reader_prefs"), null, key, null, type);
    }

    @Test
    public void queryReadsTheValueOfTheNamedKindFromTheNamedFile() {
        Cursor size = query("font_size", "INT");
        assertTrue(size.moveToFirst());
        assertEquals(18, size.getInt(0));
        Cursor night = query("night", "BOOLEAN");
        assertTrue(night.moveToFirst());
        assertEquals(1, night.getInt(0));
        assertFalse("an absent key has no row", query("missing", "STRING").moveToFirst());
    }

    @Test
    public void deleteRemovesTheKeyOrClearsTheFile() {
        Uri file = Uri.parse("content://" + AUTHORITY + "/reader_prefs");
        resolver.delete(file, "font_size", null);
        assertFalse(query("font_size", "INT").moveToFirst());
        assertTrue(query("night", "BOOLEAN").moveToFirst());
        resolver.delete(file, null, null);
        assertFalse(query("night", "BOOLEAN").moveToFirst());
    }
}
