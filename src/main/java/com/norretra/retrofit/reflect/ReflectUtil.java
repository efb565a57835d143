package com.norretra.retrofit.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls methods by name: on(className) wraps a class, whose static methods call() reaches;
 * call() returns a wrapper of the result, so instance methods can follow in a chain
 * ({@code on("a.B").call("getInstance").call("show", ctx, "text")}). A void method keeps the
 * current wrapper. Failures are thrown as RuntimeException.
 */
public class ReflectUtil {

    private final Object object;
    private final boolean isClass;

    private ReflectUtil(Object object, boolean isClass) {
        this.object = object;
        this.isClass = isClass;
    }

    public static ReflectUtil on(String className) {
        try {
            return new ReflectUtil(Class.forName(className), true);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectUtil call(String name, Object... args) {
        if (object == null)
            throw new NullPointerException("call " + name + " on null");
        Class<?> type = isClass ? (Class<?>) object : object.getClass();
        Method method = findMethod(type, name, args);
        if (isClass && !Modifier.isStatic(method.getModifiers()))
            throw new RuntimeException(name + " is not static");
        try {
            method.setAccessible(true);
            Object result = method.invoke(isClass ? null : object, args);
            if (method.getReturnType() == void.class) return this;
            return new ReflectUtil(result, false);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The first method of that name, declared by the type or a superclass, whose parameters take
     * the arguments (subclasses, boxed primitives, null for any object).
     */
    private static Method findMethod(Class<?> type, String name, Object[] args) {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            for (Method method : t.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args))
                    return method;
            }
        }
        throw new RuntimeException("no method " + name + " in " + type.getName() + " for these arguments");
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) return false;
        for (int i = 0; i < params.length; i++) {
            Class<?> param = wrap(params[i]);
            if (args[i] == null) {
                if (params[i].isPrimitive()) return false;
            } else if (!param.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        return Void.class;
    }
}
