/*
 * At startup, picks the table service that matches the configured database type and has it create
 * or update tables. The Spring-managed bean reads incloud.database. Its start method, run by
 * @PostConstruct after injection, resolves the service through TableServiceFactoryBuilder and
 * calls createTable.
 */
package com.fentador.common.db.service;

import com.fentador.common.core.exception.IncloudException;

import jakarta.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @description: 表结构处理
 */
@Component
public class TableHandler {
    private static final Logger log = LoggerFactory.getLogger(TableHandler.class);
    AbstractTableService tableService;
    public static String MYSQL = "mysql";
    public static String NONE = "none";
    public static String POSTGRESQL = "postgresql";
    public static String KINGBASE = "kingbase";
    public static String DM = "dm";
    /**
     * The MYSQL initializer is replaced by the injected property; if no such property exists,
     * Spring fails to resolve the placeholder.
     */
    @Value("${incloud.database}")
    private String databaseType = MYSQL;

    public String getDatabaseType() {
        return databaseType;
    }

    @PostConstruct
    public void start() {
        // Matching is exact and case-sensitive. "none" skips table creation, and any other unknown
        // value throws, which fails bean initialization.
        if (MYSQL.equals(databaseType)) {
            tableService = TableServiceFactoryBuilder.build().mysql();
        } else if (POSTGRESQL.equals(databaseType)) {
            tableService = TableServiceFactoryBuilder.build().postgres();
        } else if (KINGBASE.equals(databaseType)) {
            tableService = TableServiceFactoryBuilder.build().kingbase();
        } else if (DM.equals(databaseType)) {
            tableService = TableServiceFactoryBuilder.build().dm();
        } else if (NONE.equals(databaseType)) {
            log.error("未定义任何数据库类型！");
            return;
        } else {
            throw new IncloudException("其他数据库创建未实现！");
        }

        //初始化创建表，若目标表有字段更改，根据规则重新生成
        tableService.createTable();
    }

}
