/*
 * One column row read from MySQL's schema metadata. It has no setters, so values stay as the
 * database reported them.
 */
package com.fentador.common.db.ddl.mysql;

import com.fentador.common.db.ddl.ColumnMeta;

/**
 * @description: Mysql已有字段，取自information_schema.columns
 */
public class MysqlColumnMeta extends ColumnMeta {
    /** PRI、UNI */
    private String columnKey;
    /**
     * Bare type name such as varchar, without the length that columnType carries.
     */
    private String dataType;
    /** 带长度的类型，如：varchar(20) */
    private String columnType;
    /** auto_increment */
    private String extra;
    private String columnDefault;
    /** YES、NO */
    private String isNullable;

    public String getColumnKey() {
        return columnKey;
    }

    public String getDataType() {
        return dataType;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getExtra() {
        return extra;
    }

    public String getColumnDefault() {
        return columnDefault;
    }

    public String getIsNullable() {
        return isNullable;
    }
}
