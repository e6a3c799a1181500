/*
 * One column row read from PostgreSQL-style schema metadata, also reused as the DM row type.
 * Fields can only be read from outside.
 */
package com.fentador.common.db.ddl.postgres;

import com.fentador.common.db.ddl.ColumnMeta;

/**
 * @description: Postgres已有字段，取自information_schema.columns
 */
public class PostgresColumnMeta extends ColumnMeta {
    private String tableName;
    private String dataType;
    /**
     * Underlying type name, kept apart from dataType, which holds the SQL-standard spelling such
     * as character varying.
     */
    private String udtName;
    /**
     * Boxed, so a column without a length, such as integer, can be null rather than zero.
     */
    private Integer length;
    private String columnDefault;
    private String isNullable;
    /** 是否主键：YES、NO */
    private String isPk;

    public String getTableName() {
        return tableName;
    }

    public String getDataType() {
        return dataType;
    }

    public String getUdtName() {
        return udtName;
    }

    public Integer getLength() {
        return length;
    }

    public String getColumnDefault() {
        return columnDefault;
    }

    public String getIsNullable() {
        return isNullable;
    }

    public String getIsPk() {
        return isPk;
    }
}
