/*
 * Registers the flowService Spring bean, which runs outside transactions by default and adds no
 * members beyond IFlowService.
 */
package org.calbetra.base.flow.service.impl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.flow.service.IFlowService;

@Service("flowService")
@Transactional(propagation= Propagation.NOT_SUPPORTED,rollbackFor={Exception.class})
public class FlowService implements IFlowService {

}
