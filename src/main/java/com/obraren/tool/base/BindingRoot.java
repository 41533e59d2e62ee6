/*
 * Looks up a public no-argument getRoot on the binding's runtime class by reflection and calls it,
 * so both base classes accept any binding type.
 */
package com.obraren.tool.base;

import android.view.View;

/**
 * The hand-written view bindings have no common interface (androidx viewbinding is not served): the
 * bases reach a binding's root through its getRoot() method.
 */
public final class BindingRoot {
    private BindingRoot() {
    }

    public static View of(Object binding) {
        try {
            return (View) binding.getClass().getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as getRoot being absent or not public, becomes an
            // unchecked exception that names the object.
            throw new IllegalArgumentException("not a view binding: " + binding, e);
        }
    }
}
