/*
 * Lazily creates one shared TableMapperFactory; synchronized so two concurrent first calls cannot
 * create two.
 */
package com.fentador.common.db.mapper;

/**
 * @description: 表结构Mapper工厂类生成器
 */
public class TableMapperFactoryBuilder {
    private static TableMapperFactory factory;

    public static synchronized TableMapperFactory build() {
        if (factory == null) {
            factory = new TableMapperFactory();
        }
        return factory;
    }
}
