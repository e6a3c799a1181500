/*
 * Wraps a Column annotation for DDL generation. Only the type is copied, so it can be rewritten
 * for each database; every other attribute is read straight from the annotation.
 */
package com.fentador.common.db.data;

import com.fentador.common.db.annotation.Column;

/**
 * @description: 模型中表的一个字段
 */
public class ColumnInfo {
    private final Column column;
    /**
     * Starts as the annotation's type. convertColumnType replaces it before the column is stored,
     * so the mappers see the database-specific name.
     */
    private String type;

    public ColumnInfo(Column column) {
        this.column = column;
        this.type = column.type();
    }

    public String getName() {
        return column.name();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLength() {
        return column.length();
    }

    public int getPrecision() {
        return column.precision();
    }

    public boolean isKey() {
        return column.isKey();
    }

    public boolean isNull() {
        return column.isNull();
    }

    public boolean isUnique() {
        return column.isUnique();
    }

    public boolean isAutoIncrement() {
        return column.isAutoIncrement();
    }

    public String getDefaultValue() {
        return column.defaultValue();
    }

    /**
     * Log lines print column lists through this, so a list shows as its column names, e.g.
     * [created].
     */
    @Override
    public String toString() {
        return getName();
    }
}
