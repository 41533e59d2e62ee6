/*
 * declaringClass must be the class that declares the field, since getDeclaredField doesn't search
 * superclasses; lookup and access failures go to the caller, and a static field accepts a null
 * target.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

/** Reflective field reads, for ad SDK objects whose data has no public getter. */
public final class FieldHelp {

    private FieldHelp() {
    }

    /** Reads the field {@code name} that {@code declaringClass} declares, from {@code target}. */
    public static Object getField(Object target, Class<?> declaringClass, String name)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = declaringClass.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
