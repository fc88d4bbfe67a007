/*
 * Declares two login operations, each taking a username and password and returning a String.
 */
package org.calbetra.base.system.service;

import org.springframework.stereotype.Service;

/**
 * 用户登录service
 */
@Service
public interface ILoginService {

	public String logon(String username, String password);
	public String logonExe(String username, String password);
	
}
