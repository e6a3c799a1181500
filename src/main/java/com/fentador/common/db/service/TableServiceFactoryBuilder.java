/*
 * Lazily creates one shared TableServiceFactory; build is synchronized, so concurrent first calls
 * still get the same instance.
 */
package com.fentador.common.db.service;

/**
 * @description: 动态数据库数据处理工厂类生成器
 */
public class TableServiceFactoryBuilder {
    private static TableServiceFactory factory;

    public static synchronized TableServiceFactory build() {
        if (factory == null) {
            factory = new TableServiceFactory();
        }
        return factory;
    }
}
