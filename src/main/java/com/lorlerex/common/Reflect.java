/*
 * Reads fields and calls methods by reflection regardless of access modifiers, returning null when
 * lookup or invocation fails.
 */
package com.lorlerex.common;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflect {

    public static Object getField(Object owner, String fieldName) {
        return getFieldOrStatic(owner, null, fieldName);
    }

    public static Object getFieldOrStatic(Object owner, String clsName,
            String fieldName) {
        Object value = null;
        try {
            Class<?> cls = null;
            // A non-null owner takes priority over clsName; with only clsName the field must be
            // static, since it is read with a null receiver.
            if (owner != null) {
                cls = owner.getClass();
            } else if (clsName != null) {
                cls = Class.forName(clsName);
            }
            if (cls != null) {
                // getDeclaredField searches only that class, so an inherited field yields null
                // after the stack trace.
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                value = field.get(owner);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static Object invokeMethod(Object owner, String name,
            Class<?>[] params, Object... args) {
        if (owner != null) {
            Class<?> cls = owner.getClass();
            // walk up the class hierarchy until the method is found
            while (cls != Object.class) {
                try {
                    Method method = cls.getDeclaredMethod(name, params);
                    method.setAccessible(true);
                    return method.invoke(owner, args.length == 0 ? null : args);
                } catch (InvocationTargetException e) {
                    Logger2.logError(e);
                    return null;
                } catch (Throwable e) {
                    Logger2.logError(e);
                    cls = cls.getSuperclass();
                }
            }
        }
        return null;
    }
}
