/*
 * Registers a container customizer that adds a Tomcat connector customizer, so the embedded
 * connector accepts the listed characters unencoded in request query strings.
 */
package com.ai.ipu.restful.config;

import org.apache.catalina.connector.Connector;
import org.springframework.boot.context.embedded.ConfigurableEmbeddedServletContainer;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.context.embedded.tomcat.TomcatConnectorCustomizer;
import org.springframework.boot.context.embedded.tomcat.TomcatEmbeddedServletContainerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CustomizerTomcatConfiguration implements EmbeddedServletContainerCustomizer {

	@Override
	public void customize(ConfigurableEmbeddedServletContainer container) {
		// The cast requires the embedded container to be Tomcat's factory; any other container
		// type throws ClassCastException here at startup.
		TomcatEmbeddedServletContainerFactory factory = (TomcatEmbeddedServletContainerFactory) container;
		
		// 放宽查询串中允许出现的特殊字符
		factory.addConnectorCustomizers(new TomcatConnectorCustomizer() {
			@Override
			public void customize(Connector connector) {
				connector.setProperty("relaxedQueryChars", "|{}[]\\`^\"<>");
			}
		});
		
	}
 
}
