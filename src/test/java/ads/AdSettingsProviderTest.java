package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.gardavio.android.armada.utility.SettingsContentProvider;
import com.gardavio.android.armada.utility.SettingsValueType;

import app.discover.adapter.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsProviderTest {

    @Test
    public void theAdCodeKeepsItsSettingsInTheProviderAndANullValueRemovesOne() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ContentResolver resolver = app.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("last_fetch", 1234L);
        resolver.insert(SettingsContentProvider.Companion.buildUri("last_fetch", SettingsValueType.INSTANCE.longType()), values);
        try (Cursor cursor = resolver.query(SettingsContentProvider.Companion.buildUri("last_fetch", SettingsValueType.INSTANCE.longType()), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1234L, cursor.getLong(0));
        }

        ContentValues removal = new ContentValues();
        removal.putNull("last_fetch");
        resolver.insert(SettingsContentProvider.Companion.buildUri("last_fetch", SettingsValueType.INSTANCE.longType()), removal);

        // A value only in the file is read as the uri's kind.
        app.getSharedPreferences("E1057376CF1523C1AF89B8606F7A52A3", Context.MODE_PRIVATE).edit().putInt("shows", 7).commit();
        try (Cursor cursor = resolver.query(SettingsContentProvider.Companion.buildUri("shows", SettingsValueType.INSTANCE.intType()), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(7, cursor.getInt(0));
        }
        // The provider writes its file on its own thread: once that thread's looper is idle, the key is gone.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive() && "SettingsContentProvider".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        try (Cursor cursor = resolver.query(SettingsContentProvider.Companion.buildUri("last_fetch", SettingsValueType.INSTANCE.longType()), null, null, null, null)) {
            assertFalse(cursor.moveToFirst());
        }
    }

    @Test
    public void aBooleanPassedToInsertIsReadBackAsOneOrZero() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ContentResolver resolver = app.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("consent", true);
        resolver.insert(SettingsContentProvider.Companion.buildUri("consent", SettingsValueType.INSTANCE.booleanType()), values);
        try (Cursor cursor = resolver.query(SettingsContentProvider.Companion.buildUri("consent", SettingsValueType.INSTANCE.booleanType()), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
    }
}
