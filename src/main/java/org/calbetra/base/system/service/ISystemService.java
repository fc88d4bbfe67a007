/*
 * Declares a single no-argument operation that initializes MySQL parameters.
 */
package org.calbetra.base.system.service;

import org.springframework.stereotype.Service;

/**
 * 系统初始化相关service
 */
@Service
public interface ISystemService {

	public void initMySqlParam();
	
}
