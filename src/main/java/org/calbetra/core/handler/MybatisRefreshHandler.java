/*
 * Reloads MyBatis mapper XML while the program runs. For each file under the mapper path it reads
 * the namespace, removes that namespace's statements, maps, key generators, SQL fragments and
 * cache from the live Configuration, and then parses the file again. The method is synchronized,
 * so two calls on this bean never interleave their removals and reparses.
 */
package org.calbetra.core.handler;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Set;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.builder.xml.XMLMapperEntityResolver;
import org.apache.ibatis.parsing.XPathParser;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;

/**
 * 重新加载Mybatis映射文件中的sql：读取已部署的映射文件，替换运行中配置里对应命名空间的语句
 */
@Component("mybatisRefreshHandler")
public class MybatisRefreshHandler {

	/** 与SqlSessionFactoryBean的mapperLocations相同 */
	private static final String MAPPER_LOCATIONS = "classpath*:mapper/**/*.xml";

	@Autowired
	private SqlSessionFactory sqlSessionFactory;

	@SuppressWarnings("unchecked")
	public synchronized void refresh() throws Exception {
		Configuration configuration = sqlSessionFactory.getConfiguration();
		// loadedResources is a private field of Configuration. XMLMapperBuilder.parse skips any
		// resource listed there, so the entry must be removed before the file is parsed again.
		Field field = Configuration.class.getDeclaredField("loadedResources");
		field.setAccessible(true);
		Set<String> loadedResources = (Set<String>) field.get(configuration);
		for (Resource resource : new PathMatchingResourcePatternResolver().getResources(MAPPER_LOCATIONS)) {
			String namespace;
			try (InputStream in = resource.getInputStream()) {
				namespace = new XPathParser(in, true, configuration.getVariables(), new XMLMapperEntityResolver())
						.evalNode("/mapper").getStringAttribute("namespace");
			}
			// The trailing dot keeps namespace "a.User" from also clearing "a.UserExt.find".
			String prefix = namespace + ".";
			for (Collection<String> names : new Collection[] { configuration.getMappedStatementNames(),
					configuration.getResultMapNames(), configuration.getParameterMapNames(),
					configuration.getKeyGeneratorNames(), configuration.getSqlFragments().keySet() }) {
				names.removeIf(name -> name.startsWith(prefix));
			}
			// Caches are keyed by the bare namespace, so this is an exact removal, not a prefix
			// match.
			configuration.getCacheNames().remove(namespace);
			loadedResources.remove(resource.toString());
			// The stream is opened a second time because reading the namespace used up the first
			// one.
			try (InputStream in = resource.getInputStream()) {
				new XMLMapperBuilder(in, configuration, resource.toString(), configuration.getSqlFragments()).parse();
			}
		}
	}
}
