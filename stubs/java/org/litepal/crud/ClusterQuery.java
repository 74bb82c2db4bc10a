// Stand-in for LitePal's org.litepal.crud.ClusterQuery, which no registry here serves: the query that
// DataSupport.where(...) starts, narrowed by order and limit, ended by find or count.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    String[] conditions = new String[0];
    private String order;
    private String limit;

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        Cursor cursor = DataSupport.database(modelClass).query(modelClass.getSimpleName(), null, clause(),
                DataSupport.args(conditions), null, null, order, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(DataSupport.read(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public int count(Class<?> modelClass) {
        Cursor cursor = DataSupport.database(modelClass).rawQuery("SELECT COUNT(*) FROM " + modelClass.getSimpleName()
                + (clause() == null ? "" : " WHERE " + clause()), DataSupport.args(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private String clause() {
        return conditions.length > 0 ? conditions[0] : null;
    }
}
