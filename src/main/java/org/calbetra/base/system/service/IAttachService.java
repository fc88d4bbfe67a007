/*
 * Declares the attachment operations that AttachService implements below: storing uploads with
 * their records, reading an upload as text, binding or copying attachments onto a business id,
 * lookup by id, Base64 data-URI encoding and rich-editor uploads.
 */
package org.calbetra.base.system.service;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.calbetra.base.system.pojo.Attach;

/**
 * 附件service
 *
 */
@Service
public interface IAttachService {

    public List<Attach> upload(String mainType, MultipartFile[] files) throws Exception;

    String update(MultipartFile[] files) throws Exception;

    /**
     * 绑定附件与业务ID
     */
    public void bindAffix(String bindId, String bindType, String attachIds);

    /**
     * 复制一份附件
     */
    public void pasteAffix(String bindId, String bindType, String attachIds);

    public Attach findById(String id);

    public String toBase64(String id);

    public String toBase64(String url, String fileType);

    String editorUpload(String dir, MultipartFile imgFile) throws Exception;
}
