/*
 * Null-or-empty checks for maps and lists, plus a reflective test of whether an object's own
 * fields all hold null.
 */
package com.obraren.tool.utils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class EmptyUtils {
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isAllFieldsNull(Object object) {
        if (object == null) {
            return true;
        }

        Class<?> objClass = object.getClass();
        Field[] fields = objClass.getDeclaredFields();
        // Only fields declared by the runtime class are read, not inherited ones. Static fields
        // count too, and any primitive field boxes to non-null, so it makes the result false. A
        // field that cannot be read counts as null.
        for (Field field : fields) {
            field.setAccessible(true);
            Object value = null;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (value != null) {
                return false;
            }
        }
        return true;
    }

    public static boolean isListEmpty(List<Object> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }
}
