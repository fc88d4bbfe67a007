/*
 * Stores uploaded files under the configured base-path and records each one as an Attach row
 * through IAttachMapper. upload and pasteAffix build a path of the form
 * /attach/<type>/<year>/<month>/<day>/<uuid><ext>, check it with attachFile, write the file and
 * then batch-insert the rows. bindAffix ties existing ids to a business id and type, and toBase64
 * reads a file back as a data URI. editorUpload writes no row and returns a download URL.
 */
package org.calbetra.base.system.service.impl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.calbetra.base.system.dao.IAttachMapper;
import org.calbetra.base.system.pojo.Attach;
import org.calbetra.base.system.service.IAttachService;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.utils.EncryFactory;
import org.calbetra.core.utils.FileUtils;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.StringUtils;
import org.calbetra.core.utils.SystemUtils;
import org.calbetra.core.utils.UserSession;

/**
 * 附件service
 */
@Service("attachService")
@Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
public class AttachService implements IAttachService {

    @Autowired
    private IAttachMapper attachMapper;

    /**
     * 上传附件
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public List<Attach> upload(String type, MultipartFile[] uploadedFiles) throws Exception {
        // With a null or empty array nothing is written, and null rather than an empty list is
        // returned.
        if (ObjectUtils.isNotEmpty(uploadedFiles)) {
            String path = SystemUtils.system("base-path");
            // 获取系统当前时间的日历对象
            Calendar calendar = Calendar.getInstance();
            // 循环上传
            int index = 0;
            // The session user id is stamped as both creator and updater of every row in this
            // batch.
            String userId = (String) UserSession.getUser("id");
            List<Attach> attachList = new ArrayList<Attach>();
            for (MultipartFile uploadedFile : uploadedFiles) {
                String fileExt = "";
                String fileId = StringUtils.uuid();
                // MONTH is zero-based, hence the +1, and nothing is padded, so month index 2 and
                // day 5 give .../3/5/.
                String filePath = "/attach/" + type + "/" + calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/";
                String fileName = uploadedFile.getOriginalFilename();
                // The extension keeps its dot and starts at the last dot, so "a.tar.gz" gives
                // ".gz", and a name without a dot gets no extension.
                if (fileName.indexOf(".") != -1) {
                    fileExt = fileName.substring(fileName.lastIndexOf("."));
                }
                // The stored name is the uuid, so equal original names never collide, and the
                // original name survives only in the name column.
                filePath = filePath + fileId + fileExt;
                String fileType = uploadedFile.getContentType();
                long fileSize = uploadedFile.getSize();
                Attach attach = new Attach();
                attach.setId(fileId);
                attach.setMainType(type);
                attach.setName(fileName);
                attach.setFilePath(filePath);
                attach.setFileType(fileType);
                attach.setFileSize(fileSize);
                attach.setOrderNo(index + 1);
                attach.setCreatePerson(userId);
                attach.setUpdatePerson(userId);
                attach.setStatus(0);
                attachList.add(attach);
                // attachFile throws before anything is written if the path escapes
                // base-path/attach, for example with a type of "../x".
                File file = attachFile(path, filePath);
                FileUtils.createFile(file, true);
                uploadedFile.transferTo(file.toPath());
                index++;
            }
            // 批量插入附件
            attachMapper.inserts(attachList);
            // Rows were inserted in one batch after every file was written, so a failed transfer
            // throws before any row is inserted.
            return attachList;
        }
        return null;
    }

    /**
     * Reads only the first file as UTF-8 text, because the return sits inside the loop and later
     * files are ignored; it returns null when no files are given.
     */
    @Override
    public String update(MultipartFile[] uploadedFiles) throws Exception {
        if (ObjectUtils.isNotEmpty(uploadedFiles)) {
            for (MultipartFile uploadedFile : uploadedFiles) {
                return FileUtils.reader(uploadedFile.getInputStream(), "UTF-8");
            }
        }
        return null;
    }

