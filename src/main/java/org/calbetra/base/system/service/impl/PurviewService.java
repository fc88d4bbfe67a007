/*
 * Service for permission records. Reads go to IPurviewMapper without a transaction, and the
 * class-level NOT_SUPPORTED setting is overridden by REQUIRED on each write. Three reads are
 * marked @Cache: menu list, full list and joined URL string. findAllPurviews, findById and
 * findByUrl build on the cached full list by fetching this bean from Spring. Writes that change
 * the visible tree name those three caches in @CacheClear. savePurview works out each new record's
 * parent chain, checks that name and URL are unique, and picks its sort number. Per-user menu and
 * favourite lists are kept on the User object.
 */
package org.calbetra.base.system.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.IPurviewMapper;
import org.calbetra.base.system.pojo.Purview;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.system.service.IPurviewService;
import org.calbetra.core.annotations.Cache;
import org.calbetra.core.annotations.CacheClear;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;

/**
 * <b>Description:</b><br>
 * 权限业务实现类
 */
@Service("purviewService")
@Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
public class PurviewService implements IPurviewService {

    /**
     * 权限DAO接口
     */
    @Autowired
    private IPurviewMapper purviewMapper;

    /**
     * 查询菜单列表(缓存)
     *
     * @param type 类型
     * @return 权限列表
     */
    @Override
    @Cache("findMenuList")
    public List<Purview> findMenuList(String type) {
        // Passes only the type filter, with no user ids. The fixed "admin" last argument is the
        // same one every findList call in this class passes.
        return purviewMapper.findList(ObjectUtils.array(type), null, null, "admin");
    }

    /**
     * 查询菜单列表
     *
     * @param user 用户
     * @return 权限列表
     */
    @Override
    public List<Purview> findUserMenuList(User user) {
        // The User object acts as a per-user cache. An empty list is treated as missing, so a user
        // with no menus triggers a new query on every call.
        if (ObjectUtils.isNotEmpty(user.getMenuList())) {
            return user.getMenuList();
        }
        // Limits the query to the types "LEFT" and "home" for this user's id.
        List<Purview> purviewList = purviewMapper.findList(ObjectUtils.array("LEFT", "home"), user.getId(), null, "admin");
        user.setMenuList(purviewList);
        return purviewList;
    }

    /**
     * 查询常用模块列表
     *
     * @param user 用户
     * @return 权限列表
     */
    @Override
    public List<Purview> findUserFavoriteList(User user) {
        if (ObjectUtils.isNotEmpty(user.getFavoriteList())) {
            return user.getFavoriteList();
        }
        // Same query as the menu list, but the user's id is also passed as the third argument, and
        // the result is cached on the User separately.
        List<Purview> purviewList = purviewMapper.findList(ObjectUtils.array("LEFT", "home"), user.getId(), user.getId(), "admin");
        user.setFavoriteList(purviewList);
        return purviewList;
    }

    /**
     * 查询权限列表(缓存)
     *
     * @return 权限列表
     */
    @Override
    @Cache("findAllPurviewList")
    public List<Purview> findAllPurviewList() {
        // With no type or user filter, this list holds every record. findAllPurviews, findById and
        // findByUrl all scan it.
        return purviewMapper.findList(null, null, null, "admin");
    }

    /**
     * 查询所有权限URL(缓存调用)<br>
     * ,URL1,URL2,URL3,
     *
     * @return 所有权限URL
     */
    @Override
    @Cache("findAllPurviews")
    public String findAllPurviews() {
        // Starting with a comma and appending one after every entry means each URL sits between
        // two commas. For two records "/a" (purviews "x,y") and "/b" the result is ",/a,x,y,/b,".
        // A null list gives just ",".
        StringBuilder purviews = new StringBuilder(",");
        // The call goes through the Spring bean instead of this, so proxy-based handling of @Cache
        // on findAllPurviewList, if any, is not bypassed as a self-call would be.
        IPurviewService purviewService = (IPurviewService) SpringUtils.getBean("purviewService");
        List<Purview> purviewList = purviewService.findAllPurviewList();
        if (ObjectUtils.isNotNull(purviewList)) {
            for (Purview purview : purviewList) {
                purviews.append(purview.getUrl()).append(",");
                if (ObjectUtils.isNotEmpty(purview.getPurviews())) {
                    purviews.append(purview.getPurviews()).append(",");
                }
            }
        }
        return purviews.toString();
    }

