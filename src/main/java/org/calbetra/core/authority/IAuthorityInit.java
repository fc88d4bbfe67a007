package org.calbetra.core.authority;

/**
 * 标记声明了权限(Authority)的控制器
 */
public interface IAuthorityInit {
}
