/*
 * Exposes named SharedPreferences stores to other callers through the ContentProvider interface,
 * with the first URI path segment choosing the store. Each operation opens its store through
 * getPreferences, which goes to PreferencesFactory. query reads the key given as selection using
 * the ValueType named by sortOrder. update writes a ContentValues value under that key using a
 * ValueType picked by integer index. delete removes one key, or the whole store when no key is
 * given. Argument logging happens only when DebugFlags.isEnabled() returns true.
 */
package feature.taskcenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DebugFlags;
import app.discover.adapter.PreferencesFactory;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.StringDecryptor;
import app.discover.adapter.ValueType;

/**
 * A content provider that lets external processes query for and set values associated
 * with keys in a namespace. */
public final class SettingsProvider extends ContentProvider {
  /**
   * The static block below assigns this field again after this initializer runs, so the log calls
   * see the block's value.
   */
  private static String logTag = StringDecryptor.decrypt("");

  /**
   * No setup is needed here because stores are opened on each request through getPreferences.
   */
  @Override public boolean onCreate() {
    return true;
  }

  /**
   * sortOrder does not give an ordering here: it carries the ValueType constant name, and
   * selection is the key to read.
   */
  @Override public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    Intrinsics.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
    Intrinsics.checkNotNullParameter(sortOrder, StringDecryptor.decrypt(""));

    if (DebugFlags.isEnabled()) {
      Log.i(logTag, StringDecryptor.decrypt("") + uri);
      if (projection != null) {
        for (String value : projection) {
          Log.i(logTag, StringDecryptor.decrypt("") + value);
        }
      }
      Log.i(logTag, StringDecryptor.decrypt("") + selection);
      if (selectionArgs != null) {
        for (String arg : selectionArgs) {
          Log.i(logTag, StringDecryptor.decrypt("") + arg);
        }
      }
      Log.i(logTag, StringDecryptor.decrypt("") + sortOrder);
    }

    // get(0) needs at least one path segment, or it throws IndexOutOfBoundsException.
    String path = uri.getPathSegments().get(0);
    // valueOf throws IllegalArgumentException when sortOrder matches no constant; this happens
    // before the try, so it is not wrapped.
    ValueType type = ValueType.valueOf(sortOrder);
    try {
      Intrinsics.checkNotNullExpressionValue(path, StringDecryptor.decrypt(""));
      SharedPreferences prefs = getPreferences(path);
      return type.queryValue(prefs, selection);
    } catch (ClassCastException e) {
      // The ClassCastException is rethrown as IllegalArgumentException with the original kept as
      // cause, so callers see a single exception type for a bad request.
      throw new IllegalArgumentException(StringDecryptor.decrypt("") + e.getMessage(), e);
    }
  }

  /**
   * No MIME type is reported, and insert below ignores its values; all writes go through update.
   */
  @Override public String getType(Uri uri) {
    Intrinsics.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
    return null;
  }

  @Override public Uri insert(Uri uri, ContentValues cv) {
    Intrinsics.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
    return null;
  }

  /**
   * arg names the store, and the two constants compared with method choose between apply
   * (asynchronous) and commit (synchronous); the returned Bundle always comes from super.call.
   */
  @Override public Bundle call(String method, String arg, Bundle extras) {
    Intrinsics.checkNotNullParameter(method, StringDecryptor.decrypt(""));

    if (arg != null) {
      if (Intrinsics.areEqual(StringDecryptor.decrypt(""), method)) {
        getPreferences(arg).edit().apply();
      } else if (Intrinsics.areEqual(StringDecryptor.decrypt(""), method)) {
        getPreferences(arg).edit().commit();
      }
    }

    return super.call(method, arg, extras);
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    Intrinsics.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
    if (DebugFlags.isEnabled()) {
      Log.i(logTag, StringDecryptor.decrypt("") + uri + StringDecryptor.decrypt("") + selection);
      if (selectionArgs != null) {
        for (String arg : selectionArgs) {
          Log.i(logTag, StringDecryptor.decrypt("") + arg);
        }
      }
    }
    String path = uri.getPathSegments().get(0);

    // TextUtils.isEmpty treats null the same as an empty string, so a missing selection clears
    // every key in the store.
    if (!TextUtils.isEmpty(selection)) {
      Intrinsics.checkNotNullExpressionValue(path, StringDecryptor.decrypt(""));
      getPreferences(path).edit().remove(selection).apply();
    } else {
      Intrinsics.checkNotNullExpressionValue(path, StringDecryptor.decrypt(""));
      getPreferences(path).edit().clear().apply();
    }
    // The result is 0 whatever was removed.
    return 0;
  }

  @Override public int update(Uri uri, ContentValues cv,
      String selection, String[] selectionArgs) {
    Intrinsics.checkNotNullParameter(uri, StringDecryptor.decrypt(""));
    if (DebugFlags.isEnabled()) {
      Log.i(logTag,
          StringDecryptor.decrypt("") + uri + StringDecryptor.decrypt("") +
              (cv != null ? cv.toString() : null) + StringDecryptor.decrypt("") +
              selection);
      if (selectionArgs != null) {
        for (String arg : selectionArgs) {
          Log.i(logTag, StringDecryptor.decrypt("") + arg);
        }
      }
    }
    String path = uri.getPathSegments().get(0);

    // A missing key or missing values gives -1 before any store is touched.
    if (TextUtils.isEmpty(selection) || cv == null) {
      return -1;
    }

    // The ContentValues carry two entries: the ValueType index and the raw value.
    Integer intType = cv.getAsInteger(StringDecryptor.decrypt(""));
    Object value = cv.get(StringDecryptor.decrypt(""));

    // The stored type index must address one of the known value types.
    if (Intrinsics.compare(intType.intValue(), 0) < 0 ||
        Intrinsics.compare(intType.intValue(), ValueType.values().length) >= 0) {
      return -1;
    }

    // For example, with four constants, indexes 0 to 3 pass the check above, and index 2 selects
    // types[2].
    ValueType[] types = ValueType.values();
    Intrinsics.checkNotNullExpressionValue(intType, StringDecryptor.decrypt(""));
    ValueType type = types[intType.intValue()];
    Intrinsics.checkNotNullExpressionValue(path, StringDecryptor.decrypt(""));
    SharedPreferences.Editor prefs = getPreferences(path).edit();
    Intrinsics.checkNotNullExpressionValue(prefs, StringDecryptor.decrypt(""));

    // The editor is passed on without being applied here; whether the write persists depends on
    // recordValueInPreferences.
    type.recordValueInPreferences(prefs, selection,
        value);
    return 0;
  }

  /**
   * getContext() is null until the provider is attached, and the null check turns that case into
   * an exception.
   */
  private SharedPreferences getPreferences(String path) {
    Context context = getContext();
    Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
    return PreferencesFactory.INSTANCE.getPreferences(context, path, false);
  }

  public static final Holder INSTANCE = new Holder(null);

  static {
    logTag = StringDecryptor.decrypt("");
  }

  /**
   * Holds no state; the public constructor that takes the marker only delegates to the private
   * one.
   */
  public static final class Holder {
    private Holder() {
    }

    public Holder(DefaultConstructorMarker marker) {
      this();
    }
  }
}
