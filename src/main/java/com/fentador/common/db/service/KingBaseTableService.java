/*
 * Compares a KingBase table's live columns, cast to PostgresColumnMeta, against the configured
 * column definitions. It collects the columns that need a primary-key drop or a modification. The
 * loop fills dropKeyFieldList and modifyFieldList, then the superclass call receives them together
 * with the table and the per-table maps. convertColumnType maps short names such as "int" to the
 * names the metadata reports, such as "integer", which the string comparison in buildModifyFields
 * expects. A column whose type differs is added once, without the finer length, key, default and
 * nullability checks.
 */
package com.fentador.common.db.service;

import cn.hutool.core.util.StrUtil;

import com.fentador.common.db.data.ColumnInfo;
import com.fentador.common.db.data.TableInfo;
import com.fentador.common.db.ddl.ColumnMeta;
import com.fentador.common.db.ddl.postgres.PostgresColumnMeta;
import com.fentador.common.db.mapper.TableMapper;
import com.fentador.common.db.mapper.TableMapperFactoryBuilder;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 金仓数据库表结构处理
 */
@Service
@Transactional
public class KingBaseTableService extends AbstractTableService {
    private static final Logger log = LoggerFactory.getLogger(KingBaseTableService.class);

    @Override
    TableMapper getTableMapper() {
        // Each call goes through TableMapperFactoryBuilder to get the KingBase variant of
        // TableMapper.
        return TableMapperFactoryBuilder.build().kingbase();
    }

    /**
     * 构建需要修改字段列表
     * @param typeAndLengthMap
     * @param modifyTableMap
     * @param table
     * @param modifyFieldList
     * @param fieldMap
     */
    @Override
    void buildModifyFields(Map<String, Object> typeAndLengthMap, Map<TableInfo, List<Object>> modifyTableMap, Map<TableInfo, List<Object>> dropKeyTableMap, Map<TableInfo, List<Object>> dropUniqueTableMap,
                                   TableInfo table, List<Object> modifyFieldList, List<Object> dropKeyFieldList, List<Object> dropUniqueFieldList, List<ColumnMeta> tableColumnList, Map<String, ColumnInfo> fieldMap) {
        for (ColumnMeta sysColumn : tableColumnList) {
            // Every entry must be a PostgresColumnMeta; any other ColumnMeta subtype throws
            // ClassCastException.
            PostgresColumnMeta postgresColumnMeta = (PostgresColumnMeta) sysColumn;
            if (postgresColumnMeta.getTableName().equalsIgnoreCase("incloud_base_model_modeling_entity")) {
                log.info("");
            }
            ColumnInfo createTableParam = fieldMap.get(sysColumn.getColumnName());
            if (createTableParam != null) {
                // getIsPk must not be null here, since equalsIgnoreCase is called on it. A column
                // that is a key in the database but no longer marked as key in the configuration
                // is queued for dropping.
                if (postgresColumnMeta.getIsPk().equalsIgnoreCase("YES") && !createTableParam.isKey()) {
                    dropKeyFieldList.add(createTableParam);
                }
                //dp识别到的是information_schema 显示的字段类型
                String dp = postgresColumnMeta.getDataType().toLowerCase();
                // Aligns the reported timestamp name with the converted "datetime", so both sides
                // become "timestamp(0) without time zone".
                if (dp.equalsIgnoreCase("timestamp without time zone")) {
                    dp = "timestamp(0) without time zone";
                }
                if (!dp.equals(createTableParam.getType().toLowerCase())) {
                    modifyFieldList.add(createTableParam);
                } else {
                    // The length check keys on the underlying type name rather than the data type,
                    // so a "varchar" column of length 50 configured as 64 is added.
                    if (StrUtil.containsAny(postgresColumnMeta.getUdtName().toLowerCase(), "varchar", "decimal", "numeric")) {
                        if (postgresColumnMeta.getLength() != createTableParam.getLength()) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    }
                    // Reverse of the drop-key case: the column is configured as a key but is not
                    // one in the database.
                    if (!"YES".equals(postgresColumnMeta.getIsPk()) && createTableParam.isKey()) {
                        modifyFieldList.add(createTableParam);
                        continue;
                    }

                    if (postgresColumnMeta.getColumnDefault() != null && !postgresColumnMeta.getColumnDefault().equals("")) {
                        if (!postgresColumnMeta.getColumnDefault().equals(createTableParam.getDefaultValue())) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    } else {
                        // With no database default, either null or "", only a configured default
                        // of exactly "NULL" counts as unchanged; a configured null is added.
                        if (!"NULL".equals(createTableParam.getDefaultValue())) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    }
                    // Key columns skip this check, and so does any nullability value other than
                    // "YES" or "NO".
                    if (postgresColumnMeta.getIsNullable().equals("NO") && !createTableParam.isKey()) {
                        if (createTableParam.isNull()) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    } else if (postgresColumnMeta.getIsNullable().equals("YES") && !createTableParam.isKey()) {
                        if (!createTableParam.isNull()) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    }
                }
            }
        }
        // The shared step receives the lists only after every column has been visited.
        super.buildModifyFields(typeAndLengthMap, modifyTableMap, dropKeyTableMap, dropUniqueTableMap, table, modifyFieldList, dropKeyFieldList, dropUniqueFieldList, tableColumnList, fieldMap);
    }

    //数据类型转换
    @Override
    void convertColumnType(ColumnInfo columnInfo) {
        // Values outside these five, such as "text", pass through unchanged.
        switch (columnInfo.getType()) {
            case "varchar":
                columnInfo.setType("character varying");
                break;
            case "datetime":
                columnInfo.setType("timestamp(0) without time zone");
                break;
            case "int":
                columnInfo.setType("integer");
                break;
            case "double":
                columnInfo.setType("double precision");
                break;
            case "decimal":
                columnInfo.setType("numeric");
                break;
        }
    }

}
