/** Stand-in for Firestore's class mapper: turns models into stored fields through their getters and back through their setters. */
package com.google.firebase.firestore;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mapper {
    private Mapper() {}

    /** A model, map or list as stored values: whole numbers as Long, decimals as Double, models as maps. */
    @SuppressWarnings("unchecked")
    static Object serialize(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Long || o instanceof Double) return o;
        if (o instanceof Date) return new Date(((Date) o).getTime());
        // Short and Byte are widened to Long here, whereas Firestore's mapper rejects them.
        if (o instanceof Integer || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Keys of any type become strings, while Firestore's mapper only accepts maps with
            // string keys.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) map.put(String.valueOf(e.getKey()), serialize(e.getValue()));
            return map;
        }
        if (o instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<Object>) o) list.add(serialize(item));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        // Only public getters are read; Firestore's mapper also writes public fields.
        for (Method m : beanMethods(o.getClass())) {
            String name = property(m);
            if (name == null || marked(o.getClass(), m, name, Exclude.class) || marked(o.getClass(), m, name, DocumentId.class)) continue;
            try {
                Object value = m.invoke(o);
                // A null @ServerTimestamp date becomes the device's current time at once, whereas
                // Firestore leaves it for the server to fill with the write time.
                if (value == null && marked(o.getClass(), m, name, ServerTimestamp.class)) value = new Date();
                map.put(name, serialize(value));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not serialize " + name + " of " + o.getClass().getName(), e);
            }
        }
        return map;
    }

    static Map<String, Object> copy(Map<String, Object> data) {
        return data == null ? null : asMap(serialize(data));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type, String id) {
        T object = type.cast(deserialize(data, type));
        for (Method m : beanMethods(type)) {
            String name = property(m);
            if (name != null && marked(type, m, name, DocumentId.class)) set(object, name, id);
        }
        return object;
    }

    private static Object deserialize(Object value, Type type) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == null) return raw.isPrimitive() ? (raw == boolean.class ? Boolean.FALSE : deserialize(0L, raw)) : null;
        if (raw == boolean.class) return value;
        // Values are narrowed into int without a range check, where Firestore's mapper throws for
        // a long outside the int range.
        if (raw == int.class || raw == Integer.class) return ((Number) value).intValue();
        if (raw == long.class || raw == Long.class) return ((Number) value).longValue();
        if (raw == double.class || raw == Double.class) return ((Number) value).doubleValue();
        if (raw == float.class || raw == Float.class) return ((Number) value).floatValue();
        if (raw == short.class || raw == Short.class) return ((Number) value).shortValue();
        if (raw.isEnum()) return enumValue(raw, value.toString());
        if (Collection.class.isAssignableFrom(raw)) {
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) list.add(deserialize(o, item));
            return list;
        }
        if (raw.isInstance(value)) return value;
        if (!(value instanceof Map)) throw new RuntimeException("Could not convert " + value + " to " + raw.getName());
        try {
            Object object = raw.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> e : asMap(value).entrySet()) {
                Method setter = setter(raw, e.getKey());
                // Stored fields with no matching setter are skipped silently whether or not the
                // model has @IgnoreExtraProperties, where Firestore's mapper warns about them;
                // public fields are never set.
                if (setter != null && !marked(raw, null, e.getKey(), Exclude.class)) {
                    setter.invoke(object, deserialize(e.getValue(), setter.getGenericParameterTypes()[0]));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + raw.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    private static void set(Object object, String name, Object value) {
        try {
            Method setter = setter(object.getClass(), name);
            if (setter != null) setter.invoke(object, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : beanMethods(type)) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) return m;
        }
        return null;
    }

    /** The public methods the model's classes declare, leaving out what interfaces and Object bring. */
    private static List<Method> beanMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (Modifier.isPublic(m.getModifiers()) && !m.isBridge()) methods.add(m);
            }
        }
        return methods;
    }

    /** The stored name of a bean getter (getTitle, isDone), or null when the method is none. */
    private static String property(Method m) {
        String n = m.getName();
        if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                || m.getReturnType() == void.class) return null;
        int start = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : -1;
        if (start < 0 || n.length() == start || !Character.isUpperCase(n.charAt(start))) return null;
        return Character.toLowerCase(n.charAt(start)) + n.substring(start + 1);
    }

    /** Whether the getter, or a field of the property's name in the class or its parents, carries the annotation. */
    private static boolean marked(Class<?> type, Method getter, String name, Class<? extends java.lang.annotation.Annotation> a) {
        if (getter != null && getter.isAnnotationPresent(a)) return true;
        if (getter == null) {
            Method g = getter(type, name);
            if (g != null && g.isAnnotationPresent(a)) return true;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && ((AnnotatedElement) f).isAnnotationPresent(a)) return true;
            }
        }
        return false;
    }

    private static Method getter(Class<?> type, String name) {
        for (Method m : beanMethods(type)) {
            if (name.equals(property(m))) return m;
        }
        return null;
    }
}
