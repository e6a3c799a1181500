/*
 * Database-neutral contract for schema inspection and DDL, inherited by each database's mapper.
 * The @Param names table, fields, metas and sizes are the names the statements refer to.
 */
package com.fentador.common.db.mapper;

import com.fentador.common.db.data.TableInfo;
import com.fentador.common.db.ddl.ColumnMeta;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @description: 表结构查询与DDL，语句在各数据库Mapper同名的xml中
 */
public interface TableMapper {

    /**
     * 表的个数，0为表不存在
     */
    int countTable(String tableName);

    /**
     * 表中已有的字段
     */
    List<ColumnMeta> findColumns(String tableName);

    /**
     * fields holds ColumnInfo objects whose type is already converted. sizes tells how many length
     * arguments to render for each type name.
     */
    void createTable(@Param("table") TableInfo table, @Param("fields") List<Object> fields, @Param("sizes") Map<String, Object> typeAndLengthMap);

    void addColumns(@Param("table") TableInfo table, @Param("fields") List<Object> fields, @Param("sizes") Map<String, Object> typeAndLengthMap);

    /**
     * 修改字段，metas为表中已有的字段，按字段名
     */
    void modifyColumns(@Param("table") TableInfo table, @Param("fields") List<Object> fields, @Param("metas") Map<String, ColumnMeta> metas,
                       @Param("sizes") Map<String, Object> typeAndLengthMap);

    void dropPrimaryKey(@Param("table") TableInfo table, @Param("fields") List<Object> fields, @Param("sizes") Map<String, Object> typeAndLengthMap);

    /**
     * Unlike the other DDL statements, this one takes no sizes map.
     */
    void dropUnique(@Param("table") TableInfo table, @Param("fields") List<Object> fields);
}
