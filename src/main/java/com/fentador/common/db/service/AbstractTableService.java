/*
 * Brings database tables in line with model classes. It scans a configured package for @Table
 * classes and turns each @Column field into a ColumnInfo with a database-specific type. Each table
 * is then sorted into one of these: create, add columns, modify columns, or drop keys and uniques.
 * Subclasses supply the mapper and the type conversion. All inspection happens first; DDL then
 * runs in a fixed order: create, drop primary keys, drop uniques, add, modify.
 */
package com.fentador.common.db.service;

import cn.hutool.core.util.ClassUtil;

import com.fentador.common.db.annotation.Column;
import com.fentador.common.db.annotation.Table;
import com.fentador.common.db.data.ColumnInfo;
import com.fentador.common.db.data.TableInfo;
import com.fentador.common.db.ddl.ColumnMeta;
import com.fentador.common.db.mapper.TableMapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

/**
 * @description: 表结构处理基类：按模型（incloud.table.pack包下@Table标注的类）创建、修改表
 */
public abstract class AbstractTableService {
    private static final Logger log = LoggerFactory.getLogger(AbstractTableService.class);

    /**
     * 类型名（小写，按模型书写及转换后）到其长度参数个数，如：varchar(20)为1，decimal(4,2)为2
     */
    static final Map<String, Object> TYPE_AND_LENGTH_MAP = Map.of("varchar", 1, "character varying", 1, "decimal", 2, "numeric", 2,
            "int", 0, "datetime", 0, "double", 0);

    /**
     * Required property with no default; if it is absent, the context fails to start.
     */
    @Value("${incloud.table.pack}")
    private String pack;

    /**
     * Called once per createTable run; that one mapper serves every query and DDL statement of the
     * run.
     */
    abstract TableMapper getTableMapper();

    //数据类型转换
    abstract void convertColumnType(ColumnInfo columnInfo);

    /**
     * 构建需要修改字段列表：非空的列表按表放入对应的Map
     */
    void buildModifyFields(Map<String, Object> typeAndLengthMap, Map<TableInfo, List<Object>> modifyTableMap, Map<TableInfo, List<Object>> dropKeyTableMap, Map<TableInfo, List<Object>> dropUniqueTableMap,
                           TableInfo table, List<Object> modifyFieldList, List<Object> dropKeyFieldList, List<Object> dropUniqueFieldList, List<ColumnMeta> tableColumnList, Map<String, ColumnInfo> fieldMap) {
        // A list is registered only when it holds entries, so createTable's DDL loops skip tables
        // with nothing to modify or drop.
        if (!modifyFieldList.isEmpty()) {
            modifyTableMap.put(table, modifyFieldList);
        }
        if (!dropKeyFieldList.isEmpty()) {
            dropKeyTableMap.put(table, dropKeyFieldList);
        }
        if (!dropUniqueFieldList.isEmpty()) {
            dropUniqueTableMap.put(table, dropUniqueFieldList);
        }
    }

    /**
     * 创建模型中不存在的表；已有的表新增缺少的字段，修改有变化的字段，删除模型不再声明的主键和唯一约束
     */
    public void createTable() {
        TableMapper mapper = getTableMapper();
        // Linked maps keep the scan order, so DDL runs table by table in the order the classes
        // were found.
        Map<TableInfo, List<Object>> newTableMap = new LinkedHashMap<>();
        Map<TableInfo, List<Object>> addTableMap = new LinkedHashMap<>();
        Map<TableInfo, List<Object>> modifyTableMap = new LinkedHashMap<>();
        Map<TableInfo, List<Object>> dropKeyTableMap = new LinkedHashMap<>();
        Map<TableInfo, List<Object>> dropUniqueTableMap = new LinkedHashMap<>();
        // Kept per table because modifyColumns needs each existing column's metadata. TableInfo
        // uses identity equality, so the lookup works only with the instance created in the loop.
        Map<TableInfo, Map<String, ColumnMeta>> columnMetaTableMap = new HashMap<>();
        for (Class<?> clazz : ClassUtil.scanPackageByAnnotation(pack, Table.class)) {
            TableInfo table = new TableInfo(clazz.getAnnotation(Table.class).name());
            Map<String, ColumnInfo> fieldMap = new LinkedHashMap<>();
            // Fields without @Column are ignored, and the order from getDeclaredFields becomes the
            // column order. A duplicate column name replaces the earlier info but keeps its
            // position.
            for (Field field : clazz.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    ColumnInfo columnInfo = new ColumnInfo(column);
                    // Converting before storing means every later step and every mapper sees the
                    // converted type.
                    convertColumnType(columnInfo);
                    fieldMap.put(columnInfo.getName(), columnInfo);
                }
            }
            // A new table gets every model column and skips the comparison.
            if (mapper.countTable(table.getName()) == 0) {
                newTableMap.put(table, new ArrayList<>(fieldMap.values()));
                continue;
            }
            List<ColumnMeta> tableColumnList = mapper.findColumns(table.getName());
            Map<String, ColumnMeta> columnMetaMap = new HashMap<>();
            tableColumnList.forEach(columnMeta -> columnMetaMap.put(columnMeta.getColumnName(), columnMeta));
            columnMetaTableMap.put(table, columnMetaMap);
            List<Object> addFieldList = new ArrayList<>(fieldMap.values());
            // Names must match exactly, case included. For Goods with created dropped, the table
            // reports id, code, price and weight, so only created is left to add.
            addFieldList.removeIf(field -> columnMetaMap.containsKey(((ColumnInfo) field).getName()));
            if (!addFieldList.isEmpty()) {
                addTableMap.put(table, addFieldList);
            }
            // Each table gets three fresh empty lists for modify, drop-key and drop-unique
            // entries, along with the existing columns and the model fields.
            buildModifyFields(TYPE_AND_LENGTH_MAP, modifyTableMap, dropKeyTableMap, dropUniqueTableMap, table, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), tableColumnList, fieldMap);
        }
        newTableMap.forEach((table, fields) -> {
            log.info("创建表{}：{}", table.getName(), fields);
            mapper.createTable(table, fields, TYPE_AND_LENGTH_MAP);
        });
        // Old keys and uniques are dropped before columns are added or modified, so a column that
        // becomes key or unique does not clash with a constraint still on another column.
        dropKeyTableMap.forEach((table, fields) -> {
            log.info("删除表{}的主键：{}", table.getName(), fields);
            mapper.dropPrimaryKey(table, fields, TYPE_AND_LENGTH_MAP);
        });
        dropUniqueTableMap.forEach((table, fields) -> {
            log.info("删除表{}的唯一约束：{}", table.getName(), fields);
            mapper.dropUnique(table, fields);
        });
        addTableMap.forEach((table, fields) -> {
            log.info("表{}新增字段：{}", table.getName(), fields);
            mapper.addColumns(table, fields, TYPE_AND_LENGTH_MAP);
        });
        modifyTableMap.forEach((table, fields) -> {
            log.info("表{}修改字段：{}", table.getName(), fields);
            mapper.modifyColumns(table, fields, columnMetaTableMap.get(table), TYPE_AND_LENGTH_MAP);
        });
    }
}
