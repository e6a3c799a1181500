package com.fentador.common.db.ddl.dm;

import com.fentador.common.db.ddl.postgres.PostgresColumnMeta;

/**
 * @description: 达梦已有字段，取自information_schema.columns，与Postgres的相同
 */
public class DMColumnMeta extends PostgresColumnMeta {
}
