/*
 * Takes a snapshot of server health when constructed: JVM heap figures in megabytes, physical
 * memory in gigabytes, the system version parameter, and the back-office and front-end online
 * counts read from the cache. The constructor runs init once, and the getters only return what
 * that run stored, so fresh numbers need a fresh instance. Any failure inside init is printed and
 * swallowed, which leaves the fields not yet reached at null or 0.
 */
package org.calbetra.base.system.pojo;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.math.BigDecimal;

import org.calbetra.base.system.service.IParameterService;
import org.calbetra.core.cache.CacheFactory;
import org.calbetra.core.cache.CacheSession;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.SystemUtils;

/**
 * 服务器信息
 */
public class Server {
	
	private String version; 					//系统版本号
	private BigDecimal totalMemory; 			//总运行内存(MB)
	private BigDecimal maxMemory; 				//最大可用内存(MB)
	private BigDecimal freeMemory; 				//空闲内存(MB)
	
	private BigDecimal totalPhysicalMemory; 	//总物理内存(GB)
	private BigDecimal freePhysicalMemory; 		//空闲物理内存(GB)
	private int adminUserCount;					//后台在线人数
	private int webUserCount;					//前台在线人数
	
	public Server(){
		init();
	}
	
	public void init(){
		// Declared outside the try so the finally block can close it; it stays null if createCache
		// throws.
		CacheSession session = null;
		try {
			session = CacheFactory.createCache();
			Runtime rt = Runtime.getRuntime();
			// Multiplying by 1.0 forces double division so fractions survive, then the value is
			// rounded half-up to two places; 268435456 bytes gives 256.00.
			totalMemory = BigDecimal.valueOf(1.0 * rt.totalMemory() / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP);
			maxMemory = BigDecimal.valueOf(1.0 * rt.maxMemory() / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP);
			freeMemory = BigDecimal.valueOf(1.0 * rt.freeMemory() / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP);
			
			OperatingSystemMXBean osmb = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);  
            // Divides bytes by 1024 three times to get gigabytes, so 8589934592 becomes 8.00.
            totalPhysicalMemory = BigDecimal.valueOf(1.0 * osmb.getTotalPhysicalMemorySize() / 1024 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP);
            freePhysicalMemory = BigDecimal.valueOf(1.0 * osmb.getFreePhysicalMemorySize() / 1024 / 1024 / 1024).setScale(2, BigDecimal.ROUND_HALF_UP);
            
            IParameterService parameterService = (IParameterService) SpringUtils.getBean("parameterService");
            version = parameterService.findParameterValue("version");
            
			Object countString = session.get(SystemUtils.getKey("adminSessionCount"));
			// An empty cache value counts as 0 users; a non-numeric value throws, the catch below
			// swallows it, and the web count is then never read.
			adminUserCount = ObjectUtils.isEmpty(countString) ? 0 : Integer.parseInt(countString.toString());
			countString = session.get(SystemUtils.getKey("webSessionCount"));
			webUserCount = ObjectUtils.isEmpty(countString) ? 0 : Integer.parseInt(countString.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(session!=null) session.close();
		}
	}

	public String getVersion() {
		return version;
	}

	public BigDecimal getTotalMemory() {
		return totalMemory;
	}

	public BigDecimal getMaxMemory() {
		return maxMemory;
	}

	public BigDecimal getFreeMemory() {
		return freeMemory;
	}

	public BigDecimal getTotalPhysicalMemory() {
		return totalPhysicalMemory;
	}

	public BigDecimal getFreePhysicalMemory() {
		return freePhysicalMemory;
	}

	public int getAdminUserCount() {
		return adminUserCount;
	}

	public int getWebUserCount() {
		return webUserCount;
	}
	
}
