// Stand-in for agraham's Reflection library (not served by any registry), written from this project's call sites: fields, methods
// and constructors reached by name on Target. Parameter types are given by class name; "java.lang.int" and the like name primitives.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    static Class<?> type(String name) throws ClassNotFoundException {
        String n = name.startsWith("java.lang.") && Character.isLowerCase(name.charAt(10)) ? name.substring(10) : name;
        switch (n) {
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "short": return short.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }

    private static Class<?>[] types(String[] names) throws ClassNotFoundException {
        if (names == null)
            return new Class<?>[0];
        Class<?>[] c = new Class<?>[names.length];
        for (int i = 0; i < names.length; i++)
            c[i] = type(names[i]);
        return c;
    }

    /** The value of Target's field (declared on its class or a superclass, public or not). */
    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method method(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return c.getMethod(name, types);
    }

    public Object RunMethod(String name) throws Exception {
        return method(Target.getClass(), name, new Class<?>[0]).invoke(Target);
    }

    public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
        return method(Target.getClass(), name, types(types)).invoke(Target, args == null ? new Object[0] : args);
    }

    public Object RunStaticMethod(String className, String name, Object[] args, String[] types) throws Exception {
        return method(Class.forName(className), name, types(types)).invoke(null, args == null ? new Object[0] : args);
    }

    /** A new object of className through the constructor with the given parameter types. */
    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        java.lang.reflect.Constructor<?> k = Class.forName(className).getDeclaredConstructor(types(types));
        k.setAccessible(true);
        return k.newInstance(args == null ? new Object[0] : args);
    }
}
