// Part of the Firebase Realtime Database stand-in (the role of the SDK's internal class mapper): turns objects into the
// plain stored tree and back. Stored: key-ordered maps (integer keys first, numerically), String, Boolean, Long, Double
// (integral numbers become Long); lists and arrays are stored as maps keyed "0", "1", ...; ServerValue.TIMESTAMP
// becomes the current time. Beans map through public getters (getX/isX), setters (setX) and public non-transient
// fields, property names being the accessor name less its prefix with its leading capitals lowered.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    private ValueMapper() {
    }

    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = intKey(a), y = intKey(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    static Map<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object plain) {
        if (!(plain instanceof Map)) return plain;
        Map<String, Object> out = newMap();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) plain).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    // ---- object -> plain ----

    static Object toPlain(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        // Characters become strings here, whereas the SDK's mapper throws a DatabaseException for
        // them.
        if (o instanceof Character || o instanceof Enum) return o instanceof Enum ? ((Enum<?>) o).name() : o.toString();
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.2e18 ? (Object) (long) d : (Object) d;
        }
        // Short and Byte values are stored as Long here, whereas the SDK's mapper rejects them
        // with a DatabaseException.
        if (o instanceof Number) return ((Number) o).longValue();
        Map<String, Object> out = newMap();
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            // The timestamp comes from the device clock at once, whereas in the SDK the server
            // puts in its own time when the write reaches it.
            if (m.size() == 1 && "timestamp".equals(m.get(".sv"))) return System.currentTimeMillis();
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!(e.getKey() instanceof String))
                    throw new DatabaseException("Maps with non-string keys are not supported");
                putPlain(out, (String) e.getKey(), e.getValue());
            }
        } else if (o instanceof Collection) {
            int i = 0;
            // Any Collection, a Set included, is stored in iteration order here, whereas the SDK's
            // mapper accepts only Lists and throws for other collections.
            for (Object item : (Collection<?>) o) putPlain(out, String.valueOf(i++), item);
        } else if (o.getClass().isArray()) {
            // Arrays are stored like lists here, whereas the SDK's mapper throws for arrays and
            // asks for Lists instead.
            for (int i = 0; i < Array.getLength(o); i++) putPlain(out, String.valueOf(i), Array.get(o, i));
        } else {
            try {
                for (Map.Entry<String, Object> p : properties(o.getClass(), true).entrySet()) {
                    Object accessor = p.getValue();
                    putPlain(out, p.getKey(), accessor instanceof Method ? ((Method) accessor).invoke(o) : ((Field) accessor).get(o));
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not serialize object of type " + o.getClass().getName() + ": " + e);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static void putPlain(Map<String, Object> out, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) out.put(key, plain);
    }

    // ---- plain -> object ----

    /** The value as getValue() answers it: HashMap for objects, ArrayList for index-keyed maps, else the leaf. */
    @SuppressWarnings("unchecked")
    static Object toRaw(Object plain) {
        if (!(plain instanceof Map)) return plain;
        Map<String, Object> m = (Map<String, Object>) plain;
        List<Object> list = asList(m, true);
        if (list != null) return list;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), toRaw(e.getValue()));
        return out;
    }

    /** An index-keyed map as a list (gaps as null); null when the keys are not indexes (or too sparse, if dense). */
    private static List<Object> asList(Map<String, Object> m, boolean dense) {
        int max = -1;
        for (String k : m.keySet()) {
            Integer i = intKey(k);
            if (i == null || i < 0) return null;
            max = Math.max(max, i);
        }
        if (dense && max >= 2 * m.size()) return null;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(toRaw(m.get(String.valueOf(i))));
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object plain, Type type) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        if (type instanceof TypeVariable) type = Object.class;
        if (plain == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, Object> e : plainMap(plain, raw).entrySet())
                    out.put(e.getKey(), convert(e.getValue(), args[1]));
                return out;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> items = asList(plainMap(plain, raw), false);
                if (items == null) throw new DatabaseException("Expected a List while deserializing, but got a map");
                List<Object> out = new ArrayList<>();
                for (Object item : items) out.add(convert(item, args[0]));
                return out;
            }
            return convert(plain, raw);
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class || ((c == Map.class || c == List.class || c == Collection.class) && plain instanceof Map))
            return toRaw(plain);
        if (c == String.class) return cast(plain, String.class, c);
        if (c == Boolean.class || c == boolean.class) return cast(plain, Boolean.class, c);
        if (c == Integer.class || c == int.class) {
            double d = cast(plain, Number.class, c).doubleValue();
            if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE)
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + plain);
            return ((Number) plain).intValue();
        }
        if (c == Long.class || c == long.class) return cast(plain, Number.class, c).longValue();
        if (c == Double.class || c == double.class) return cast(plain, Number.class, c).doubleValue();
        if (c == Float.class || c == float.class) return cast(plain, Number.class, c).floatValue();
        if (c.isEnum()) return Enum.valueOf((Class<Enum>) c, cast(plain, String.class, c));
        Map<String, Object> m = plainMap(plain, c);
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            Map<String, Object> setters = properties(c, false);
            Map<String, Object> byLower = new HashMap<>();
            for (Map.Entry<String, Object> p : setters.entrySet()) byLower.put(p.getKey().toLowerCase(), p.getValue());
            for (Map.Entry<String, Object> e : m.entrySet()) {
                // A stored key with no matching setter or field is skipped without notice here,
                // whereas the SDK's mapper logs a warning for it.
                Object accessor = setters.containsKey(e.getKey()) ? setters.get(e.getKey()) : byLower.get(e.getKey().toLowerCase());
                if (accessor instanceof Method) {
                    Method set = (Method) accessor;
                    set.invoke(bean, convert(e.getValue(), set.getGenericParameterTypes()[0]));
                } else if (accessor instanceof Field) {
                    Field f = (Field) accessor;
                    f.set(bean, convert(e.getValue(), f.getGenericType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize object of type " + c.getName() + ": " + e);
        }
    }

    private static <T> T cast(Object plain, Class<T> want, Class<?> target) {
        if (!want.isInstance(plain))
            throw new DatabaseException("Failed to convert value of type " + plain.getClass().getName() + " to " + target.getName());
        return want.cast(plain);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> plainMap(Object plain, Class<?> target) {
        if (!(plain instanceof Map))
            throw new DatabaseException("Can't convert object of type " + plain.getClass().getName() + " to type " + target.getName());
        return (Map<String, Object>) plain;
    }

    /** Property name -> getter (or setter) Method, or public field. */
    private static Map<String, Object> properties(Class<?> c, boolean getters) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Field f : c.getFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && (getters || !Modifier.isFinal(mod)))
                out.put(f.getName(), f);
        }
        for (Method m : c.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.getDeclaringClass() == Object.class) continue;
            String n = m.getName();
            String prefix = getters
                    ? (n.startsWith("get") && n.length() > 3 && m.getParameterTypes().length == 0 && m.getReturnType() != void.class ? "get"
                    : n.startsWith("is") && n.length() > 2 && m.getParameterTypes().length == 0
                    && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class) ? "is" : null)
                    : (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1 ? "set" : null);
            if (prefix == null) continue;
            char[] name = n.substring(prefix.length()).toCharArray();
            for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) name[i] = Character.toLowerCase(name[i]);
            // When getX and isX give the same name, the later one silently replaces the earlier
            // here, whereas the SDK's mapper throws on conflicting getters.
            out.put(new String(name), m);
        }
        return out;
    }
}
