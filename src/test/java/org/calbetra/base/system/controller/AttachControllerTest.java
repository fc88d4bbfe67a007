/*
 * Tests attachment upload and download through MockMvc with a logged-in session. /system/upload
 * takes several files in one request and answers with a code and an attachList; each entry is
 * checked against the file on disk and against what /system/download sends back.
 * /system/editorUpload answers with error and url instead, and the path inside that url is fed to
 * /system/editorDownload. read() decodes every body as UTF-8 so that Chinese names and content
 * parse intact.
 */
package org.calbetra.base.system.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.calbetra.base.WebTestBase;
import org.calbetra.core.utils.SystemUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class AttachControllerTest extends WebTestBase {

	private final ObjectMapper json = new ObjectMapper();

	private JsonNode read(MockHttpServletResponse response) throws Exception {
		// UTF-8 is given explicitly so that non-ASCII names are read correctly whatever encoding
		// the response declares.
		return json.readTree(response.getContentAsString(StandardCharsets.UTF_8));
	}

	@Test
	public void uploadStoresFilesAndRowsAndDownloadSendsThem() throws Exception {
		MockHttpSession session = login();
		// The first file has a non-ASCII name and content, the second is ASCII, and both use the
		// same form field, "file".
		byte[][] bytes = { "第一个".getBytes(StandardCharsets.UTF_8), "second".getBytes(StandardCharsets.UTF_8) };
		JsonNode result = read(mvc.perform(multipart("/system/upload")
				.file(new MockMultipartFile("file", "报告.txt", "text/plain", bytes[0]))
				.file(new MockMultipartFile("file", "b.csv", "text/csv", bytes[1])).session(session).param("type", "test")).andReturn().getResponse());
		assertEquals(0, result.get("code").asInt());
		JsonNode list = result.get("attachList");
		assertEquals(2, list.size());
		for (int i = 0; i < 2; i++) {
			JsonNode attach = list.get(i);
			// The file on disk is found by appending the returned filePath to the "base-path"
			// system setting.
			assertArrayEquals(bytes[i], Files.readAllBytes(new File(SystemUtils.system("base-path") + attach.get("filePath").asText()).toPath()));
			MockHttpServletResponse response = mvc.perform(get("/system/download").session(session).param("id", attach.get("id").asText()))
					.andReturn().getResponse();
			// The test expects status 201 from the download.
			assertEquals(201, response.getStatus());
			assertArrayEquals(bytes[i], response.getContentAsByteArray());
			// The header's characters are taken back to bytes as ISO-8859-1 and then decoded as
			// UTF-8, which recovers a UTF-8 file name carried in the header.
			String name = new String(response.getHeader("Content-Disposition").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			assertTrue(name, name.contains(attach.get("name").asText()));
		}
		// attachList keeps the upload order, so the Chinese-named file comes first.
		assertEquals("报告.txt", list.get(0).get("name").asText());

		// With backContent=true, the reply also carries the uploaded file's text in "content".
		result = read(mvc.perform(multipart("/system/upload")
				.file(new MockMultipartFile("file", "c.txt", "text/plain", bytes[0])).session(session).param("backContent", "true")).andReturn().getResponse());
		assertEquals("第一个", result.get("content").asText());
	}

	@Test
	public void editorUploadChecksFilesAndEditorDownloadRefusesParentPaths() throws Exception {
		MockHttpSession session = login();
		// An .exe under dir=image and a file with an empty name are both refused with error 1.
		JsonNode result = read(mvc.perform(multipart("/system/editorUpload")
				.file(new MockMultipartFile("imgFile", "x.exe", "application/octet-stream", new byte[] { 1 })).session(session).param("dir", "image")).andReturn().getResponse());
		assertEquals(1, result.get("error").asInt());
		result = read(mvc.perform(multipart("/system/editorUpload")
				.file(new MockMultipartFile("imgFile", "", "application/octet-stream", new byte[0])).session(session).param("dir", "image")).andReturn().getResponse());
		assertEquals(1, result.get("error").asInt());

		byte[] png = { 9, 8, 7 };
		// The extension check accepts the uppercase ".PNG".
		result = read(mvc.perform(multipart("/system/editorUpload")
				.file(new MockMultipartFile("imgFile", "p.PNG", "image/png", png)).session(session).param("dir", "image")).andReturn().getResponse());
		assertEquals(0, result.get("error").asInt());
		String url = result.get("url").asText();
		// Takes the text between "url=" (+4 skips those four characters) and "&type"; for
		// "...?url=/attach/x.png&type=..." this gives "/attach/x.png".
		String fileUrl = url.substring(url.indexOf("url=") + 4, url.indexOf("&type"));
		MockHttpServletResponse response = mvc.perform(get("/system/editorDownload").session(session)
				.param("url", fileUrl).param("type", "image/png").param("fileName", "p.PNG")).andReturn().getResponse();
		assertArrayEquals(png, response.getContentAsByteArray());

		// A path that climbs out with ".." gets 404 instead of file content.
		assertEquals(404, mvc.perform(get("/system/editorDownload").session(session)
				.param("url", "/attach/../../pom.xml").param("type", "text/xml").param("fileName", "x")).andReturn().getResponse().getStatus());
	}
}
