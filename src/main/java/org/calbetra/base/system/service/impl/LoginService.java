/*
 * Authenticates a user by username and MD5-checked password, then builds a session User with
 * organs, positions, a current organ and a current role. logon wraps logonExe and turns its result
 * into a redirect: null means success, and any message goes to the fail URL, URL-encoded in msg.
 * logonExe returns the same message for an unknown user, a username mismatch and a wrong password.
 */
package org.calbetra.base.system.service.impl;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.pojo.Employee;
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.base.system.pojo.Position;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.system.service.IEmployeeService;
import org.calbetra.base.system.service.ILoginService;
import org.calbetra.base.system.service.IOrganService;
import org.calbetra.base.system.service.IPositionService;
import org.calbetra.core.authority.AuthorityHandler;
import org.calbetra.core.utils.EncryFactory;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.StringUtils;
import org.calbetra.core.utils.UrlUtils;
import org.calbetra.core.utils.UserSession;

/**
 * 登录
 * 
 */
@Service("loginService")
@Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
public class LoginService implements ILoginService {

  @Autowired
  private IEmployeeService employeeService;
  @Autowired
  private IOrganService organService;
  @Autowired
  private IPositionService positionService;

  @Override
  public String logon(String username, String password) {
    String msg = logonExe(username, password);
    if (ObjectUtils.isNotEmpty(msg)) {
      return "redirect:" + AuthorityHandler.getFailUrl() + "?msg=" + UrlUtils.encode(msg);
    }
    return "redirect:" + AuthorityHandler.getSuccessUrl();
  }

  @Override
  public String logonExe(String username, String password) {
    if (ObjectUtils.isEmpty(username) || ObjectUtils.isEmpty(password)) {
      return "非法登录";
    }
    // The lookup is given the status filter "1,2".
    Employee employee = employeeService.findByUsername(null, username, "1,2");
    if (ObjectUtils.isNull(employee)) {
      return "用户名或密码错";
    }
    // The found record must match the submitted username exactly, so a lookup that matches more
    // loosely still fails.
    if (!username.equals(employee.getUsername())) {
      return "用户名或密码错";
    }
    if (!EncryFactory.matchMD5(password, employee.getPassword())) {
      return "用户名或密码错";
    }
    User user = new User();
    // Copies same-named properties from employee to user, including the id used by the next two
    // queries.
    BeanUtils.copyProperties(employee, user);
    List<Organ> organList = organService.findListByUserId(user.getId());
    user.setOrganList(organList);
    List<Position> positionList = positionService.findListByUserId(user.getId());
    user.setRoleList(positionList);
    Position position = null;
    // With organs, the first organ becomes current and the first position whose organIds contain
    // its id is chosen. Otherwise, or if no position matches, the first position is used. For
    // example, organs [O1, O2] and positions [P1 for O2, P2 for O1] pick O1 and P2.
    if (ObjectUtils.isEmpty(organList)) { // 没有组织
      if (ObjectUtils.isNotEmpty(positionList)) { // 有岗位
        position = positionList.get(0);
      }
    } else { // 有组织
      String organId = organList.get(0).getId();
      user.setCurrOrgan(organList.get(0));
      if (ObjectUtils.isNotEmpty(positionList)) { // 有岗位
        for (Position item : positionList) {
          if (StringUtils.contain(item.getOrganIds(), organId)) {
            position = item;
            break;
          }
        }
      }
    }
    if (ObjectUtils.isNull(position) && ObjectUtils.isNotEmpty(positionList)) {
      position = positionList.get(0);
    }
    // A user with no positions gets no current role and no purviews.
    if (ObjectUtils.isNotNull(position)) {
      user.setCurrRole(position);
      user.setPurviews(position.getPurviews());
    }
    // The user is stored in the session only after every check passes, since each failure returns
    // before this line.
    UserSession.setUser(user);
    return null;
  }
}
