-- ============================================================================
-- Seed data, run at every start after schema.sql.
-- Every statement is INSERT IGNORE with fixed ids (link rows, parameters, the
-- plate and admin are also guarded by NOT EXISTS on their natural key, so they
-- are not doubled even where the table has no unique key), so a fresh database
-- gets the rows and an existing one keeps its data (rerunning changes nothing).
--  * platform administrator: username admin, password admin123 (lowercase hex MD5), status 2
--  * administrator position '1', linked to admin and to every purview row
--  * purview rows: one per named @Authority on the controllers (class level =
--    menu folder, url = the class @RequestMapping); parent_id is the parent row's
--    id ('-1' for a top row), parent_ids the comma-wrapped ancestor ids; the
--    purviews column lists the urls of the handlers marked blongTo that row.
--    Generated from the controllers' annotations; regenerate when they change.
--  * parameters the code reads: site-description, version, timer_delay_prompt
--  * the system plate 'server' (bean systemService)
-- ============================================================================

-- platform administrator (password: admin123)
INSERT IGNORE INTO sys_employee (id, username, password, name, status, order_no, create_time)
SELECT '1', 'admin', '0192023a7bbd73250516f069df18b500', '管理员', 2, 1, NOW() FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_employee WHERE username = 'admin');

-- administrator position
INSERT IGNORE INTO sys_position (id, name, status, order_no) VALUES
('1', '系统管理员', 1, 1);

INSERT IGNORE INTO sys_position_employee (position_id, employee_id)
SELECT '1', '1' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_position_employee WHERE position_id = '1' AND employee_id = '1');

