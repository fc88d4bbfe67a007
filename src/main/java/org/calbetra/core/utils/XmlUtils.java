/*
 * Parses an XML file by path with JDOM and returns its root element, wrapping any failure in
 * IllegalArgumentException that names the path.
 */
package org.calbetra.core.utils;

import java.io.File;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * XML工具
 */
public class XmlUtils {

	/**
	 * 读取XML文件的根节点
	 */
	public static Element getElement(String path) {
		try {
			return new SAXBuilder().build(new File(path)).getRootElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("读取XML失败：" + path, e);
		}
	}
}
