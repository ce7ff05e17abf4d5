package com.fenterel.base.reflect;

import java.lang.reflect.Field;

public class ReflectUtils {

    /** Sets a field of target, declared by its class or any superclass, whatever its visibility. */
    public static void setField(Object target, String fieldName, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
