package com.ai.ipu.example;

import com.ai.ipu.restful.interceptor.InterceptorManager;
import com.ai.ipu.restful.interceptor.SessionInterceptor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Scanning com.ai.ipu.restful as well lets Spring pick up the framework's own components alongside
 * the example's.
 */
@SpringBootApplication(scanBasePackages = {"com.ai.ipu.restful", "com.ai.ipu.example"})
public class ExampleApplication {

    public static void main(String[] args) {
        // /user/下的服务需要登录，登录服务除外
        InterceptorManager.registerHandlerInterceptor("/user/**", new SessionInterceptor());
        InterceptorManager.registerExcludePath("/user/**", new String[]{"/user/login"});
        SpringApplication.run(ExampleApplication.class, args);
    }
}
