package com.fentador.common.db.mapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: Mysql表结构Mapper
 */
@Mapper
public interface MysqlTableMapper extends TableMapper {
}
