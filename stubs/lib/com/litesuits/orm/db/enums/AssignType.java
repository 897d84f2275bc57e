// Stand-in for LiteOrm's AssignType (com.litesuits.orm, not served by the registry): who assigns a primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The app sets the key before the object is saved. */
    BY_MYSELF
}
