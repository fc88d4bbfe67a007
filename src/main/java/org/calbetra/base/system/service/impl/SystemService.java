package org.calbetra.base.system.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.calbetra.base.system.dao.ISystemMapper;
import org.calbetra.base.system.pojo.Server;
import org.calbetra.base.system.service.IPlateService;
import org.calbetra.base.system.service.ISystemService;
import org.calbetra.core.constant.CoreConstant;

/**
 * <b>Description:</b><br>
 * 系统操作Service
 */
@Service("systemService")
@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
public class SystemService implements ISystemService, CoreConstant, IPlateService {

    /**
     * 系统数据库操作接口
     */
    @Autowired
    private ISystemMapper systemMapper;

    /**
     * 初始化MySQL参数(空实现)
     */
    @Override
    public void initMySqlParam() {
    }

    /**
     * 加载站点
     *
     * @param model 模型
     */
    @Override
    public void loadPlate(Model model) {
        // Each call puts a new Server under the "server" attribute. Any earlier value on
        // the model under that name is replaced.
        model.addAttribute("server", new Server());
    }
}
