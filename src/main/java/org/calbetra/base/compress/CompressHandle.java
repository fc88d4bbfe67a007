/*
 * Compresses js and css resources listed in compress.xml through YuiUtils, finding the project
 * from the classpath root. Each child element of the config gives a name and a compress-file. A
 * plain file is compressed to that target, while a directory is walked recursively by parseFolder,
 * which ignores compress-file. The main entry point runs only the resources variant.
 */
package org.calbetra.base.compress;

import java.io.File;
import java.util.List;

import org.jdom2.Element;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.XmlUtils;
import org.calbetra.core.utils.YuiUtils;

/**
 * 用于压缩项目中的js和css
 */
public class CompressHandle {
	
	public static void main(String[] args) {
		compressResources();
		System.out.println("压缩js、css完成");
	}
	
	public static void compressWebApp() {
		String root = Thread.currentThread().getContextClassLoader().getResource("").getFile();
		
		
		// From build output such as /proj/target/classes/, everything from /target/ on is cut,
		// leaving the project root /proj.
		if(root.indexOf("/target/") != -1) {
			root = root.substring(0, root.indexOf("/target/"));
		}
		/**
		 * 加载配置文件
		 */
		Element element = XmlUtils.getElement(root + "/src/main/resources/compress.xml");
		root = root + "/src/main/webapp/";
		List<Element> fileList = element.getChildren();
		if(ObjectUtils.isNotEmpty(fileList)) {
			for(Element file : fileList) {
				String name = file.getAttributeValue("name");
				String compressFile = file.getAttributeValue("compress-file");
				File filePath = new File(root + name);
				if(filePath.isDirectory()) {
					parseFolder(filePath);
				} else {
					YuiUtils.compress(root + name, root + compressFile);
				}
			}
		}
	}
	
	public static void compressResources() {
		String root = Thread.currentThread().getContextClassLoader().getResource("").getFile();
		
		
		if(root.indexOf("/target/") != -1) {
			root = root.substring(0, root.indexOf("/target/")) + "/src/main/resources";
		}
		/**
		 * 加载配置文件
		 */
		Element element = XmlUtils.getElement(root + "/compress.xml");
		List<Element> fileList = element.getChildren();
		if(ObjectUtils.isNotEmpty(fileList)) {
			for(Element file : fileList) {
				String name = file.getAttributeValue("name");
				String compressFile = file.getAttributeValue("compress-file");
				File filePath = new File(root + name);
				if(filePath.isDirectory()) {
					parseFolder(filePath);
				} else {
					YuiUtils.compress(root + name, root + compressFile);
				}
			}
		}
	}
	
	/**
	 * 文件夹处理方法
	 * @param filePath
	 */
	private static void parseFolder(File filePath) {
		// listFiles returns null for a non-directory or on an I/O error, which the null check
		// guards.
		File[] fileList = filePath.listFiles();
		if(fileList != null && fileList.length > 0) {
			for (File file : fileList) {
				if(file.isDirectory()) {
					parseFolder(file);
				} else {
					String targetPath = file.getAbsolutePath();
					// Existing .min.js files are skipped, so output from earlier runs is not
					// compressed again. app.js is written beside the source as app.min.js.
					if(!targetPath.endsWith(".min.js")) {
						targetPath = targetPath.replaceAll("\\.js$", ".min.js");
						YuiUtils.compress(file.getAbsolutePath(), targetPath);
					}
				}
			}
		}
	}
}
