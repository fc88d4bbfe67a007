/*
 * Gives pages one bean for lookups: dictionary and system-parameter reads delegated to their
 * services, values from the logged-in user's session, permission checks that return a CSS
 * fragment, number and year lists, the current date as a string, and reflective calls on named
 * Spring beans or fields. Most methods are single delegations, and the bean holds no state beyond
 * the two injected services.
 */
package org.calbetra.base.system.service.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Dictionary;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.system.service.IDictionaryService;
import org.calbetra.base.system.service.IParameterService;
import org.calbetra.base.workbench.service.IMyPlateService;
import org.calbetra.core.constant.CoreConstant;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.utils.ClassUtils;
import org.calbetra.core.utils.DateUtils;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;
import org.calbetra.core.utils.SystemUtils;
import org.calbetra.core.utils.UserSession;

/**
 * 页面加载bean
 */
@Service("pageBean")
public class PageBean implements CoreConstant {
	
	@Autowired
	private IDictionaryService dictionaryService;
	@Autowired
	private IParameterService parameterService;

	/**
	 * 加载字典项bean
	 * @param type
	 * @param coding
	 * @return
	 */
	public Dictionary getDictionary(String type,String coding) {
		return dictionaryService.findDictionary(type, coding);
	}
	
	/**
	 * 加载字典项名称
	 * @param type
	 * @param coding
	 * @return
	 */
	public String getDictionaryName(String type, String coding) {
		return dictionaryService.findDictionaryName(type, coding);
	}
	
	/**
	 * 加载级联型字典项名称
	 * @param type
	 * @param coding
	 * @param childCoding
	 * @return
	 */
	public String getChildDictionaryName(String type,String coding,String childCoding){
		return dictionaryService.findChildDictionaryName(type,coding,childCoding);
	}
	
	/**
	 * 加载字典项值
	 * @param type
	 * @param coding
	 * @return
	 */
	public String getDictionaryValue(String type, String coding) {
		return dictionaryService.findDictionaryValue(type, coding);
	}

	
	/**
	 * 加载字典项备注
	 * @param type
	 * @param coding
	 * @return
	 */
	public String getDictionaryDesc(String type, String coding) {
		return dictionaryService.findDictionaryDesc(type, coding);
	}

	public String getDictionaryCodingByContainDesc(String type,String desc){
		return dictionaryService.findDictionaryCodingByContainDesc(type, desc);
	}
	
	/**
	 * 加载字典项列表
	 * @param typeCoding
	 * @return
	 */
	public List<Dictionary> getDictionaryList(String typeCoding,String source){
		// Only the "page" source filters, keeping entries whose status is 1, and a null or empty
		// type list then gives an empty list. Any other source, including null, returns the
		// service's list as is.
		if("page".equals(source)){
			List<Dictionary> result=new ArrayList<Dictionary>();
			List<Dictionary> findList=dictionaryService.findTypeList(typeCoding);
			if(ObjectUtils.isNotEmpty(findList)){
				for(Dictionary dictionary:findList){
					if(dictionary.getStatus()==1){
						result.add(dictionary);
					}
				}
			}
			return result;
		}else{
			return dictionaryService.findTypeList(typeCoding);
		}
	}
	
	/**
	 * 加载系统参数项值
	 * @param coding
	 * @return
	 */
	public String getParameterValue(String coding) {
		return parameterService.findParameterValue(coding);
	}
	
	/**
	 * 加载系统参数项属性
	 * @param coding
	 * @return
	 */
	public String getParameterAttribute(String coding,String attributeName) {
		return parameterService.findParameterAttribute(coding, attributeName);
	}
	
	/**
	 * 获取从当年起的年份列表
	 * @return
	 */
	public List<Integer> getYearList(){
		List<Integer> yearList=new ArrayList<Integer>();
		int year=Calendar.getInstance().get(Calendar.YEAR);
		// Eleven years: the current year Y through Y+10.
		for(int i=year;i<year+11;i++){
			yearList.add(i);
		}
		return yearList;
	}
	
	/**
	 * 获取数字列表
	 * @param start		开始
	 * @param end		结束
	 * @return
	 */
	public List<Integer> getNumberList(int start,int increase,int end){
		List<Integer> numberList=new ArrayList<Integer>();
		// end is inclusive and the step is added on each pass; for example, (1, 2, 7) gives 1, 3,
		// 5, 7 and (0, 5, 12) gives 0, 5, 10.
		for(int i=start;i<end+1;i+=increase){
			numberList.add(i);
		}
		return numberList;
	}
	
	/**
	 * 调用实例方法
	 * @param beanName
	 * @param method
	 * @param params
	 * @return
	 */
	public Object invokeMethod(String beanName,String method,String params){
		Object bean=SpringUtils.getBean(beanName);
		try {
			// Empty params means a no-argument call. Otherwise params is split on '|' and every
			// piece is passed as a String, so the target method must declare only String
			// parameters; "a|b" looks up method(String, String). String.split drops trailing empty
			// pieces, so "a|" gives one argument.
			if(ObjectUtils.isEmpty(params)){
				return ClassUtils.invokeMethod(bean, method);
			}else{
				String[] paramArray=params.split("\\|");
				Class<?>[] paramClasses=new Class<?>[paramArray.length];
				for(int i=0,length=paramArray.length;i<length;i++){
					paramClasses[i]=String.class;
				}
				return ClassUtils.invokeMethod(bean, method, paramClasses, paramArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any reflection failure surfaces as CalbetraException carrying only the original
			// message.
			throw new CalbetraException(e.getMessage());
		}
	}
	
	public String username(){
		// Session values are cast to String, so these keys must hold strings.
		return (String)UserSession.getUser("username");
	}
	public String userRealName(){
		return (String)UserSession.getUser("name");
	}
	public String user(String field){
		return (String)UserSession.getUser(field);
	}
	
	public boolean existsPlate(String coding){
		// The plate service is fetched from the Spring context on each call and checked against
		// the current session user.
		IMyPlateService myPlateService=(IMyPlateService) SpringUtils.getBean("myPlateService");
		return myPlateService.exists((User) UserSession.getUser(), coding);
	}
	
	public boolean existsPageMode(String mode){
		String pageLoadMode=SystemUtils.system("page-load-mode");
		// An unset page-load-mode setting always yields false.
		if(ObjectUtils.isNotEmpty(pageLoadMode) && StringUtils.contain(pageLoadMode, mode)){
			return true;
		}else{
			return false;
		}
	}
	
	public Object getPojoField(Object pojo,String field){
		try {
			// Reflection failures are printed and turned into null, so callers cannot tell them
			// apart from a null field value.
			return ClassUtils.getField(pojo, field);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 按钮权限判断
	 * @param url
	 * @return
	 */
	public String buttonAuth(String url){
		String purviews=(String) UserSession.getUser("purviews");
		// Returns "display:none;" when the user's purviews do not contain the url, which hides the
		// element; unButtonAuth below is the exact inverse.
		if(!StringUtils.contain(purviews, url)){
			return "display:none;";
		}else{
			return "";
		}
	}
	
	/**
	 * 按钮权限判断
	 * @param url
	 * @return
	 */
	public String unButtonAuth(String url){
		String purviews=(String) UserSession.getUser("purviews");
		if(StringUtils.contain(purviews, url)){
			return "display:none;";
		}else{
			return "";
		}
	}
	
	/**
	 * 获取当期日期字串
	 * @param format
	 * @return
	 */
	public String getDate(String format){
		// Uses the time of the call and the caller's DateUtils format pattern.
		return DateUtils.toString(new Date(), format);
	}
	

}
