/*
 * Null and emptiness checks shared by the other utilities; listToString builds on isEmpty and
 * ClassUtils.getField to join one property across a list.
 */
package org.calbetra.core.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 对象判断工具
 */
public class ObjectUtils {

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isNotNull(Object obj) {
		return obj != null;
	}

	/**
	 * null、空串、空集合、空Map及空数组均视为空
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		// Any other object, numbers included, counts as non-empty.
		return false;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	@SafeVarargs
	public static <T> T[] array(T... items) {
		// Returns the varargs array itself, a short way to build a typed array inline.
		return items;
	}

	/**
	 * 取列表中每个对象的属性值，以逗号连接
	 */
	public static String listToString(List<?> list, String field) {
		StringBuilder result = new StringBuilder();
		if (isNotEmpty(list)) {
			for (Object item : list) {
				if (result.length() > 0) {
					result.append(",");
				}
				// A null property value is appended as the text null; a null or empty list gives
				// an empty string.
				result.append(ClassUtils.getField(item, field));
			}
		}
		return result.toString();
	}
}
