package app.discover.adapter;

/** The SQL of TaskDatabase's table (its statements are hidden strings, as the database's own are). */
public enum DbSchema {
    TableSql;

    /** The statement that creates the table. */
    public final String getCreateStatement() {
        return StringDecryptor.decrypt("");
    }
}
