package com.telnonix.airrunner.sensor.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {

	/**
	 * Calls the method of that name and argument count, hidden or private ones included, on
	 * target's class or a superclass. args null means no arguments.
	 */
	public static Object invokeMethod(Object target, String name, Object[] args) throws Exception {
		int count = (args == null ? 0 : args.length);
		for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
			for (Method method : cls.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == count) {
					method.setAccessible(true);
					return method.invoke(target, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Copies each value into the same-named field of target, converted to the field's type.
	 * Unknown names, null values for primitive fields and unparsable numbers are skipped.
	 */
	public static void setFieldValue(Object target, HashMap<String, String> values) {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			String value = entry.getValue();
			try {
				Field field = target.getClass().getDeclaredField(entry.getKey());
				field.setAccessible(true);
				Class<?> type = field.getType();
				if (type == String.class) {
					field.set(target, value);
				} else if (value == null) {
					if (!type.isPrimitive()) {
						field.set(target, null);
					}
				} else if (type == int.class || type == Integer.class) {
					field.set(target, Integer.valueOf(value));
				} else if (type == long.class || type == Long.class) {
					field.set(target, Long.valueOf(value));
				} else if (type == boolean.class || type == Boolean.class) {
					// 数据库中布尔列存为 "1"/"0"
					field.set(target, "1".equals(value) || "true".equalsIgnoreCase(value));
				}
			} catch (Exception e) {
			}
		}
	}
}
