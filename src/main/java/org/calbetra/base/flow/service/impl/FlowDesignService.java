/*
 * Builds the department, role and handler lists shown when a flow is designed. Each method loads
 * the real entries from the organ, position or employee service. It then turns the FlowDictionary
 * rows of the matching type into entries of the same class, with coding as id, and places them
 * ahead of the real ones. When type is flow-jointly, dictionary rows whose coding contains curr
 * are left out.
 */
package org.calbetra.base.flow.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.base.flow.service.IFlowDesignService;
import org.calbetra.base.flow.service.IFlowDictionaryService;
import org.calbetra.base.system.pojo.Employee;
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.base.system.pojo.Position;
import org.calbetra.base.system.service.IEmployeeService;
import org.calbetra.base.system.service.IOrganService;
import org.calbetra.base.system.service.IPositionService;
import org.calbetra.core.utils.ObjectUtils;

/**
 * Class-level NOT_SUPPORTED makes these methods run outside any transaction, suspending one the
 * caller may hold.
 */
@Service("flowDesignService")
@Transactional(propagation=Propagation.NOT_SUPPORTED, rollbackFor=Exception.class)
public class FlowDesignService implements IFlowDesignService {

	@Autowired
	private IOrganService organService;
	
	@Autowired
	private IPositionService positionService;
	
	@Autowired
	private IEmployeeService employeeService;
	
	@Autowired
	private IFlowDictionaryService flowDictionaryService;

	@Override
	public void readOrganTree(Map<String, Object> model, String type) {
		List<Organ> organList = this.organService.findList(null);
		// An empty or null organ result is replaced by a fresh list, so the addAll below always
		// has a list to add to.
		if (ObjectUtils.isEmpty(organList)) {
			organList = new ArrayList<>();
		}
		FlowDictionary search = new FlowDictionary();
		search.setType("org");
		List<FlowDictionary> dictionaryList = this.flowDictionaryService.findList(search);
		List<Organ> flowOrganList = new ArrayList<>();
		if (ObjectUtils.isNotEmpty(dictionaryList)) {
			for (FlowDictionary dictionary : dictionaryList) {
				if ("flow-jointly".equals(type)) { // 会签只能是真实的部门
					// A coding containing curr at any position is skipped; for any other type
					// every row is kept.
					if (dictionary.getCoding().indexOf("curr") != -1) {
						continue;
					}
				}
				Organ organ = new Organ();
				organ.setId(dictionary.getCoding());
				organ.setName(dictionary.getName());
				// Only organs get parentId, so dictionary entries can sit under a parent in the
				// organ tree; positions and employees below get only id and name.
				organ.setParentId(dictionary.getParentId());
				flowOrganList.add(organ);
			}
			// Inserting at index 0 keeps dictionary order and puts those entries first: two
			// dictionary rows and five organs give seven entries, with the dictionary ones at
			// index 0 and 1.
			organList.addAll(0, flowOrganList);
		}
		model.put("organList", organList);
	}

	@Override
	public void readPositionTree(Map<String, Object> model, String type) {
		this.positionService.positionTree(model, null, null);
		// The list is read back from the model after positionTree and extended in place, so the
		// model sees the added entries without another put.
		@SuppressWarnings("unchecked")
		List<Position> positionList = (List<Position>) model.get("positionList");
		FlowDictionary search = new FlowDictionary();
		search.setType("position");
		List<FlowDictionary> dictionaryList = this.flowDictionaryService.findList(search);
		List<Position> flowPositionList = new ArrayList<>();
		if (ObjectUtils.isNotEmpty(dictionaryList)) {
			for (FlowDictionary dictionary : dictionaryList) {
				if ("flow-jointly".equals(type)) { // 会签只能是真实的岗位
					if (dictionary.getCoding().indexOf("curr") != -1) {
						continue;
					}
				}
				Position position = new Position();
				position.setId(dictionary.getCoding());
				position.setName(dictionary.getName());
				flowPositionList.add(position);
			}
			positionList.addAll(0, flowPositionList);
		}
	}

	@Override
	public void readUserTree(Map<String, Object> model, String type) {
		this.employeeService.employeeTree(model);
		// Same pattern as positions: employeeList is taken from the model filled by employeeTree
		// and gets the dictionary entries prepended in place.
		@SuppressWarnings("unchecked")
		List<Employee> employeeList = (List<Employee>) model.get("employeeList");
		FlowDictionary search = new FlowDictionary();
		search.setType("employee");
		List<FlowDictionary> dictionaryList = this.flowDictionaryService.findList(search);
		List<Employee> flowUserList = new ArrayList<>();
		if (ObjectUtils.isNotEmpty(dictionaryList)) {
			for (FlowDictionary dictionary : dictionaryList) {
				if ("flow-jointly".equals(type)) { // 会签只能是真实的办理人
					if (dictionary.getCoding().indexOf("curr") != -1) {
						continue;
					}
				}
				Employee user = new Employee();
				user.setId(dictionary.getCoding());
				user.setName(dictionary.getName());
				flowUserList.add(user);
			}
			employeeList.addAll(0, flowUserList);
		}
	}
	
}
