/*
 * Declares one operation that loads plate data into a Spring MVC Model.
 */
package org.calbetra.base.system.service;

import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 系统版面service
 */
@Service
public interface IPlateService {

	public void loadPlate(Model model);

}
