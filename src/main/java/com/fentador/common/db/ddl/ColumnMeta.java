/*
 * Base row type for an existing table's columns, keyed by column name.
 */
package com.fentador.common.db.ddl;

/**
 * @description: 数据库中已有的字段，取自information_schema
 */
public class ColumnMeta {
    private String columnName;

    public String getColumnName() {
        return columnName;
    }
}
