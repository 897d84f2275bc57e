// Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm, not served by the registry): builds the SELECT that
// LiteOrm.query runs. Column names are written into the SQL; every value goes in as a parameter.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return appendWhere(column, "=", value);
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        return appendWhere(column, ">", value);
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        where.append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            whereArgs.add(toArg(values[i]));
        }
        where.append(')');
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> whereAppendOr() {
        where.append(" OR ");
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column, " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column, " DESC");
    }

    public QueryBuilder<T> limit(int start, int length) {
        return limit(start + "," + length);
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    /** The SELECT over the given table; its parameters are {@link #getArgs()}. */
    public String createSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return whereArgs.toArray(new String[0]);
    }

    private QueryBuilder<T> appendWhere(String column, String operator, Object value) {
        if (value == null) {
            where.append(column).append(operator.equals("=") ? " IS NULL" : operator + " NULL");
        } else {
            where.append(column).append(operator).append('?');
            whereArgs.add(toArg(value));
        }
        return this;
    }

    private static String toArg(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
    }

    private QueryBuilder<T> appendOrder(String column, String direction) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(column).append(direction);
        return this;
    }
}
