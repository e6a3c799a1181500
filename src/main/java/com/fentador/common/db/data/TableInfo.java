/*
 * Immutable holder of a table name. It has no equals or hashCode, so a map lookup matches only the
 * same instance.
 */
package com.fentador.common.db.data;

/**
 * @description: 模型中的一张表
 */
public class TableInfo {
    private final String name;

    public TableInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
