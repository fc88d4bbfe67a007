package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Attach;

/**
 * 附件持久层
 *
 */
public interface IAttachMapper {

	/**
	 * The whole list is bound under the name attachList, so renaming that annotation breaks the
	 * statement that reads it.
	 */
	public void inserts(@Param("attachList") List<Attach> attachList);
	
	/**
	 * 更新附件mainId
	 * @param mainId
	 * @param mainType
	 * @param attachIds
	 * @param currUserId
	 */
	public void updateMainId(@Param("mainId") String mainId, @Param("mainType") String mainType, @Param("attachIds") String[] attachIds, @Param("currUserId") String currUserId);

	/**
	 * 条件查询附件
	 * @param vo
	 * @return
	 */
	public List<Attach> findList(@Param("vo") Attach vo);

	public Attach findById(@Param("id") String id);

}
