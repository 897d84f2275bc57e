package feature.taskcenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import app.discover.adapter.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.PrimaryDbHelper;
import app.discover.adapter.SecondaryDbHelper;
import app.discover.adapter.TertiaryDbHelper;

/**
 * Content Provider для работы с несколькими базами данных
 * Отвечает за инициализацию и выполнение запросов к разным БД
 */
public final class AccountProvider extends ContentProvider {
    
    // Пути URI, определяющие таблицу
    private static final String uriAuthority = StringDecryptor.decrypt("");
    private static final String pathFirst = StringDecryptor.decrypt("");
    private static final String pathSecond = StringDecryptor.decrypt("");
    private static final String pathThird = StringDecryptor.decrypt("");
    private static final String pathFourth = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion();

    private PrimaryDbHelper primaryHelper;
    private TertiaryDbHelper tertiaryHelper;
    private SecondaryDbHelper secondaryHelper;
    
    /**
     * Получает экземпляр БД Primary для записи
     * Используется в методах insert, delete и update
     */
    private final SQLiteDatabase primaryWritableDb() {
        try {
            SQLiteOpenHelper helper = primaryHelper;
            if (helper != null) {
                return helper.getWritableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Получает экземпляр БД Primary для чтения
     * Используется в методе query
     */
    private final SQLiteDatabase primaryReadableDb() {
        try {
            SQLiteOpenHelper helper = primaryHelper;
            if (helper != null) {
                return helper.getReadableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Получает экземпляр БД Secondary для записи
     * Используется в методах insert, delete и update
     */
    private final SQLiteDatabase secondaryWritableDb() {
        try {
            SQLiteOpenHelper helper = secondaryHelper;
            if (helper != null) {
                return helper.getWritableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Получает экземпляр БД Secondary для чтения
     * Используется в методе query
     */
    private final SQLiteDatabase secondaryReadableDb() {
        try {
            SQLiteOpenHelper helper = secondaryHelper;
            if (helper != null) {
                return helper.getReadableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Получает экземпляр БД Tertiary для записи
     * Используется в методах insert, delete и update
     */
    private final SQLiteDatabase tertiaryWritableDb() {
        try {
            SQLiteOpenHelper helper = tertiaryHelper;
            if (helper != null) {
                return helper.getWritableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Получает экземпляр БД Tertiary для чтения
     * Используется в методе query
     */
    private final SQLiteDatabase tertiaryReadableDb() {
        try {
            SQLiteOpenHelper helper = tertiaryHelper;
            if (helper != null) {
                return helper.getReadableDatabase();
            }
            return null;
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            return null;
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Удаляет записи из соответствующей БД по URI
     * @param uri URI для определения таблицы
     * @param selection Условие выборки
     * @param selectionArgs Аргументы для условия выборки
     * @return Количество удаленных строк
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String path = uri.getPath();

        try {
            if (Intrinsics.areEqual(pathFirst, path)) {
                SQLiteDatabase db = primaryWritableDb();
                return db != null ? db.delete(StringDecryptor.decrypt(""), selection, selectionArgs) : 0;
            } else if (Intrinsics.areEqual(pathSecond, path)) {
                SQLiteDatabase db = primaryWritableDb();
                return db != null ? db.delete(StringDecryptor.decrypt(""), selection, selectionArgs) : 0;
            } else if (Intrinsics.areEqual(pathThird, path)) {
                SQLiteDatabase db = secondaryWritableDb();
                return db != null ? db.delete(StringDecryptor.decrypt(""), selection, selectionArgs) : 0;
            } else if (Intrinsics.areEqual(pathFourth, path)) {
                SQLiteDatabase db = tertiaryWritableDb();
                return db != null ? db.delete(StringDecryptor.decrypt(""), selection, selectionArgs) : 0;
            }
        } catch (SQLException e) {
            // Ошибки БД игнорируются
        }
        return 0;
    }

    /**
     * MIME-типы не определены, всегда возвращает null
     */
    @Override
    public String getType(Uri uriObj) {
        return null;
    }

    /**
     * Вставляет новую запись в соответствующую БД по URI
     * @param uri URI для определения таблицы
     * @param values ContentValues с данными для вставки
     * @return URI с ID вставленной записи
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = uri.getPath();
        long rowId = -1;

        try {
            if (Intrinsics.areEqual(pathFirst, path)) {
                SQLiteDatabase db = primaryWritableDb();
                if (db != null) {
                    rowId = db.insert(StringDecryptor.decrypt(""), null, values);
                }
            } else if (Intrinsics.areEqual(pathSecond, path)) {
                SQLiteDatabase db = primaryWritableDb();
                if (db != null) {
                    rowId = db.insert(StringDecryptor.decrypt(""), null, values);
                }
            } else if (Intrinsics.areEqual(pathThird, path)) {
                SQLiteDatabase db = secondaryWritableDb();
                if (db != null) {
                    rowId = db.insert(StringDecryptor.decrypt(""), null, values);
                }
            } else if (Intrinsics.areEqual(pathFourth, path)) {
                SQLiteDatabase db = tertiaryWritableDb();
                if (db != null) {
                    rowId = db.insert(StringDecryptor.decrypt(""), null, values);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return Uri.parse(path + "/" + rowId);
    }

    /**
     * Инициализация провайдера контента
     * Создает все необходимые хелперы для работы с БД
     */
    @Override
    public boolean onCreate() {
        // Инициализация всех DbHelper'ов
        Context context = getContext();
        primaryHelper = new PrimaryDbHelper(context);
        
        Context context1 = getContext();
        secondaryHelper = new SecondaryDbHelper(context1);
        
        Context context2 = getContext();
        tertiaryHelper = new TertiaryDbHelper(context2);
        return true;
    }

    /**
     * Запрос данных из соответствующей БД по URI
     * @param uri URI для определения таблицы
     * @param projection Массив колонок для выборки
     * @param selection Условие выборки
     * @param selectionArgs Аргументы для условия выборки
     * @param sortOrder Порядок сортировки
     * @return Cursor с результатами запроса
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        SQLiteDatabase db = null;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        if (Intrinsics.areEqual(pathFirst, path)) {
            db = primaryReadableDb();
            qb.setTables(StringDecryptor.decrypt(""));
        } else if (Intrinsics.areEqual(pathSecond, path)) {
            db = primaryReadableDb();
            qb.setTables(StringDecryptor.decrypt(""));
        } else if (Intrinsics.areEqual(pathThird, path)) {
            db = secondaryReadableDb();
            qb.setTables(StringDecryptor.decrypt(""));
        } else if (Intrinsics.areEqual(pathFourth, path)) {
            db = tertiaryReadableDb();
            qb.setTables(StringDecryptor.decrypt(""));
        } else {
            return null;
        }
        
        if (db == null) return null;

        try {
            return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            // Игнорируем ошибки запроса
            return null;
        }
    }

    /**
     * Обновляет записи в соответствующей БД по URI
     * @param uri URI для определения таблицы
     * @param values ContentValues с данными для обновления
     * @param selection Условие выборки
     * @param selectionArgs Аргументы для условия выборки
     * @return Количество обновленных строк
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String path = uri.getPath();

        try {
            if (Intrinsics.areEqual(pathFirst, path)) {
                SQLiteDatabase db = primaryWritableDb();
                return db != null ? db.update(StringDecryptor.decrypt(""), values, selection, selectionArgs) : 0;
            } else if (Intrinsics.areEqual(pathSecond, path)) {
                SQLiteDatabase db = primaryWritableDb();
                return db != null ? db.update(StringDecryptor.decrypt(""), values, selection, selectionArgs) : 0;
            } else if (Intrinsics.areEqual(pathThird, path)) {
                SQLiteDatabase db = secondaryWritableDb();
                return db != null ? db.update(StringDecryptor.decrypt(""), values, selection, selectionArgs) : 0;
            } else if (Intrinsics.areEqual(pathFourth, path)) {
                SQLiteDatabase db = tertiaryWritableDb();
                return db != null ? db.update(StringDecryptor.decrypt(""), values, selection, selectionArgs) : 0;
            }
        } catch (SQLException e) {
            // Ошибки БД игнорируются
        }
        return 0;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
