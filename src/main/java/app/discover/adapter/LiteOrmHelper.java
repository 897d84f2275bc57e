/*
 * Lazily opens a single LiteOrm database at version 2 and hands it out through a process-wide
 * singleton. init stores the context and tries to open the database. getLiteOrm retries the open
 * whenever no instance exists yet, for example after a locked-database failure. The helper
 * registers itself as the version update listener.
 */
package app.discover.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;

public class LiteOrmHelper implements SQLiteHelper.OnUpdateListener {
    private Context context;
    private static volatile LiteOrmHelper instance;
    private static LiteOrm liteOrm;

    public static LiteOrmHelper getInstance() {
        // Double-checked locking on the volatile field creates at most one helper.
        if (instance == null) {
            synchronized (LiteOrmHelper.class) {
                if (instance == null) {
                    instance = new LiteOrmHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        createDatabase(context);
    }

    private void createDatabase(Context context) {
        if (context == null) {
            return;
        }

        // liteOrm is static, so once it is opened, later init calls with another context do not
        // reopen it. The application context is passed so no activity is held by the config.
        if (liteOrm == null) {
            DataBaseConfig config = new DataBaseConfig(context.getApplicationContext(), "novelplus.db");
            config.dbVersion = 2; // 设置数据库版本号
            config.onUpdateListener = this; // 设置数据库版本更新监听器
            try {
                liteOrm = LiteOrm.newSingleInstance(config);
                liteOrm.setDebugged(false); // 关闭日志
            } catch (SQLiteDatabaseLockedException e) {
                e.printStackTrace();
            }
        }
    }

    public LiteOrm getLiteOrm() {
        // Before init the context is null, so createDatabase returns at once and this returns
        // null.
        if (liteOrm == null) {
            createDatabase(context);
        }
        return liteOrm;
    }

    /**
     * @see SQLiteHelper.OnUpdateListener#onUpdate(SQLiteDatabase, int, int)
     */
    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