-- purviews (menu folders, menus, actions)
INSERT IGNORE INTO sys_purview (id, name, url, parent_id, parent_ids, type, purviews, order_no, depth, description, status, create_person, update_person, create_time, update_time) VALUES
('P1', '主页', '/index', '-1', NULL, 'home', '/assembly/treeMultiStruct,/assembly/treeStruct,/logout,/plate,/system/upload,/system/download,/system/editorUpload,/system/editorDownload,/system/dictionaryChildList', 1, 1, '主页', 1, '1', '1', NOW(), NOW()),
('P2', '我的收藏夹', '/workbench/myFavorite', '-1', NULL, 'LEFT', '/workbench/readMyFavorite,/workbench/saveMyFavorite', 2, 1, '我的收藏夹', 1, '1', '1', NOW(), NOW()),
('P3', '我的工作台', '/workbench', '-1', NULL, 'LEFT', NULL, 3, 1, '我的工作台', 1, '1', '1', NOW(), NOW()),
('P4', '我的收藏列表', '/workbench/favoritePageList', 'P3', ',P3,', 'LEFT', '/workbench/favoritePageListData,/workbench/deleteFavorite,/workbench/moveFavorite,/workbench/deleteFavorites', 1, 2, '我的收藏列表', 1, '1', '1', NOW(), NOW()),
('P5', '我的主页板块', '/workbench/myPlatePageList', 'P3', ',P3,', 'LEFT', '/workbench/myPlatePageListData,/workbench/moveMyPlate,/workbench/showMyPlate', 1, 2, '我的主页板块', 1, '1', '1', NOW(), NOW()),
('P6', '流程管理', '/flow', '-1', NULL, 'LEFT', NULL, 98, 1, '流程管理', 1, '1', '1', NOW(), NOW()),
('P7', '流程设计', '/flow/flowDesign', 'P6', ',P6,', 'LEFT', '/flow/flowPageList,/flow/editFlow,/flow/editFlowNode,/flow/updateFlow,/flow/flowProcessObjectForm,/flow/organTree,/flow/positionTree,/flow/employeeTree', 1, 2, '流程设计', 1, '1', '1', NOW(), NOW()),
('P8', '流程职位配置', '/flow/flowPositionPageList', 'P6', ',P6,', 'LEFT', '/flow/flowPositionPageListData', 4, 2, '流程职位配置', 1, '1', '1', NOW(), NOW()),
('P9', '增加流程职位配置', '/flow/addFlowPosition', 'P8', ',P6,P8,', 'PURVIEW', '/flow/saveFlowPosition', 1, 3, '增加流程职位配置', 1, '1', '1', NOW(), NOW()),
('P10', '编辑流程职位配置', '/flow/editFlowPosition', 'P8', ',P6,P8,', 'PURVIEW', '/flow/updateFlowPosition', 2, 3, '编辑流程职位配置', 1, '1', '1', NOW(), NOW()),
('P11', '删除流程职位配置', '/flow/deleteFlowPosition', 'P8', ',P6,P8,', 'PURVIEW', '/flow/deleteFlowPositions', 3, 3, '删除流程职位配置', 1, '1', '1', NOW(), NOW()),
('P12', '流程职位配置顺序移动', '/flow/moveFlowPosition', 'P8', ',P6,P8,', 'PURVIEW', NULL, 4, 3, '流程职位配置顺序移动', 1, '1', '1', NOW(), NOW()),
('P13', '流程职位配置回收站', '/flow/flowPositionRecycle', 'P8', ',P6,P8,', 'PURVIEW', '/flow/flowPositionRecycleData,/flow/deleteFlowPositionRecycle,/flow/deleteFlowPositionRecycles,/flow/clearFlowPositionRecycle,/flow/recoveryFlowPositionRecycle,/flow/recoveryFlowPositionRecycles', 5, 3, '流程职位配置回收站', 1, '1', '1', NOW(), NOW()),
('P14', '系统管理', '/system', '-1', NULL, 'LEFT', NULL, 99, 1, '系统管理', 1, '1', '1', NOW(), NOW()),
('P15', '系统板块管理', '/system/sysPlatePageList', 'P14', ',P14,', 'LEFT', '/system/sysPlatePageListData', 1, 2, '系统板块管理', 1, '1', '1', NOW(), NOW()),
('P16', '增加系统板块', '/system/addSysPlate', 'P15', ',P14,P15,', 'PURVIEW', '/system/saveSysPlate', 1, 3, '增加系统板块', 1, '1', '1', NOW(), NOW()),
('P17', '编辑系统板块', '/system/editSysPlate', 'P15', ',P14,P15,', 'PURVIEW', '/system/updateSysPlate', 2, 3, '编辑系统板块', 1, '1', '1', NOW(), NOW()),
('P18', '删除系统板块', '/system/deleteSysPlate', 'P15', ',P14,P15,', 'PURVIEW', '/system/deleteSysPlates', 3, 3, '删除系统板块', 1, '1', '1', NOW(), NOW()),
('P19', '系统板块顺序移动', '/system/moveSysPlate', 'P15', ',P14,P15,', 'PURVIEW', NULL, 4, 3, '系统板块顺序移动', 1, '1', '1', NOW(), NOW()),
('P20', '系统板块回收站', '/system/sysPlateRecycle', 'P15', ',P14,P15,', 'PURVIEW', '/system/sysPlateRecycleData,/system/deleteSysPlateRecycle,/system/deleteSysPlateRecycles,/system/clearSysPlateRecycle,/system/recoverySysPlateRecycle,/system/recoverySysPlateRecycles', 5, 3, '系统板块回收站', 1, '1', '1', NOW(), NOW()),
('P21', '组织机构管理', '/system/organManager', 'P14', ',P14,', 'LEFT', '/system/organTree,/system/organPageList,/system/organPageListData', 4, 2, '组织机构管理', 1, '1', '1', NOW(), NOW()),
('P22', '增加组织机构', '/system/addOrgan', 'P21', ',P14,P21,', 'PURVIEW', '/system/saveOrgan', 1, 3, '增加组织机构', 1, '1', '1', NOW(), NOW()),
('P23', '编辑组织机构', '/system/editOrgan', 'P21', ',P14,P21,', 'PURVIEW', '/system/updateOrgan', 2, 3, '编辑组织机构', 1, '1', '1', NOW(), NOW()),
('P24', '删除组织机构', '/system/deleteOrgan', 'P21', ',P14,P21,', 'PURVIEW', '/system/deleteOrgans', 3, 3, '删除组织机构', 1, '1', '1', NOW(), NOW()),
('P25', '组织机构顺序移动', '/system/moveOrgan', 'P21', ',P14,P21,', 'PURVIEW', NULL, 4, 3, '组织机构顺序移动', 1, '1', '1', NOW(), NOW()),
('P26', '组织机构回收站', '/system/organRecycle', 'P21', ',P14,P21,', 'PURVIEW', '/system/organRecycleData,/system/deleteOrganRecycle,/system/deleteOrganRecycles,/system/clearOrganRecycle,/system/recoveryOrganRecycle,/system/recoveryOrganRecycles', 5, 3, '组织机构回收站', 1, '1', '1', NOW(), NOW()),
('P27', '岗位管理', '/system/positionPageList', 'P14', ',P14,', 'LEFT', '/system/positionPageListData', 5, 2, '岗位管理', 1, '1', '1', NOW(), NOW()),
('P28', '增加岗位', '/system/addPosition', 'P27', ',P14,P27,', 'PURVIEW', '/system/savePosition', 1, 3, '增加岗位', 1, '1', '1', NOW(), NOW()),
('P29', '编辑岗位', '/system/editPosition', 'P27', ',P14,P27,', 'PURVIEW', '/system/updatePosition', 2, 3, '编辑岗位', 1, '1', '1', NOW(), NOW()),
('P30', '删除岗位', '/system/deletePosition', 'P27', ',P14,P27,', 'PURVIEW', '/system/deletePositions', 3, 3, '删除岗位', 1, '1', '1', NOW(), NOW()),
('P31', '岗位顺序移动', '/system/movePosition', 'P27', ',P14,P27,', 'PURVIEW', NULL, 4, 3, '岗位顺序移动', 1, '1', '1', NOW(), NOW()),
('P32', '岗位回收站', '/system/positionRecycle', 'P27', ',P14,P27,', 'PURVIEW', '/system/positionRecycleData,/system/deletePositionRecycle,/system/deletePositionRecycles,/system/clearPositionRecycle,/system/recoveryPositionRecycle,/system/recoveryPositionRecycles', 5, 3, '岗位回收站', 1, '1', '1', NOW(), NOW()),
('P33', '权限管理', '/system/purviewManager', 'P14', ',P14,', 'LEFT', '/system/purviewTree,/system/purviewListPage,/system/purviewList', 7, 2, '权限管理', 1, '1', '1', NOW(), NOW()),
('P34', '增加权限', '/system/addPurview', 'P33', ',P14,P33,', 'PURVIEW', '/system/savePurview', 1, 3, '增加权限', 1, '1', '1', NOW(), NOW()),
('P35', '编辑权限', '/system/editPurview', 'P33', ',P14,P33,', 'PURVIEW', '/system/updatePurview', 2, 3, '编辑权限', 1, '1', '1', NOW(), NOW()),
('P36', '删除权限', '/system/deletePurview', 'P33', ',P14,P33,', 'PURVIEW', '/system/deletePurviews', 3, 3, '删除权限', 1, '1', '1', NOW(), NOW()),
('P37', '权限顺序移动', '/system/movePurview', 'P33', ',P14,P33,', 'PURVIEW', NULL, 4, 3, '权限顺序移动', 1, '1', '1', NOW(), NOW()),
('P38', '权限回收站', '/system/purviewRecycle', 'P33', ',P14,P33,', 'PURVIEW', '/system/purviewRecycleData,/system/deletePurviewRecycle,/system/deletePurviewRecycles,/system/clearPurviewRecycle,/system/recoveryPurviewRecycle,/system/recoveryPurviewRecycles', 5, 3, '权限回收站', 1, '1', '1', NOW(), NOW()),
('P39', '数据字典管理', '/system/dictionaryManager', 'P14', ',P14,', 'LEFT', '/system/dictionaryTree,/system/dictionaryPageList,/system/dictionaryPageListData', 8, 2, '数据字典管理', 1, '1', '1', NOW(), NOW()),
('P40', '增加数据字典', '/system/addDictionary', 'P39', ',P14,P39,', 'PURVIEW', '/system/saveDictionary', 1, 3, '增加数据字典', 1, '1', '1', NOW(), NOW()),
('P41', '编辑数据字典', '/system/editDictionary', 'P39', ',P14,P39,', 'PURVIEW', '/system/updateDictionary', 2, 3, '编辑数据字典', 1, '1', '1', NOW(), NOW()),
('P42', '删除数据字典', '/system/deleteDictionary', 'P39', ',P14,P39,', 'PURVIEW', '/system/deleteDictionarys', 3, 3, '删除数据字典', 1, '1', '1', NOW(), NOW()),
('P43', '数据字典顺序移动', '/system/moveDictionary', 'P39', ',P14,P39,', 'PURVIEW', NULL, 4, 3, '数据字典顺序移动', 1, '1', '1', NOW(), NOW()),
('P44', '数据字典回收站', '/system/dictionaryRecycle', 'P39', ',P14,P39,', 'PURVIEW', '/system/dictionaryRecycleData,/system/deleteDictionaryRecycle,/system/deleteDictionaryRecycles,/system/clearDictionaryRecycle,/system/recoveryDictionaryRecycle,/system/recoveryDictionaryRecycles', 5, 3, '数据字典回收站', 1, '1', '1', NOW(), NOW()),
('P45', '系统参数管理', '/system/parameterPageList', 'P14', ',P14,', 'LEFT', '/system/parameterPageListData', 9, 2, '系统参数管理', 1, '1', '1', NOW(), NOW()),
('P46', '增加系统参数', '/system/addParameter', 'P45', ',P14,P45,', 'PURVIEW', '/system/saveParameter', 1, 3, '增加系统参数', 1, '1', '1', NOW(), NOW()),
('P47', '编辑系统参数', '/system/editParameter', 'P45', ',P14,P45,', 'PURVIEW', '/system/updateParameter', 2, 3, '编辑系统参数', 1, '1', '1', NOW(), NOW()),
('P48', '删除系统参数', '/system/deleteParameter', 'P45', ',P14,P45,', 'PURVIEW', '/system/deleteParameters', 3, 3, '删除系统参数', 1, '1', '1', NOW(), NOW()),
('P49', '系统参数顺序移动', '/system/moveParameter', 'P45', ',P14,P45,', 'PURVIEW', NULL, 4, 3, '系统参数顺序移动', 1, '1', '1', NOW(), NOW()),
('P50', '系统参数回收站', '/system/parameterRecycle', 'P45', ',P14,P45,', 'PURVIEW', '/system/parameterRecycleData,/system/deleteParameterRecycle,/system/deleteParameterRecycles,/system/clearParameterRecycle,/system/recoveryParameterRecycle,/system/recoveryParameterRecycles', 5, 3, '系统参数回收站', 1, '1', '1', NOW(), NOW()),
('P51', '系统操作', '/system/systemOperator', 'P14', ',P14,', 'LEFT', '/system/refreshMybatis,/system/cleanupCache', 99, 2, '系统操作', 1, '1', '1', NOW(), NOW());

