/*
 * Records a single run of a timer: the timer it belongs to, its status, result and message, its
 * progress, its start and end times, and who ran it. It is a plain data holder whose accessors
 * store and return values unchanged. Nothing checks one field against another, such as the end
 * time coming after the start.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;
import org.calbetra.core.timer.ITimerExecute;

/**
 * 定时器执行记录
 */
public class TimerExecute extends LogPojo implements ITimerExecute {
    private static final long serialVersionUID = -1039106269098475095L;

    private String id;                        //编码
    private String timerId;                    //定时器ID
    private Integer exeStatus;                //状态
    private Integer exeResult;                //执行结果
    private String exeMsg;                    //执行结果信息
    /**
     * Stored as a Double next to the integer status, like the exeProgress field on Timer.
     */
    private Double exeProgress;                //执行进度
    private Date exeStartTime;                //开始时间
    private Date exeEndTime;                //结束时间
    private String exePerson;                //执行人员

    /**
     * Leaves every field null; callers or a mapper fill them through the setters.
     */
    public TimerExecute() {
    }

    /**
     * Sets only the id and leaves all other fields null, for cases where a record is identified by
     * its key alone.
     */
    public TimerExecute(String id) {
        this.id = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTimerId() {
        return this.timerId;
    }

    public void setExeStatus(Integer exeStatus) {
        this.exeStatus = exeStatus;
    }

    public Integer getExeStatus() {
        return this.exeStatus;
    }

    public void setExeResult(Integer exeResult) {
        this.exeResult = exeResult;
    }

    public Integer getExeResult() {
        return this.exeResult;
    }

    public void setExeMsg(String exeMsg) {
        this.exeMsg = exeMsg;
    }

    public String getExeMsg() {
        return this.exeMsg;
    }

    public void setExeProgress(Double exeProgress) {
        this.exeProgress = exeProgress;
    }

    public Double getExeProgress() {
        return this.exeProgress;
    }

    public void setExeStartTime(Date exeStartTime) {
        this.exeStartTime = exeStartTime;
    }

    public Date getExeStartTime() {
        return this.exeStartTime;
    }

    public void setExeEndTime(Date exeEndTime) {
        this.exeEndTime = exeEndTime;
    }

    public Date getExeEndTime() {
        return this.exeEndTime;
    }

    public void setExePerson(String exePerson) {
        this.exePerson = exePerson;
    }

    public String getExePerson() {
        return this.exePerson;
    }

}
