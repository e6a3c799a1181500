package com.fentador.common.db.mapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: 达梦表结构Mapper。代用：达梦服务器无处可得，以PostgreSQL代替，沿用PostgresTableMapper.xml的语句，仅字段查询另在DMTableMapper.xml中
 */
@Mapper
public interface DMTableMapper extends PostgresTableMapper {
}
