/*
 * Finds the concrete class bound to a generic parameter by reading an object's declared generic
 * interfaces at run time and walking down nested type arguments.
 */
package com.obraren.tool.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Resolves a generic type argument of an object's class, following a path of type arguments.
 */
public class TypeUtils {

    /** One step of the path: the nesting level and the index of the type argument at that level. */
    public static class TypeArg {
        public final int level;
        public final int index;

        public TypeArg(int level, int index) {
            this.level = level;
            this.index = index;
        }
    }

    /**
     * Starts at generic interface {@code interfaceIndex} of {@code obj}'s class and descends through
     * the type arguments that {@code path} names; returns the class found at the end.
     */
    public static Class resolveTypeArg(Object obj, int interfaceIndex, List<TypeArg> path) {
        // Only interfaces declared directly on the object's class are seen, not a superclass's. An
        // interfaceIndex past the end throws ArrayIndexOutOfBoundsException.
        Type type = obj.getClass().getGenericInterfaces()[interfaceIndex];
        for (TypeArg arg : path) {
            // A raw or plain type has no arguments to descend into, so the walk stops early and
            // the remaining steps are ignored; only index is read, never level.
            if (!(type instanceof ParameterizedType)) {
                break;
            }
            type = ((ParameterizedType) type).getActualTypeArguments()[arg.index];
        }
        // Example: for Callback<List<String>> with path [(0,0)], the walk ends on List<String>,
        // which resolves to its raw type List. A type variable or wildcard falls back to
        // Object.class.
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class) type : Object.class;
    }
}
