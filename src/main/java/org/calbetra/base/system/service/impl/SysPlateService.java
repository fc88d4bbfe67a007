/*
 * Service for site records. It runs mapper reads without a transaction and writes inside REQUIRED
 * transactions that roll back on any exception. New sites get a fresh uuid and status 1, and
 * saving is refused if the coding is already in use. Sort numbers form one sequence across all
 * sites, and moves swap numbers with the adjacent site. Deletes, recycle-bin handling and restore
 * pass ids straight to ISysPlateMapper, and nothing here is cached.
 */
package org.calbetra.base.system.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.ISysPlateMapper;
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.base.system.service.ISysPlateService;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.StringUtils;

/**
 * <b>Description:</b><br>
 * 站点Service
 */
@Service("sysPlateService")
@Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
public class SysPlateService implements ISysPlateService {

    /**
     * 站点数据库操作接口
     */
    @Autowired
    private ISysPlateMapper sysPlateMapper;

    /**
     * 分页查询
     *
     * @param page     分页对象
     * @param sysPlate 模糊搜索
     * @return 分页对象
     */
    @Override
    public Page findPageList(Page page, SysPlate sysPlate) {
        List<SysPlate> sysPlateList = sysPlateMapper.findPageList(page, sysPlate);
        page.setData(sysPlateList);
        return page;
    }

    /**
     * 保存站点
     *
     * @param sysPlate 站点
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void saveSysPlate(SysPlate sysPlate) {
        // The id is set before the coding check, so a rejected save still leaves an id on the
        // argument.
        sysPlate.setId(StringUtils.uuid());
        SysPlate search = new SysPlate();
        search.setCoding(sysPlate.getCoding());
        // Only coding is set on the search, so it must be unique across every site. The exception
        // rolls back the transaction.
        if (sysPlateMapper.findCount(search) > 0) {
            throw new CalbetraException("站点路径[" + search.getCoding() + "]已存在");
        }
        // Passing null to findMax means no scoping, so numbering is global. If the highest
        // existing number is 7, the new site gets 8.
        sysPlate.setOrderNo(sysPlateMapper.findMax(null) + 1);
        sysPlate.setStatus(1);
        sysPlateMapper.insert(sysPlate);
    }

    /**
     * 查询站点
     *
     * @param id 站点ID
     * @return 站点
     */
    @Override
    public SysPlate findById(String id) {
        return sysPlateMapper.findById(id);
    }

    /**
     * 修改站点
     *
     * @param sysPlate 站点
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void updateSysPlate(SysPlate sysPlate) {
        SysPlate search = new SysPlate();
        search.setCoding(sysPlate.getCoding());
        // noId is set to the site's own id together with the coding, which sets this search apart
        // from the one in saveSysPlate.
        search.setNoId(sysPlate.getId());
        if (sysPlateMapper.findCount(search) > 0) {
            throw new CalbetraException("站点路径[" + search.getCoding() + "]已存在");
        }
        sysPlateMapper.updateById(sysPlate);
    }

    /**
     * 删除站点
     *
     * @param id 站点ID
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void deleteSysPlate(String id) {
        sysPlateMapper.deleteById(new SysPlate(id));
    }

    /**
     * 移动站点
     *
     * @param id       站点ID
     * @param operator 操作
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void moveSysPlate(String id, String operator) {
        // Unlike permission moves, neighbours are looked up by order number alone, with no parent.
        // "down" swaps with the next site and any other operator with the previous one, and a
        // missing neighbour leaves the order unchanged.
        SysPlate sysPlate = sysPlateMapper.findById(id);
        int orderNo = sysPlate.getOrderNo();
        if (operator.equals("down")) {
            SysPlate after = sysPlateMapper.findAfter(orderNo);
            if (after != null) {
                // The pojo pairs this site's id with the neighbour's number and the neighbour's id
                // with this site's number.
                sysPlateMapper.updateOrderNo(new OrderNoMovePojo(sysPlate.getId(), after.getOrderNo(), after.getId(), orderNo));
            }
        } else {
            SysPlate before = sysPlateMapper.findBefore(orderNo);
            if (before != null) {
                sysPlateMapper.updateOrderNo(new OrderNoMovePojo(sysPlate.getId(), before.getOrderNo(), before.getId(), orderNo));
            }
        }
    }

    /**
     * 删除站点
     *
     * @param ids 站点Id
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void deleteSysPlates(String[] ids) {
        // Bulk delete wraps the ids in a DeletePojo, whereas deleteRecycles passes the raw array
        // to the mapper.
        sysPlateMapper.deleteSysPlates(new DeletePojo(ids));
    }

    /**
     * 删除回收站数据
     *
     * @param ids 主键集
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void deleteRecycles(String[] ids) {
        sysPlateMapper.deleteRecycles(ids);
    }

    /**
     * 清空回收站
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void clearRecycle() {
        sysPlateMapper.clearRecycle();
    }

    /**
     * 恢复回收站数据
     *
     * @param ids 主键集
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void recoveryRecycles(String[] ids) {
        // Restoring writes status 1, the same value saveSysPlate gives new sites.
        sysPlateMapper.updateStatus(new StatusPojo(ids, 1));
    }
}