    /**
     * 查询权限列表
     *
     * @param purview 模糊搜索
     * @return 权限列表
     */
    @Override
    public List<Purview> findPurviewList(Purview purview) {
        return purviewMapper.findSearchList(purview);
    }

    /**
     * 分页查询权限
     *
     * @param page    分页对象
     * @param purview 模糊搜索
     * @return 分页对象
     */
    @Override
    public Page findPageList(Page page, Purview purview) {
        List<Purview> purviewList = purviewMapper.findPageList(page, purview);
        page.setData(purviewList);
        return page;
    }

    /**
     * 保存权限
     *
     * @param purview 权限
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheClear("findMenuList,findAllPurviewList,findAllPurviews")
    public void savePurview(Purview purview) {
        // The id is assigned before any checks, so it exists even if a later uniqueness check
        // throws.
        purview.setId(StringUtils.uuid());
        Purview search;
        // A parent can be given by URL (parentPath) or by id. The chain is the parent's own
        // parentIds with the parent id added. Parent "a" with empty parentIds gives ",a,". Parent
        // "a" with ",r," gives ",r,a,".
        if (ObjectUtils.isNotEmpty(purview.getParentPath())) {
            Purview parent = purviewMapper.findByUrl(purview.getParentPath());
            purview.setParentId(parent.getId());
            if (ObjectUtils.isEmpty(parent.getParentIds())) {
                purview.setParentIds("," + purview.getParentId() + ",");
            } else {
                purview.setParentIds(parent.getParentIds() + purview.getParentId() + ",");
            }
        } else {
            if (ObjectUtils.isEmpty(purview.getParentId())) {
                // "-1" marks a top-level record; its parentIds is left as supplied.
                purview.setParentId("-1");
            }
            if (!purview.getParentId().equals("-1")) {
                Purview parent = purviewMapper.findById(purview.getParentId());
                if (ObjectUtils.isEmpty(parent.getParentIds())) {
                    purview.setParentIds("," + purview.getParentId() + ",");
                } else {
                    purview.setParentIds(parent.getParentIds() + purview.getParentId() + ",");
                }
            }
        }
        search = new Purview();
        search.setName(purview.getName());
        // Each uniqueness search sets only one field, so name and URL are each checked against all
        // records, not just siblings. A CalbetraException here rolls back the REQUIRED
        // transaction.
        if (purviewMapper.findCount(search) > 0) {
            throw new CalbetraException("权限名称[" + search.getName() + "]已存在");
        }
        search = new Purview();
        search.setUrl(purview.getUrl());
        if (purviewMapper.findCount(search) > 0) {
            throw new CalbetraException("权限URL[" + search.getUrl() + "]已存在");
        }
        if (purview.getOrderNo() == null) {
            search = new Purview();
            search.setParentId(purview.getParentId());
            // The default order is one past the highest number under the same parent. With a
            // sibling maximum of 4, the new record gets 5.
            purview.setOrderNo(purviewMapper.findMax(search) + 1);
        }
        // Status 1 is also the value recoveryRecycles writes back, so new records start in the
        // same state as restored ones.
        purview.setStatus(1);
        purviewMapper.insertPurview(purview);
    }

    /**
     * 保存权限集
     *
     * @param purviewList 权限集
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheClear("findMenuList,findAllPurviewList,findAllPurviews")
    public void savePurviews(List purviewList) {
        // Unlike savePurview, this inserts the list as given, with no ids, parent chains,
        // uniqueness checks or order numbers filled in.
        purviewMapper.insertPurviews(purviewList);
    }

    /**
     * 删除权限
     *
     * @param id 权限Id
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheClear("findMenuList,findAllPurviewList,findAllPurviews")
    public void deletePurview(String id) {
        purviewMapper.deletePurview(new Purview(id));
    }

    /**
     * 删除权限集
     *
     * @param ids 权限Id集
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheClear("findMenuList,findAllPurviewList,findAllPurviews")
    public void deletePurviews(String[] ids) {
        purviewMapper.deletePurviews(new DeletePojo(ids));
    }

    /**
     * 查询权限
     *
     * @param id 权限Id
     * @return 权限
     */
    @Override
    public Purview findById(String id) {
        // The lookup scans the cached full list through the bean rather than querying the mapper.
        // It returns the first match, or null if none matches or the list is null.
        IPurviewService purviewService = (IPurviewService) SpringUtils.getBean("purviewService");
        List<Purview> purviewList = purviewService.findAllPurviewList();
        if (ObjectUtils.isNotNull(purviewList)) {
            for (Purview purview : purviewList) {
                if (purview.getId().equals(id)) {
                    return purview;
                }
            }
        }
        return null;
    }

