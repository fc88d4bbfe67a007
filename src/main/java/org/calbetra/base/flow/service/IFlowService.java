/*
 * Empty service contract marked @Service; it declares no operations.
 */
package org.calbetra.base.flow.service;

import org.springframework.stereotype.Service;

@Service
public interface IFlowService {
	
}
