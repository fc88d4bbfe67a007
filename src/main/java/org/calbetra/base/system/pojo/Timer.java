/*
 * Holds one scheduled task definition together with its run bookkeeping, plus display helpers for
 * list pages. Most members are plain accessors. The name getters and getFinishHint compute a value
 * on the first call, store it in their own field and return that stored value afterwards. Later
 * changes to exeNumber, exeTime, bean, exeStatus or exeLastEndTime on the same instance therefore
 * do not refresh them. Those computed getters depend on beans looked up through SpringUtils.
 */
package org.calbetra.base.system.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import org.calbetra.base.system.service.IParameterService;
import org.calbetra.base.system.service.impl.PageBean;
import org.calbetra.core.pojo.LogPojo;
import org.calbetra.core.utils.NumberUtils;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;

/**
* 系统定时器(Timer)
*/
public class Timer extends LogPojo{

	private static final long serialVersionUID = -1039106269098475095L;

	private String id;						//定时器ID
	private String coding; 					//定时器编码
	private String name;					//定时器名称
	private String bean;					//定时器实现类(具体需要执行的业务)
	private Integer startExe;				//启动时执行
	private Integer exeNumber;				//执行次数(-1不限制)
	private String exeTime;					//执行时间
	private Integer startZero;				//是否从零开始
	private Integer exeNumberd;				//已执行次数
	private Date exeLastTime;               //定时器上次开始执行时间
	private Date exeLastEndTime;			//上次执行结束时间
	private Integer exeStatus;				//执行状态(2执行完成)
	private Double exeProgress;				//执行进度
	private String description;				//描述/功能
	private Integer orderNo;				//序号

	private Integer maxOrderNo;			//所有定时器最大序号
	private Integer minOrderNo;			//所有定时器最小序号
	private String beanName;				//定时器实现类名称
	private String exeNumberName;			//执行次数名称
	private String exeTimeName;				//执行时间名称
	private String noId;					//排除的ID
	private Integer finishHint;				//执行完成提示(1提示;-1不提示)
	private String searchStatus;			//搜索条件的执行状态

	public Timer(){
	}

	public Timer(String id) {
		this.id = id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}
	public void setCoding(String coding) {
		this.coding = coding;
	}

