// Part of the Cloud Firestore stand-in (see FirebaseFirestore): turns what callers write (maps,
// beans, lists, numbers, dates, FieldValue) into stored values, orders stored values the way the
// real database does, and fills beans back from stored maps for toObject().
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {

    private Values() {
    }

    // ---- writing ----

    /** Stored form: Long, Double, String, Boolean, Timestamp, List, Map (String keys) or null. */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp) {
            return v;
        }
        if (v instanceof FieldValue) {
            return serverTime();
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Date) {
            return new Timestamp((Date) v);
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            // A FieldValue inside a list becomes the write time here, whereas the real Firestore
            // refuses a server timestamp inside an array with IllegalArgumentException.
            for (Object o : (Collection<?>) v) out.add(normalize(o));
            return out;
        }
        // Anything else, including a Java array or a DocumentReference, is written as a bean of
        // its public getters and fields. An array has none of its own, so it is stored as an empty
        // map. A DocumentReference is stored as the map {id}. The real mapper throws for arrays
        // and stores a DocumentReference as a reference value.
        return toMap(v);
    }

    private static Timestamp lastServerTime;

    /**
     * The write time. Each is later than the one before, as the server's are for writes made in
     * turn, even when the clock has not moved (a frozen test clock, two writes in a millisecond).
     */
    private static synchronized Timestamp serverTime() {
        Timestamp now = Timestamp.now();
        if (lastServerTime != null && now.compareTo(lastServerTime) <= 0) {
            long seconds = lastServerTime.getSeconds();
            int nanos = lastServerTime.getNanoseconds() + 1000;
            if (nanos >= 1_000_000_000) {
                seconds++;
                nanos -= 1_000_000_000;
            }
            now = new Timestamp(seconds, nanos);
        }
        lastServerTime = now;
        return now;
    }

    /** A map's entries, or a bean's public getters and fields, in stored form. */
    static Map<String, Object> toMap(Object v) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be Strings: " + e.getKey());
                }
                out.put((String) e.getKey(), normalize(e.getValue()));
            }
            return out;
        }
        try {
            for (Method m : v.getClass().getMethods()) {
                String name = getterName(m);
                if (name != null) {
                    out.put(name, normalize(m.invoke(v)));
                }
            }
            for (Field f : v.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)
                        && !out.containsKey(f.getName())) {
                    out.put(f.getName(), normalize(f.get(v)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + v.getClass().getName(), e);
        }
        return out;
    }

    private static String getterName(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getDeclaringClass() == Object.class || m.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class) {
            return decapitalize(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return decapitalize(n.substring(2));
        }
        return null;
    }

    private static String decapitalize(String s) {
        // Only the first letter is lowered, so getURL gives the name uRL. The real mapper lowers
        // the whole leading run of capitals and gives url, so stored names differ for such
        // properties.
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** Sets a value at a dotted path, copying the maps on the way so stored ones stay unchanged. */
    @SuppressWarnings("unchecked")
    static void setPath(Map<String, Object> root, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = map.get(parts[i]);
            Map<String, Object> copy = child instanceof Map
                    ? new LinkedHashMap<>((Map<String, Object>) child) : new LinkedHashMap<>();
            map.put(parts[i], copy);
            map = copy;
        }
        map.put(parts[parts.length - 1], value);
    }

    // ---- reading ----

    static Object getPath(Map<String, Object> data, String path) {
        Object v = data;
        for (String part : path.split("\\.")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    static boolean hasPath(Map<String, Object> data, String path) {
        Object v = data;
        for (String part : path.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(part)) return false;
            v = ((Map<?, ?>) v).get(part);
        }
        return true;
    }

    /** A deep copy of a stored value, so callers cannot change what is stored. */
    static Object copy(Object v) {
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(copy(o));
            return out;
        }
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
        return v;
    }

    static <T> T toBean(Map<String, Object> data, Class<T> type) {
        T bean;
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor", e);
        }
        Map<String, List<Method>> setters = new HashMap<>();
        for (Method m : type.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers()) && !m.isAnnotationPresent(Exclude.class)) {
                String key = decapitalize(n.substring(3));
                if (!setters.containsKey(key)) setters.put(key, new ArrayList<>());
                setters.get(key).add(m);
            }
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            try {
                List<Method> candidates = setters.get(e.getKey());
                if (candidates != null) {
                    setWithFirstThatFits(bean, candidates, e.getValue());
                    continue;
                }
                Field f = type.getField(e.getKey());
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)
                        && !(e.getValue() == null && f.getType().isPrimitive())) {
                    f.set(bean, convert(e.getValue(), f.getGenericType()));
                }
            } catch (NoSuchFieldException ignored) {
                // A stored field the bean has no place for is skipped, as the real client does.
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not set field '" + e.getKey() + "' on " + type.getName(), ex);
            } catch (RuntimeException ex) {
                throw new RuntimeException("Could not deserialize field '" + e.getKey() + "' of "
                        + type.getName() + ": " + ex.getMessage(), ex);
            }
        }
        return bean;
    }

    private static void setWithFirstThatFits(Object bean, List<Method> setters, Object value)
            throws ReflectiveOperationException {
        RuntimeException firstError = null;
        for (Method m : setters) {
            if (value == null && m.getParameterTypes()[0].isPrimitive()) {
                return;
            }
            Object converted;
            try {
                converted = convert(value, m.getGenericParameterTypes()[0]);
            } catch (RuntimeException e) {
                if (firstError == null) firstError = e;
                continue;
            }
            m.invoke(bean, converted);
            return;
        }
        throw firstError;
    }

    /** A stored value as the given Java type; numbers are converted to the wanted width. */
    private static Object convert(Object v, Type type) {
        Class<?> raw = rawClass(type);
        if (v == null || raw == Object.class) {
            return copy(v);
        }
        if (raw == String.class && v instanceof String) return v;
        if ((raw == boolean.class || raw == Boolean.class) && v instanceof Boolean) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            // Narrowing is silent here: a stored Long beyond the int range wraps, e.g. 3000000000
            // becomes -1294967296. The real mapper throws for a value out of the 32-bit range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == Number.class) return n;
        }
        if (v instanceof Timestamp) {
            if (raw == Timestamp.class) return v;
            if (raw == Date.class) return ((Timestamp) v).toDate();
        }
        if (raw.isEnum() && v instanceof String) {
            for (Object c : raw.getEnumConstants()) {
                if (((Enum<?>) c).name().equals(v)) return c;
            }
        }
        if (v instanceof List && raw.isAssignableFrom(ArrayList.class)) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(convert(o, typeArgument(type, 0)));
            return out;
        }
        if (v instanceof Map && raw.isAssignableFrom(HashMap.class)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                out.put((String) e.getKey(), convert(e.getValue(), typeArgument(type, 1)));
            }
            return out;
        }
        if (v instanceof Map && !raw.isPrimitive() && !raw.isInterface() && !raw.getName().startsWith("java.")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) v;
            return toBean(map, raw);
        }
        throw new RuntimeException("Failed to convert value of type " + v.getClass().getName()
                + " to " + raw.getName());
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return rawClass(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) return rawClass(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type t, int i) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (i < args.length) return args[i];
        }
        return Object.class;
    }

    // ---- ordering ----

    static boolean contains(List<?> list, Object value) {
        for (Object o : list) {
            if (compare(o, value) == 0) return true;
        }
        return false;
    }

    /** Real database order: null, booleans, numbers, timestamps, strings, lists, maps. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return compareNumbers((Number) a, (Number) b);
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return compareStrings((String) a, (String) b);
            case 5:
                return compareLists((List<?>) a, (List<?>) b);
            case 6:
                return compareLists(sortedEntries((Map<?, ?>) a), sortedEntries((Map<?, ?>) b));
            default:
                return 0;
        }
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        if (v instanceof Map) return 6;
        return 7;
    }

    private static int compareNumbers(Number a, Number b) {
        if (a instanceof Long && b instanceof Long) return Long.compare(a.longValue(), b.longValue());
        double x = a.doubleValue(), y = b.doubleValue();
        // NaN sorts before every other number and equals itself, as in the real database.
        if (Double.isNaN(x) || Double.isNaN(y)) return Boolean.compare(!Double.isNaN(x), !Double.isNaN(y));
        return x < y ? -1 : (x > y ? 1 : 0);
    }

    /** By code point, which matches the real database's UTF-8 byte order. */
    private static int compareStrings(String a, String b) {
        int i = 0, j = 0;
        while (i < a.length() && j < b.length()) {
            int ca = a.codePointAt(i), cb = b.codePointAt(j);
            if (ca != cb) return Integer.compare(ca, cb);
            i += Character.charCount(ca);
            j += Character.charCount(cb);
        }
        return Integer.compare(a.length() - i, b.length() - j);
    }

    private static int compareLists(List<?> a, List<?> b) {
        Iterator<?> x = a.iterator(), y = b.iterator();
        while (x.hasNext() && y.hasNext()) {
            int c = compare(x.next(), y.next());
            if (c != 0) return c;
        }
        return Boolean.compare(x.hasNext(), y.hasNext());
    }

    private static List<Object> sortedEntries(Map<?, ?> map) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<?, ?> e : new TreeMap<>(map).entrySet()) {
            out.add(e.getKey());
            out.add(e.getValue());
        }
        return out;
    }
}
