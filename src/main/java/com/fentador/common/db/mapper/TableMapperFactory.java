/*
 * Resolves a database's table mapper bean on each call through the static bean lookup, so it works
 * outside Spring injection.
 */
package com.fentador.common.db.mapper;

import com.fentador.common.core.util.SpringContextUtils;

/**
 * @description: 表结构Mapper工厂类
 */
public class TableMapperFactory {

    /**
     * MySql表结构Mapper
     * @return
     */
    public TableMapper mysql() {
        return SpringContextUtils.getBean(MysqlTableMapper.class);
    }

    /**
     * Postgres表结构Mapper
     * @return
     */
    public TableMapper postgres() {
        // The Kingbase and DM mappers also extend PostgresTableMapper. @Primary makes this type
        // lookup return the Postgres bean instead of failing on three candidates.
        return SpringContextUtils.getBean(PostgresTableMapper.class);
    }

    /**
     * Kingbase表结构Mapper
     * @return
     */
    public TableMapper kingbase() {
        return SpringContextUtils.getBean(KingbaseTableMapper.class);
    }

    /**
     * DM表结构Mapper
     * @return
     */
    public TableMapper dm() {
        return SpringContextUtils.getBean(DMTableMapper.class);
    }
}
