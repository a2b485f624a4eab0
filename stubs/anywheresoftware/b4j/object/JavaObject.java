// Stand-in for the B4X JavaObject library (not served by any registry), written from this project's call sites: calls methods and
// reads fields by name through reflection. RunMethod picks the method by name and by the arguments' types (numbers convert to the
// parameter's numeric type); a static JavaObject (InitializeStatic) calls static methods of its class.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    private boolean isStatic;

    /** The class named (nested classes may be written with '.'), for its static members. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classFor(className));
        isStatic = true;
        return this;
    }

    /** A new instance of className made with the constructor that fits args. */
    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> c = classFor(className);
        Object[] a = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++)
        for (Constructor<?> k : c.getConstructors()) {
            Object[] converted = fit(k.getParameterTypes(), a, pass == 0);
            if (converted != null) {
                try {
                    setObject(k.newInstance(converted));
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
                isStatic = false;
                return this;
            }
        }
        throw new NoSuchMethodException("No constructor of " + className + " fits the arguments.");
    }

    /** The current context: the activity in front, else the service or application of ba. */
    public JavaObject InitializeContext(BA ba) {
        Object c = ba.context;
        if (ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
            c = ba.sharedProcessBA.activityBA.get().activity;
        else if (ba.activity != null)
            c = ba.activity;
        else if (ba.service != null)
            c = ba.service;
        setObject(c);
        isStatic = false;
        return this;
    }

    private Class<?> targetClass() {
        return isStatic ? (Class<?>) getObject() : getObject().getClass();
    }

    private Object target() {
        return isStatic ? null : getObject();
    }

    static Class<?> classFor(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    public Object GetField(String name) throws Exception {
        for (Class<?> c = targetClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Modifier.isStatic(f.getModifiers()) ? null : target());
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls the method name whose parameters fit args (null = no arguments) and returns its result. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        ArrayList<Method> methods = candidates(targetClass(), name);
        for (int pass = 0; pass < 2; pass++) {
            for (Method m : methods) {
                if (isStatic && !Modifier.isStatic(m.getModifiers()))
                    continue;
                Object[] converted = fit(m.getParameterTypes(), a, pass == 0);
                if (converted == null)
                    continue;
                try {
                    return m.invoke(target(), converted);
                } catch (InvocationTargetException e) {
                    throw unwrap(e);
                }
            }
        }
        throw new NoSuchMethodException(targetClass().getName() + "." + name + " with " + a.length + " fitting argument(s)");
    }

    /** Methods named name: the public ones (through public types), then those declared on the class and its superclasses. */
    private static ArrayList<Method> candidates(Class<?> c, String name) {
        ArrayList<Method> r = new ArrayList<Method>();
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                r.add(accessible(m));
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            for (Method m : k.getDeclaredMethods())
                if (m.getName().equals(name) && !r.contains(m)) {
                    m.setAccessible(true);
                    r.add(m);
                }
        return r;
    }

    /** A public method of a non-public class is called through the public interface or superclass declaring it. */
    private static Method accessible(Method m) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers()))
            return m;
        for (Class<?> k = m.getDeclaringClass(); k != null; k = k.getSuperclass()) {
            for (Class<?> i : k.getInterfaces()) {
                try {
                    return i.getMethod(m.getName(), m.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    // not declared by this interface
                }
            }
            if (k != m.getDeclaringClass() && Modifier.isPublic(k.getModifiers())) {
                try {
                    return k.getMethod(m.getName(), m.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    // not declared here
                }
            }
        }
        m.setAccessible(true);
        return m;
    }

    /** args converted to the parameter types, or null when they do not fit; strict: numbers only to their own primitive type. */
    private static Object[] fit(Class<?>[] types, Object[] args, boolean strict) {
        if (types.length != args.length)
            return null;
        Object[] r = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            Class<?> t = types[i];
            if (a == null) {
                if (t.isPrimitive())
                    return null;
                r[i] = null;
            } else if (t.isPrimitive()) {
                Object v = primitive(t, a, strict);
                if (v == null)
                    return null;
                r[i] = v;
            } else if (t.isInstance(a))
                r[i] = a;
            else
                return null;
        }
        return r;
    }

    private static Object primitive(Class<?> t, Object a, boolean strict) {
        if (t == boolean.class)
            return a instanceof Boolean ? a : null;
        if (t == char.class)
            return a instanceof Character ? a : null;
        if (!(a instanceof Number))
            return null;
        if (strict && !(t == int.class && a instanceof Integer || t == long.class && a instanceof Long || t == double.class && a instanceof Double
                || t == float.class && a instanceof Float || t == short.class && a instanceof Short || t == byte.class && a instanceof Byte))
            return null;
        Number n = (Number) a;
        if (t == int.class)
            return n.intValue();
        if (t == long.class)
            return n.longValue();
        if (t == double.class)
            return n.doubleValue();
        if (t == float.class)
            return n.floatValue();
        if (t == short.class)
            return n.shortValue();
        if (t == byte.class)
            return n.byteValue();
        return null;
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable t = e.getCause();
        if (t instanceof Exception)
            return (Exception) t;
        if (t instanceof Error)
            throw (Error) t;
        return e;
    }
}
