/*
 * Static helpers that read, write and invoke fields, methods and constructors by name, whatever
 * their access modifiers. Each helper first resolves the member through findField or findMethod,
 * which search from a starting class up its superclass chain, and then calls setAccessible(true)
 * before get, set or invoke. Interfaces are never searched, and method lookup needs the exact
 * parameter types. getStaticInstanceNames lists the static fields whose type is the class itself,
 * as sorted strings.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.telemetry.Log;

public class ReflectUtil {
   
    /**
     * The search starts at cls rather than at the instance's runtime class, so the field may be
     * declared on any class that cls extends. The cast to T is unchecked, so a wrong T only fails
     * where the caller assigns the result.
     */
    public static <T> T getFieldValue(Class<?> cls, Object instance, String fieldName) throws Exception {
        Field field = findField(cls, fieldName);
        field.setAccessible(true);
        return (T) field.get(instance);
    }
    
    /**
     * The lookup starts at the runtime class of instance, so a field declared in any of its
     * superclasses is found too.
     */
    public static void setFieldValue(Object instance, String fieldName, Object value) throws Exception {
        Field field = findField(instance.getClass(), fieldName);
        field.setAccessible(true);
        field.set(instance, value);
    }


    /**
     * A null target works only because the resolved field must be static; an instance field here
     * makes Field.set throw.
     */
    public static void setStaticFieldValue(Class<?> cls, String fieldName, Object value) throws Exception {
        Field field = findField(cls, fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * paramTypes must match the declared types exactly, with no widening or boxing: a method
     * taking int needs int.class, not Integer.class. Exceptions thrown by the target method arrive
     * wrapped in InvocationTargetException.
     */
    public static <T> T invokeMethod(Object instance, String methodName,
            Class<?>[] paramTypes, Object... args) throws Exception {
        Method method = findMethod(instance.getClass(), methodName, paramTypes);
        method.setAccessible(true);
        return (T) method.invoke(instance, args);
    }

    public static <T> T invokeStaticMethod(Class<?> cls, String methodName,
            Class<?>[] paramTypes, Object... args) throws Exception {
        Method method = findMethod(cls, methodName, paramTypes);
        method.setAccessible(true);
        return (T) method.invoke(null, args);
    }
 
    /**
     * Needs a no-argument constructor declared on cls itself; constructors are not inherited, so
     * no superclass is searched.
     */
    public static <T> T newInstance(Class<T> cls) throws Exception {
        Constructor<T> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    /**
     * The first class up the chain that declares the name wins, so a subclass field hides a
     * same-named superclass field. The loop ends after Object, whose superclass is null.
     */
    public static Field findField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        Class<?> current = cls;
        while (current != null) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /**
     * An overload with other parameter types does not match, and the search moves on to the
     * superclass.
     */
    public static Method findMethod(Class<?> cls, String methodName,
            Class<?>... paramTypes) throws NoSuchMethodException {
        Class<?> current = cls;
        while (current != null) {
            try {
                return current.getDeclaredMethod(methodName, paramTypes);
            } catch (NoSuchMethodException e) {
                current = current.getSuperclass();
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    /**
     * Each hop looks up the field on the runtime class of the current value. For example,
     * getFieldChain(a, "b", "c") reads a.b and then a.b.c, and returns null rather than throwing
     * if a.b is null. With no names it returns root.
     */
    public static <T> T getFieldChain(Object root, String... fieldNames) throws Exception {
        Object current = root;
        for (String name : fieldNames) {
            if (current == null) return null;
            Field f = findField(current.getClass(), name);
            f.setAccessible(true);
            current = f.get(current);
        }
        return (T) current;
    }

    /**
     * The declared type must equal cls exactly, so fields typed as a subclass are skipped. On any
     * failure the error is logged and the names collected so far are still sorted and returned.
     */
    public static String[] getStaticInstanceNames(Class<?> cls) {
        List<String> names = new ArrayList<String>();
        try {
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == cls) {
                    f.setAccessible(true);
                    Object v = f.get(null);
                    if (v != null) names.add(v.toString());
                }
            }
        } catch (Exception e) {
            Log.exception("17q3f","reflection-names",e);
        }
        Collections.sort(names);
        return names.toArray(new String[0]);
    }
}