	public String getCoding() {
		return this.coding;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
	public void setBean(String bean) {
		this.bean = bean;
	}

	public String getBean() {
		return this.bean;
	}
	public void setStartExe(Integer startExe) {
		this.startExe = startExe;
	}

	public Integer getStartExe() {
		return this.startExe;
	}
	public void setExeNumber(Integer exeNumber) {
		this.exeNumber = exeNumber;
	}

	public Integer getExeNumber() {
		return this.exeNumber;
	}
	public void setExeTime(String exeTime) {
		this.exeTime = exeTime;
	}

	public String getExeTime() {
		return this.exeTime;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}
	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getOrderNo() {
		return this.orderNo;
	}
	public Integer getStartZero() {
		return startZero;
	}
	public void setStartZero(Integer startZero) {
		this.startZero = startZero;
	}

	public Integer getExeNumberd() {
		return exeNumberd;
	}

	public void setExeNumberd(Integer exeNumberd) {
		this.exeNumberd = exeNumberd;
	}

	public Date getExeLastTime() {
		return exeLastTime;
	}

	public void setExeLastTime(Date exeLastTime) {
		this.exeLastTime = exeLastTime;
	}

	/**
	 * 执行次数名称
	 */
	public String getExeNumberName() {
		// Computed once: -1 shows as unlimited, and any other count shows as the number plus 次, so
		// 3 becomes 3次. exeNumber must be set, because the comparison unboxes it.
		if(ObjectUtils.isNull(exeNumberName)){
			if(exeNumber == -1){
				exeNumberName = "不限制";
			}else{
				exeNumberName = exeNumber + "次";
			}
		}
		return exeNumberName;
	}

	/**
	 * 获取执行时间名称(页面显示)
	 */
	public String getExeTimeName() {
		// Turns the placeholder letters in exeTime into Chinese units, and case matters because MM
		// is month and mm is minute. For example, timing 08HH:30mm with exeNumber 1 becomes
		// 08点:30分, then 到08点:30分时执行, and finally 到08点30分时执行 once the colons are removed. Any other
		// exeNumber yields 每到08点30分时执行.
		if(ObjectUtils.isNull(exeTimeName)){
			exeTimeName = exeTime.replace("YY", "年");
			exeTimeName = exeTimeName.replace("MM", "月");
			// each 5mm becomes each 5分钟, then 每5分钟执行一次.
			if(exeTimeName.startsWith("each")){ //每的方式
				exeTimeName = exeTimeName.replace("DD", "天");
				exeTimeName = exeTimeName.replace("HH", "小时");
				exeTimeName = exeTimeName.replace("mm", "分钟"); 
				exeTimeName = exeTimeName.replace("SS", "秒钟");
				
				exeTimeName = exeTimeName.replace("each ", "每") + "执行一次";
			}else if(exeTimeName.startsWith("timing")){//定时的方式
				exeTimeName = exeTimeName.replace("DD", "号");
				exeTimeName = exeTimeName.replace("HH", "点");
				exeTimeName = exeTimeName.replace("mm", "分"); 
				exeTimeName = exeTimeName.replace("SS", "秒");
				String type = exeNumber == 1 ? "到{0}时执行" : "每到{0}时执行";
				exeTimeName = exeTimeName.replace("timing ", "");
				exeTimeName = type.replace("{0}", exeTimeName);
			}
			// Runs for every format, including a string that starts with neither prefix; such a
			// string only gets its year and month letters replaced.
			exeTimeName = exeTimeName.replace(":", ""); //分隔符去掉
		}
		return exeTimeName;
	}

	/**
	 * 根据实现类获取定时器名称
	 */
	public String getBeanName() {
		// Resolves the display name by looking up the bean code in the TIMER_BEAN dictionary. The
		// result is stored, and the lookup repeats only while the stored name counts as empty.
		if(ObjectUtils.isEmpty(beanName)){
			PageBean pageBean = (PageBean) SpringUtils.getBean("pageBean");
			beanName = pageBean.getDictionaryName("TIMER_BEAN", bean);
		}
		return beanName;
	}
	public Integer getMaxOrderNo() {
		return maxOrderNo;
	}

	public void setMaxOrderNo(Integer maxOrderNo) {
		this.maxOrderNo = maxOrderNo;
	}

	public Integer getMinOrderNo() {
		return minOrderNo;
	}

	public void setMinOrderNo(Integer minOrderNo) {
		this.minOrderNo = minOrderNo;
	}

	public String getNoId() {
		return noId;
	}

	public void setNoId(String noId) {
		this.noId = noId;
	}

	public Integer getExeStatus() {
		return exeStatus;
	}

	public void setExeStatus(Integer exeStatus) {
		this.exeStatus = exeStatus;
	}

	public Double getExeProgress() {
		return exeProgress;
	}

	public void setExeProgress(Double exeProgress) {
		this.exeProgress = exeProgress;
	}

	/**
	 * Jackson writes this date as a yyyy-MM-dd HH:mm:ss string in GMT+8, unlike exeLastTime, which
	 * has no format annotation.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
	public Date getExeLastEndTime() {
		return exeLastEndTime;
	}

	public void setExeLastEndTime(Date exeLastEndTime) {
		this.exeLastEndTime = exeLastEndTime;
	}

	/**
	 * 判断执行完成提示规则
	 */
	public Integer getFinishHint() {
		// Stays null when either exeStatus or exeLastEndTime is missing. Otherwise it defaults to
		// -1 and becomes 1 only for a finished run (status 2) that ended less than
		// timer_delay_prompt milliseconds ago.
		if(ObjectUtils.isNull(finishHint)){
			if(ObjectUtils.isNotNull(exeStatus) && ObjectUtils.isNotNull(exeLastEndTime)){
				finishHint = -1;
				if(exeStatus == 2){ //执行状态已完成
					IParameterService parameterService = (IParameterService) SpringUtils.getBean("parameterService");
					long timerDelayPrompt = NumberUtils.calc(parameterService.findParameterValue("timer_delay_prompt")).longValue();
					// With a delay of 60000, a run that ended 30 seconds ago gives 1 and one that
					// ended 90 seconds ago keeps -1; the result is then fixed for this instance.
					if(System.currentTimeMillis() - exeLastEndTime.getTime() < timerDelayPrompt){
						finishHint = 1; //未超过提示延迟时间，给出提示
					}
				}
			}
		}
		return finishHint;
	}

	public String getSearchStatus() {
		return searchStatus;
	}

	public void setSearchStatus(String searchStatus) {
		this.searchStatus = searchStatus;
	}
}
