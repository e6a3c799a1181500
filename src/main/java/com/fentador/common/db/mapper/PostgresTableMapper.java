package com.fentador.common.db.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.context.annotation.Primary;

/**
 * @description: Postgres表结构Mapper，金仓、达梦的Mapper继承它，按类型取Bean时优先取它
 */
@Mapper
@Primary
public interface PostgresTableMapper extends TableMapper {
}
