package org.calbetra.core.constant;

/**
 * 框架常量
 */
public interface CoreConstant {
}
