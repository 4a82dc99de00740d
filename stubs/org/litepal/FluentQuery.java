/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: a query on a model's table,
 * read back into models (see LitePal).
 */
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Selects rows from the model's table by the where clause and order, and builds one model per row
 * by reflection. This stub fills only String, boolean, long, int, double and float fields; LitePal
 * also reads short and char fields.
 */
public class FluentQuery {
    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = LitePal.database(modelClass).query(modelClass.getSimpleName(), null,
                LitePal.clause(conditions), LitePal.arguments(conditions), null, null, order)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                model.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : LitePal.columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    } else if (type == long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == int.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == float.class) {
                        field.set(model, cursor.getFloat(index));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }
}
