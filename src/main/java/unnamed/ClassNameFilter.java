/*
 * The constructor collects the field names once. getDeclaredFields leaves out inherited fields, so
 * a property declared only in a superclass is dropped, as is any name with no field behind it.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** A fastjson filter that lets through only the properties that the given class itself declares. */
public class ClassNameFilter implements PropertyFilter {
    private final Set<String> names = new HashSet<>();

    public ClassNameFilter(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            names.add(field.getName());
        }
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        return names.contains(name);
    }
}