    /**
     * 查询权限
     *
     * @param url 权限URL
     * @return 权限
     */
    @Override
    public Purview findByUrl(String url) {
        // This works like findById, but compares URLs and returns the first record whose URL
        // equals the argument.
        IPurviewService purviewService = (IPurviewService) SpringUtils.getBean("purviewService");
        List<Purview> purviewList = purviewService.findAllPurviewList();
        if (ObjectUtils.isNotNull(purviewList)) {
            for (Purview purview : purviewList) {
                if (purview.getUrl().equals(url)) {
                    return purview;
                }
            }
        }
        return null;
    }

    /**
     * 修改权限
     *
     * @param purview 权限
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheClear("findMenuList,findAllPurviewList,findAllPurviews")
    public void updatePurview(Purview purview) {
        Purview search = new Purview();
        // Unlike savePurview, each search also sets noId to the record's own id alongside the
        // field being checked.
        search.setNoId(purview.getId());
        search.setName(purview.getName());
        if (purviewMapper.findCount(search) > 0) {
            throw new CalbetraException("权限名称[" + search.getName() + "]已存在");
        }
        search = new Purview();
        search.setNoId(purview.getId());
        search.setUrl(purview.getUrl());
        if (purviewMapper.findCount(search) > 0) {
            throw new CalbetraException("权限URL[" + search.getUrl() + "]已存在");
        }
        purviewMapper.updatePurview(purview);
    }

    /**
     * 权限移动
     *
     * @param id       权限Id
     * @param operator 操作Code
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheClear("findMenuList,findAllPurviewList,findAllPurviews")
    public void movePurview(String id, String operator) {
        // Reordering swaps sort numbers with the nearest neighbour under the same parent. Only
        // "down" moves later, and any other operator moves earlier. With no neighbour in that
        // direction, nothing changes.
        Purview purview = purviewMapper.findById(id);
        String parentId = purview.getParentId();
        int orderNo = purview.getOrderNo();
        if (operator.equals("down")) {
            Purview after = purviewMapper.findAfter(parentId, orderNo);
            if (after != null) {
                // The pojo pairs this id with the neighbour's number and the neighbour's id with
                // this number. Moving orderNo 3 down past a neighbour at 4 therefore exchanges 3
                // and 4.
                purviewMapper.updateOrderNo(new OrderNoMovePojo(purview.getId(), after.getOrderNo(), after.getId(), orderNo));
            }
        } else {
            Purview before = purviewMapper.findBefore(parentId, orderNo);
            if (before != null) {
                purviewMapper.updateOrderNo(new OrderNoMovePojo(purview.getId(), before.getOrderNo(), before.getId(), orderNo));
            }
        }
    }

    /**
     * 删除回收站数据
     *
     * @param ids 主键集
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void deleteRecycles(String[] ids) {
        // This method and clearRecycle carry no @CacheClear, so cached lists are left as they are.
        purviewMapper.deleteRecycles(ids);
    }

    /**
     * 清空回收站
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void clearRecycle() {
        purviewMapper.clearRecycle();
    }

    /**
     * 恢复回收站数据
     *
     * @param ids 主键集
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    @CacheClear("findMenuList,findAllPurviewList,findAllPurviews")
    public void recoveryRecycles(String[] ids) {
        // Restoring sets status back to 1 and clears the caches, because restored records appear
        // in the lists again.
        purviewMapper.updateStatus(new StatusPojo(ids, 1));
    }
}
