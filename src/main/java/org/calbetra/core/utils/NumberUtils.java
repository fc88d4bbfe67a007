/*
 * Evaluates arithmetic text with a recursive-descent parser: calc strips whitespace, sum handles +
 * and -, product handles * and /, and factor handles unary minus, brackets and decimal numbers, so
 * * and / bind tighter, e.g. 2+3*4 gives 14.
 */
package org.calbetra.core.utils;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 数字工具
 */
public class NumberUtils {

	/**
	 * 计算四则运算表达式，如 1000*60*5
	 */
	public static BigDecimal calc(String expression) {
		Parser parser = new Parser(expression.replaceAll("\\s+", ""));
		BigDecimal result = parser.sum();
		// Stopping short of the end means leftover text, e.g. "2)" parses 2 and stops at the
		// bracket, so it is rejected.
		if (parser.pos != parser.text.length()) {
			throw new IllegalArgumentException("表达式错误：" + expression);
		}
		return result;
	}

	private static class Parser {
		private final String text;
		private int pos;

		Parser(String text) {
			this.text = text;
		}

		BigDecimal sum() {
			BigDecimal value = product();
			while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
				// Applied left to right, so 10-2-3 gives 5.
				value = text.charAt(pos++) == '+' ? value.add(product()) : value.subtract(product());
			}
			return value;
		}

		BigDecimal product() {
			BigDecimal value = factor();
			while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
				// Division rounds to 16 significant digits, so 1/3 gives 0.3333333333333333; a
				// zero divisor throws ArithmeticException.
				value = text.charAt(pos++) == '*' ? value.multiply(factor()) : value.divide(factor(), MathContext.DECIMAL64);
			}
			return value;
		}

		BigDecimal factor() {
			if (pos < text.length() && text.charAt(pos) == '-') {
				pos++;
				return factor().negate();
			}
			if (pos < text.length() && text.charAt(pos) == '(') {
				pos++;
				BigDecimal value = sum();
				if (pos >= text.length() || text.charAt(pos++) != ')') {
					throw new IllegalArgumentException("表达式错误：" + text);
				}
				return value;
			}
			int start = pos;
			// Digits and dots are taken together, so text like 1.2.3 fails in the BigDecimal
			// constructor with NumberFormatException.
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			if (start == pos) {
				throw new IllegalArgumentException("表达式错误：" + text);
			}
			return new BigDecimal(text.substring(start, pos));
		}
	}
}
