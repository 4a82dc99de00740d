/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: the base of a model whose
 * rows live in its table (see LitePal).
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** the row's id, once saved or read */
    public transient long baseObjId;

    /** Adds the row, or updates it when this model was saved or read before. */
    public boolean save() {
        if (baseObjId > 0) {
            return LitePal.database(getClass()).update(getClass().getSimpleName(), LitePal.values(this), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePal.database(getClass()).insert(getClass().getSimpleName(), null, LitePal.values(this));
        return baseObjId > 0;
    }

    /** Updates the rows that the conditions (a where clause, then its arguments) find, or adds one if none. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions.length > 0 && LitePal.database(getClass()).update(getClass().getSimpleName(), LitePal.values(this),
                LitePal.clause(conditions), LitePal.arguments(conditions)) > 0) {
            return true;
        }
        return save();
    }
}
