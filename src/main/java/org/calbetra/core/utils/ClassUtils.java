/*
 * Reflection helpers: bean property reads through Spring's BeanWrapper, and calls of public
 * methods by name.
 */
package org.calbetra.core.utils;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 反射工具
 */
public class ClassUtils {

	/**
	 * 读取对象属性值
	 */
	public static Object getField(Object obj, String field) {
		return new BeanWrapperImpl(obj).getPropertyValue(field);
	}

	public static Object invokeMethod(Object obj, String method) throws Exception {
		// getMethod finds only public methods, inherited ones included; a missing method or a
		// failing call surfaces as a checked reflection exception.
		return obj.getClass().getMethod(method).invoke(obj);
	}

	public static Object invokeMethod(Object obj, String method, Class<?>[] paramTypes, Object[] params) throws Exception {
		return obj.getClass().getMethod(method, paramTypes).invoke(obj, params);
	}
}
