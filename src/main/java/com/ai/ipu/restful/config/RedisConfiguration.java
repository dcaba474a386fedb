package com.ai.ipu.restful.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class RedisConfiguration extends WebMvcConfigurerAdapter {
}
