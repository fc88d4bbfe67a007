-- ============================================================================
-- Schema, run at every start before data.sql (CREATE TABLE IF NOT EXISTS, so an
-- existing database keeps its tables and data).
--  * columns are snake_case of the pojo properties (mapUnderscoreToCamelCase)
--  * ids are VARCHAR(64) (StringUtils.uuid())
--  * status: 0 recycle bin, 1 normal (sys_employee: 2 platform administrator)
--  * create_time / update_time fill themselves when a statement leaves them out
--  * pojo helper fields (noId, searchStatus, id/name lists, parentPath,
--    purviewIds, userId/showStatus of SysPlate, ...) have no column
-- ============================================================================

-- 人员
CREATE TABLE IF NOT EXISTS sys_employee (
	id VARCHAR(64) NOT NULL,
	username VARCHAR(64) NOT NULL,
	password VARCHAR(64) NULL,
	name VARCHAR(100) NULL,
	mobile VARCHAR(32) NULL,
	email VARCHAR(100) NULL,
	style VARCHAR(50) NULL,
	menu_layout VARCHAR(50) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	UNIQUE KEY uk_sys_employee_username (username),
	KEY idx_sys_employee_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='人员';

-- 组织机构
CREATE TABLE IF NOT EXISTS sys_organ (
	id VARCHAR(64) NOT NULL,
	coding VARCHAR(100) NULL,
	name VARCHAR(100) NULL,
	parent_id VARCHAR(64) NULL,
	parent_ids VARCHAR(1000) NULL,
	description VARCHAR(500) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	KEY idx_sys_organ_coding (coding),
	KEY idx_sys_organ_parent_id (parent_id, order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='组织机构';

-- 岗位
CREATE TABLE IF NOT EXISTS sys_position (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(100) NULL,
	description VARCHAR(500) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	KEY idx_sys_position_name (name),
	KEY idx_sys_position_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='岗位';

-- 权限/菜单
CREATE TABLE IF NOT EXISTS sys_purview (
	id VARCHAR(64) NOT NULL,
	name VARCHAR(100) NULL,
	url VARCHAR(255) NULL,
	parent_id VARCHAR(64) NULL,
	parent_ids VARCHAR(1000) NULL,
	type VARCHAR(20) NULL,
	purviews TEXT NULL,
	order_no INT NULL,
	depth INT NULL,
	description VARCHAR(500) NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	KEY idx_sys_purview_url (url),
	KEY idx_sys_purview_parent_id (parent_id, order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='权限/菜单';

-- 数据字典
CREATE TABLE IF NOT EXISTS sys_dictionary (
	id VARCHAR(64) NOT NULL,
	coding VARCHAR(100) NULL,
	name VARCHAR(100) NULL,
	value VARCHAR(1000) NULL,
	description VARCHAR(500) NULL,
	parent_id VARCHAR(64) NULL,
	parent_ids VARCHAR(1000) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	KEY idx_sys_dictionary_coding (coding),
	KEY idx_sys_dictionary_parent_id (parent_id, order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='数据字典';

-- 系统参数
CREATE TABLE IF NOT EXISTS sys_parameter (
	id VARCHAR(64) NOT NULL,
	coding VARCHAR(100) NOT NULL,
	name VARCHAR(100) NULL,
	value VARCHAR(2000) NULL,
	description VARCHAR(500) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	UNIQUE KEY uk_sys_parameter_coding (coding),
	KEY idx_sys_parameter_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='系统参数';

-- 系统板块(SysPlate)
CREATE TABLE IF NOT EXISTS sys_plate (
	id VARCHAR(64) NOT NULL,
	coding VARCHAR(100) NOT NULL,
	name VARCHAR(100) NULL,
	bean VARCHAR(100) NULL,
	type VARCHAR(50) NULL,
	description VARCHAR(500) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	UNIQUE KEY uk_sys_plate_coding (coding),
	KEY idx_sys_plate_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='系统板块';

-- 用户已安装的板块(SysPlate.userId/showStatus, id/order_no/status are this row's)
CREATE TABLE IF NOT EXISTS sys_my_plate (
	id VARCHAR(64) NOT NULL,
	user_id VARCHAR(64) NOT NULL,
	plate_id VARCHAR(64) NOT NULL,
	order_no INT NULL,
	show_status INT NULL DEFAULT 1,
	status INT NULL DEFAULT 1,
	PRIMARY KEY (id),
	UNIQUE KEY uk_sys_my_plate_user_plate (user_id, plate_id),
	KEY idx_sys_my_plate_plate_id (plate_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户已安装的板块';

-- 附件
CREATE TABLE IF NOT EXISTS sys_attach (
	id VARCHAR(64) NOT NULL,
	main_id VARCHAR(64) NULL,
	main_type VARCHAR(100) NULL,
	name VARCHAR(255) NULL,
	file_path VARCHAR(500) NULL,
	file_type VARCHAR(255) NULL,
	file_size BIGINT NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 0,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	KEY idx_sys_attach_main (main_id, main_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='附件';

-- 系统操作日志(core Logger)
CREATE TABLE IF NOT EXISTS sys_logger (
	id VARCHAR(64) NOT NULL,
	url VARCHAR(500) NULL,
	description VARCHAR(500) NULL,
	user_id VARCHAR(64) NULL,
	username VARCHAR(64) NULL,
	ip VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	PRIMARY KEY (id),
	KEY idx_sys_logger_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='系统操作日志';

-- 系统操作日志备份(same columns as sys_logger)
CREATE TABLE IF NOT EXISTS sys_logger_backup (
	id VARCHAR(64) NOT NULL,
	url VARCHAR(500) NULL,
	description VARCHAR(500) NULL,
	user_id VARCHAR(64) NULL,
	username VARCHAR(64) NULL,
	ip VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	PRIMARY KEY (id),
	KEY idx_sys_logger_backup_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='系统操作日志备份';

-- 定时器(Timer)
CREATE TABLE IF NOT EXISTS sys_timer (
	id VARCHAR(64) NOT NULL,
	coding VARCHAR(100) NOT NULL,
	name VARCHAR(100) NULL,
	bean VARCHAR(100) NULL,
	start_exe INT NULL,
	exe_number INT NULL,
	exe_time VARCHAR(100) NULL,
	start_zero INT NULL,
	exe_numberd INT NULL DEFAULT 0,
	exe_last_time DATETIME NULL,
	exe_last_end_time DATETIME NULL,
	exe_status INT NULL,
	exe_progress DOUBLE NULL,
	description VARCHAR(500) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	UNIQUE KEY uk_sys_timer_coding (coding),
	KEY idx_sys_timer_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='定时器';

-- 定时器执行记录(TimerExecute)
CREATE TABLE IF NOT EXISTS sys_timer_execute (
	id VARCHAR(64) NOT NULL,
	timer_id VARCHAR(64) NULL,
	exe_status INT NULL,
	exe_result INT NULL,
	exe_msg TEXT NULL,
	exe_progress DOUBLE NULL,
	exe_start_time DATETIME NULL,
	exe_end_time DATETIME NULL,
	exe_person VARCHAR(64) NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	PRIMARY KEY (id),
	KEY idx_sys_timer_execute_timer_id (timer_id, exe_start_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='定时器执行记录';

-- 流程字典(FlowDictionary)
CREATE TABLE IF NOT EXISTS flow_dictionary (
	id VARCHAR(64) NOT NULL,
	type VARCHAR(50) NULL,
	coding VARCHAR(100) NULL,
	name VARCHAR(100) NULL,
	value VARCHAR(1000) NULL,
	description VARCHAR(500) NULL,
	parent_id VARCHAR(64) NULL,
	parent_ids VARCHAR(1000) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	KEY idx_flow_dictionary_type (type, coding),
	KEY idx_flow_dictionary_parent_id (parent_id, order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='流程字典';

-- 工作台-收藏的功能菜单(Favorite)
CREATE TABLE IF NOT EXISTS wb_favorite (
	id VARCHAR(64) NOT NULL,
	employee_id VARCHAR(64) NULL,
	purview_id VARCHAR(64) NULL,
	order_no INT NULL,
	status INT NULL DEFAULT 1,
	create_person VARCHAR(64) NULL,
	update_person VARCHAR(64) NULL,
	create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
	update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
	PRIMARY KEY (id),
	KEY idx_wb_favorite_employee_id (employee_id, order_no),
	KEY idx_wb_favorite_purview_id (purview_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='工作台收藏';

-- 组织机构-人员
CREATE TABLE IF NOT EXISTS sys_organ_employee (
	organ_id VARCHAR(64) NOT NULL,
	employee_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (organ_id, employee_id),
	KEY idx_sys_organ_employee_employee_id (employee_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='组织机构-人员';

-- 岗位-人员
CREATE TABLE IF NOT EXISTS sys_position_employee (
	position_id VARCHAR(64) NOT NULL,
	employee_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (position_id, employee_id),
	KEY idx_sys_position_employee_employee_id (employee_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='岗位-人员';

-- 组织机构-岗位
CREATE TABLE IF NOT EXISTS sys_organ_position (
	organ_id VARCHAR(64) NOT NULL,
	position_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (organ_id, position_id),
	KEY idx_sys_organ_position_position_id (position_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='组织机构-岗位';

-- 岗位-权限
CREATE TABLE IF NOT EXISTS sys_position_purview (
	position_id VARCHAR(64) NOT NULL,
	purview_id VARCHAR(64) NOT NULL,
	PRIMARY KEY (position_id, purview_id),
	KEY idx_sys_position_purview_purview_id (purview_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='岗位-权限';
