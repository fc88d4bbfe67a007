/*
 * A runtime annotation that marks a controller class as a menu folder, or a method as a menu or
 * action permission. It carries a name, type, order, depth, parent path, owner path and whether to
 * build a folder.
 */
package org.calbetra.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限声明：类上为菜单目录，方法上为菜单或操作权限
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface Authority {
	String name() default "";			//权限名称
	String type() default "LEFT";		//类型(LEFT菜单;home主页;PURVIEW操作)
	int index() default 0;				//序号
	int depth() default 0;				//深度
	String parent() default "";			//上级权限路径(#开头为绝对路径)
	String blongTo() default "";		//所属权限路径
	boolean yes() default true;			//是否生成目录
}
