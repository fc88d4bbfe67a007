/*
 * Spring controller under /system that stores uploaded files through IAttachService and sends
 * stored files back. Upload methods return a map whose code or error key is 0 on success or 1 on
 * failure, with the exception message, so failures reach the client as data rather than as an HTTP
 * error. Downloads read the whole file into memory from the base-path system setting joined with a
 * relative path, and send it as an attachment.
 */
package org.calbetra.base.system.controller;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.calbetra.base.system.pojo.Attach;
import org.calbetra.base.system.service.IAttachService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SystemUtils;

@Controller
@RequestMapping(value="/system")
@Authority(name="系统管理",index=99)
public class AttachController implements IAuthorityInit {
	@Autowired
	private IAttachService attachService;
	
	@ResponseBody
	@JLogger("上传附件")
	@Authority(blongTo="#/index")
	@RequestMapping(value="/upload",method=RequestMethod.POST)
	public Map<String,Object> upload(String type,Boolean storage,Boolean backContent,@RequestParam("file") MultipartFile[] file){
		Map<String,Object> result = new HashMap<String, Object>();
		try{
			if(backContent!=null&&backContent){
				result.put("content", attachService.update(file));
			}else{
				List<Attach> attachList = attachService.upload(type, file);
				result.put("attachList", attachList);
			}
			result.put("code", 0);
		}catch(Exception e){
			e.printStackTrace();
			result.put("code", 1);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("下载附件")
	@Authority(blongTo="#/index")
	@RequestMapping(value="/download",method=RequestMethod.GET)
	public ResponseEntity<byte[]> download(String id,HttpServletRequest request) throws Exception{
		// An empty id yields a null body instead of a file.
		if(ObjectUtils.isNotEmpty(id)){
			Attach attach = attachService.findById(id);
			String basePath = SystemUtils.system("base-path");
			File file = new File(basePath+attach.getFilePath());
			HttpHeaders headers = new HttpHeaders();
			// The name's UTF-8 bytes are reinterpreted as ISO-8859-1 so the header carries those
			// bytes unchanged; a two-character name such as 报告 becomes six Latin-1 characters.
			String fileName = new String(attach.getName().getBytes("UTF-8"), "iso-8859-1");
			headers.setContentDispositionFormData("attachment", fileName);
			headers.setContentType(MediaType.parseMediaType(attach.getFileType()));
			// Responds with 201 rather than 200; the content type is whatever was stored with the
			// attachment.
			return new ResponseEntity<byte[]>(FileUtils.readFileToByteArray(file), headers, HttpStatus.CREATED);
		}
		return null;
	}
	
	@ResponseBody
	@JLogger("上传html文本编辑器附件")
	@Authority(blongTo="#/index")
	@RequestMapping(value = "/editorUpload", method = RequestMethod.POST)
	public Map<String, Object> editorUpload(String dir, @RequestParam("imgFile") MultipartFile imgFile,HttpServletRequest request) {
		Map<String,Object> result = new HashMap<String, Object>();
		try{
			String attachPath = attachService.editorUpload(dir, imgFile);
			// The context path is prefixed to the path the service returns to form the URL sent
			// back.
			result.put("url", request.getContextPath() + attachPath);
			result.put("error", 0);
		}catch(Exception e){
			e.printStackTrace();
			result.put("error", 1);
			result.put("message", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("上传html文本编辑器附件")
	@Authority(blongTo="#/index")
	@RequestMapping("/editorDownload")
	public ResponseEntity<byte[]> editorDownload(String url,String type,String fileName,HttpServletRequest request) throws Exception{
		String basePath = SystemUtils.system("base-path");
		// A url with any .. segment is answered with 404 before a file is opened.
		if(url != null && hasParentSegment(url)){
			return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
		}
		File file = new File(basePath + url);
		HttpHeaders headers = new HttpHeaders();
		// Same UTF-8 to ISO-8859-1 reinterpretation as in download, applied to the name the caller
		// supplies.
		fileName = new String(fileName.getBytes("UTF-8"), "iso-8859-1");
		headers.setContentDispositionFormData("attachment", fileName);
		headers.setContentType(MediaType.parseMediaType(type));
		return new ResponseEntity<byte[]>(FileUtils.readFileToByteArray(file), headers, HttpStatus.CREATED);
	}

	/**
	 * Splits on both forward and back slashes and trims each piece, so a/../b, a\..\b and a/ .. /b
	 * all return true, while a..b or ...txt return false.
	 */
	private static boolean hasParentSegment(String path){
		for(String segment : path.split("[/\\\\]")){
			if("..".equals(segment.trim())){
				return true;
			}
		}
		return false;
	}
}
