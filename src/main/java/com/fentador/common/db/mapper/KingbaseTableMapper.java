package com.fentador.common.db.mapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: 金仓表结构Mapper。代用：金仓服务器无处可得，以PostgreSQL代替，沿用PostgresTableMapper.xml的语句
 */
@Mapper
public interface KingbaseTableMapper extends PostgresTableMapper {
}