    /**
     * 绑定附件与业务ID
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void bindAffix(String mainId, String mainType, String attachIds) {
        String userId = (String) UserSession.getUser("id");
        // Splits "a,b" into ["a","b"] without trimming, so "a, b" keeps " b"; empty or null ids
        // pass null instead of an array.
        if (ObjectUtils.isNotEmpty(attachIds)) {
            // 更新附件表
            attachMapper.updateMainId(mainId, mainType, attachIds.split(","), userId);
        } else {
            // 更新附件表
            attachMapper.updateMainId(mainId, mainType, null, userId);
        }
    }

    /**
     * 复制一份附件
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void pasteAffix(String mainId, String mainType, String attachIds) {
        if (ObjectUtils.isNotEmpty(attachIds)) {
            String[] attachIdArray = attachIds.split(",");
            // 获取系统路径
            String path = SystemUtils.system("base-path");
            // 获取系统当前时间的日历对象
            Calendar calendar = Calendar.getInstance();
            List<Attach> attachList = new ArrayList<Attach>();
            // 循环复制
            for (String attachId : attachIdArray) {
                String fileExt = "";
                Attach copyAttach = attachMapper.findById(attachId);
                Attach pasteAttach = new Attach();
                // Copies every property, creator included, and only id, path, mainId and mainType
                // are replaced below. An unknown id leaves copyAttach null, which copyProperties
                // rejects with IllegalArgumentException.
                BeanUtils.copyProperties(copyAttach, pasteAttach);// 复制所有的属性值
                // 生成新的uid
                String fileId = StringUtils.uuid();
                pasteAttach.setId(fileId);
                // 重新设置文件存储路径
                String filePath = "/attach/" + mainType + "/" + calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/";
                String fileName = copyAttach.getName();
                if (fileName.indexOf(".") != -1) {
                    fileExt = fileName.substring(fileName.lastIndexOf("."));
                }
                filePath = filePath + fileId + fileExt;
                pasteAttach.setFilePath(filePath);// 重新设置文件路径
                pasteAttach.setMainId(mainId);
                pasteAttach.setMainType(mainType);
                File file = attachFile(path, filePath);
                FileUtils.createFile(file, true);
                // The source file is found by joining base-path with its stored relative path.
                FileUtils.copy(new File(path + copyAttach.getFilePath()), file);
                // Rows are collected and inserted in one batch only after every file copy has
                // succeeded.
                attachList.add(pasteAttach);
            }
            // 批量插入附件
            attachMapper.inserts(attachList);

        }
    }

    @Override
    public Attach findById(String id) {
        return attachMapper.findById(id);
    }

    /**
     * 解析附件存储文件，文件须位于附件目录之下
     */
    private File attachFile(String basePath, String filePath) {
        // Both paths are canonicalized, which resolves "..", and the directory gets a trailing
        // separator so that base/attachX fails the prefix test. For example, base /data and
        // /attach/../etc/x give /data/etc/x, which lacks the prefix /data/attach/ and is rejected.
        File file = new File(basePath + filePath);
        try {
            String attachDir = new File(basePath + "/attach").getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(attachDir)) {
                throw new CalbetraException("附件类型不合法");
            }
        } catch (IOException e) {
            throw new CalbetraException(e.getMessage());
        }
        return file;
    }

    /**
     * 文件流转base64
     */
    @Override
    public String toBase64(String id) {
        // Returns null when the id is empty or no row matches; otherwise the stored path and MIME
        // type are passed to the overload below.
        if (ObjectUtils.isNotEmpty(id)) {
            Attach attach = attachMapper.findById(id);
            if (ObjectUtils.isNotNull(attach)) {
                return toBase64(attach.getFilePath(), attach.getFileType());
            }
        }
        return null;
    }

    /**
     * 文件流转base64
     */
    @Override
    public String toBase64(String fileUrl, String fileType) {
        String storePath = SystemUtils.system("base-path");
        File file = new File(storePath + fileUrl);
        try {
            byte[] bytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
            // Builds a data URI, so a fileType of image/png gives "data:image/png;base64,"
            // followed by the encoded bytes.
            return "data:" + fileType + ";base64," + EncryFactory.BASE64E(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CalbetraException(e.getMessage());
        }

    }

    @Override
    public String editorUpload(String dir, MultipartFile imgFile) throws Exception {
        // 最大文件大小
        long maxSize = 10000000L;
        // 获取系统当前时间的日历对象
        Calendar calendar = Calendar.getInstance();
        // 文件存储路径
        String baseDir = SystemUtils.system("base-path");
        String fileUrl = "/attach/editor/" + calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/";
        // swf and flv are allowed under both flash and media.
        Map<String, String> extMap = new HashMap<String, String>();
        extMap.put("image", "gif,jpg,jpeg,png,bmp");
        extMap.put("flash", "swf,flv");
        extMap.put("media", "swf,flv,mp3,wav,wma,wmv,mid,avi,mpg,asf,rm,rmvb");
        extMap.put("file", "doc,docx,xls,xlsx,ppt,htm,html,txt,zip,rar,gz,bz2");
        if (imgFile == null) {
            throw new CalbetraException("请选择文件");
        }
        // The limit is 10000000 bytes and is checked before anything is written, so a file of
        // exactly that size passes.
        if (imgFile.getSize() > maxSize) {
            throw new CalbetraException("上传文件大小超过限制");
        }
        String fileName = imgFile.getOriginalFilename();
        // Takes the text after the last dot and lowercases it, so "Photo.JPG" gives "jpg"; a name
        // without a dot yields the whole name, which must then match the list to pass.
        String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        String suffix = extMap.get(dir);
        // 扩展名须与允许列表中的某一项完全一致
        if (!Arrays.asList(suffix.split(",")).contains(fileExt)) {
            throw new CalbetraException("上传文件扩展名是不允许的扩展名。" + "\n只允许" + suffix + "格式");
        }
        // The stored name is nanoTime plus the checked extension, and the original name is not
        // used on disk.
        fileUrl = fileUrl + System.nanoTime() + "." + fileExt;
        File file = new File(baseDir, fileUrl);
        FileUtils.createFile(file, true);
        String fileType = imgFile.getContentType();
        imgFile.transferTo(file.toPath());
        return "/system/editorDownload?url=" + fileUrl + "&type=" + fileType + "&fileName=" + fileName;
    }

}
