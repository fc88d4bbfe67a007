/*
 * Fills a view model with organ, position or user tree data for flow design, filtered by type.
 */
package org.calbetra.base.flow.service;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public interface IFlowDesignService {
	
	void readOrganTree(Map<String, Object> model, String type);
	
	void readPositionTree(Map<String, Object> model, String type);
	
	void readUserTree(Map<String, Object> model, String type);
	
}
