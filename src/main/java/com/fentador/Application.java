/*
 * Starts the Spring Boot application, whose auto-configuration and component scan cover the
 * com.fentador packages.
 */
package com.fentador;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description: 启动类
 */
@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
