/*
 * Maps each supported database to its table service by looking up the bean of that concrete class
 * through SpringContextUtils. Each method returns the bean typed as AbstractTableService, so
 * callers such as TableHandler can treat all databases alike.
 */
package com.fentador.common.db.service;

import com.fentador.common.core.util.SpringContextUtils;

/**
 * @description: 动态数据库数据处理工厂类
 */
public class TableServiceFactory {

    /**
     * MySql数据操作
     * @return
     */
    public AbstractTableService mysql() {
        return SpringContextUtils.getBean(MysqlTableService.class);
    }

    /**
     * Kingbase数据操作
     * @return
     */
    public AbstractTableService kingbase() {
        return SpringContextUtils.getBean(KingBaseTableService.class);
    }

    /**
     * Postgres数据操作
     * @return
     */
    public AbstractTableService postgres() {
        return SpringContextUtils.getBean(PostgresTableService.class);
    }

    /**
     * DM数据操作
     * @return
     */
    public AbstractTableService dm() {
        return SpringContextUtils.getBean(DMTableService.class);
    }
}