-- the administrator position holds every purview
INSERT IGNORE INTO sys_position_purview (position_id, purview_id)
SELECT '1', p.id FROM sys_purview p
WHERE NOT EXISTS (SELECT 1 FROM sys_position_purview x WHERE x.position_id = '1' AND x.purview_id = p.id);

-- system parameters read by the pages and services
INSERT IGNORE INTO sys_parameter (id, coding, name, value, description, status, order_no)
SELECT '1', 'site-description', '站点描述', '后台管理系统', '后台管理系统', 1, 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_parameter WHERE coding = 'site-description');
INSERT IGNORE INTO sys_parameter (id, coding, name, value, description, status, order_no)
SELECT '2', 'version', '系统版本', '1.0.0', '系统版本号', 1, 2 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_parameter WHERE coding = 'version');
INSERT IGNORE INTO sys_parameter (id, coding, name, value, description, status, order_no)
SELECT '3', 'timer_delay_prompt', '定时任务完成提示时长', '1000*60*5', '定时任务执行完成后给出提示的时长(毫秒,可写算式)', 1, 3 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_parameter WHERE coding = 'timer_delay_prompt');

-- system plates
INSERT IGNORE INTO sys_plate (id, coding, name, bean, order_no, status)
SELECT '1', 'server', '服务器信息', 'systemService', 1, 1 FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM sys_plate WHERE coding = 'server');
