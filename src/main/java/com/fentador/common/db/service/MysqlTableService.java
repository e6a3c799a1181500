/*
 * Compares a MySQL table's live columns, as MysqlColumnMeta, with the configured definitions. It
 * collects columns to modify, plus columns whose primary key or unique key must be dropped. MySQL
 * reports the full declaration, e.g. varchar(20), so the configured type is rebuilt with its
 * length and precision from typeAndLengthMap before comparing. After the loop, the lists go to the
 * superclass together with the table and the per-table maps. convertColumnType does nothing, so
 * configured type names are compared against MySQL's data type as given.
 */
package com.fentador.common.db.service;

import cn.hutool.core.util.StrUtil;

import com.fentador.common.db.data.ColumnInfo;
import com.fentador.common.db.data.TableInfo;
import com.fentador.common.db.ddl.ColumnMeta;
import com.fentador.common.db.ddl.mysql.MysqlColumnMeta;
import com.fentador.common.db.mapper.TableMapper;
import com.fentador.common.db.mapper.TableMapperFactoryBuilder;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: Mysql数据库表结构处理
 */
@Service
@Transactional
public class MysqlTableService extends AbstractTableService {
    private static final Logger log = LoggerFactory.getLogger(MysqlTableService.class);

    @Override
    TableMapper getTableMapper() {
        return TableMapperFactoryBuilder.build().mysql();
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
            MysqlColumnMeta mysqlColumnMeta = (MysqlColumnMeta) sysColumn;
            // A null result means the column exists only in the database, and it is not checked.
            ColumnInfo createTableParam = fieldMap.get(mysqlColumnMeta.getColumnName());
            if (createTableParam != null) {
                if ("PRI".equals(mysqlColumnMeta.getColumnKey()) && !createTableParam.isKey()) {
                    dropKeyFieldList.add(createTableParam);
                }
                // Like the key drop above, a "UNI" column no longer marked unique is queued for
                // dropping its unique key, independently of any other change.
                if ("UNI".equals(mysqlColumnMeta.getColumnKey()) && !createTableParam.isUnique()) {
                    dropUniqueFieldList.add(createTableParam);
                }

                if(!mysqlColumnMeta.getDataType().toLowerCase().equals(createTableParam.getType().toLowerCase())){
                    modifyFieldList.add(createTableParam);
                }else{
                    // typeAndLengthMap holds, for each lower-case type, how many parameters it
                    // takes; a type with no entry unboxes null and throws NullPointerException.
                    int len = (Integer) typeAndLengthMap.get(createTableParam.getType().toLowerCase());
                    //按类型的参数个数拼接长度和精度，如：varchar(20)、decimal(4,2)
                    String typeAndLength = createTableParam.getType().toLowerCase();
                    // For example, length 20 with one parameter gives "varchar(20)", and length 4
                    // with precision 2 and two parameters gives "decimal(4,2)"; zero parameters
                    // leaves the bare name.
                    if (len == 1) {
                        typeAndLength += "(" + createTableParam.getLength() + ")";
                    } else if (len == 2) {
                        typeAndLength += "(" + createTableParam.getLength() + "," + createTableParam.getPrecision() + ")";
                    }
                    // Declarations without parentheses, such as "datetime", skip this comparison.
                    if(StrUtil.containsAny(mysqlColumnMeta.getColumnType().toLowerCase(), "(", ")")){
                        if(!mysqlColumnMeta.getColumnType().toLowerCase().equals(typeAndLength)){
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    }
                    if (!"PRI".equals(mysqlColumnMeta.getColumnKey()) && createTableParam.isKey()) {
                        modifyFieldList.add(createTableParam);
                        continue;
                    }
                    //auto_increment要单独处理
                    if ("auto_increment".equals(mysqlColumnMeta.getExtra()) && !createTableParam.isAutoIncrement()) {
                        modifyFieldList.add(createTableParam);
                        continue;
                    }

                    if (mysqlColumnMeta.getColumnDefault() != null && !mysqlColumnMeta.getColumnDefault().equals("")) {
                        if (!mysqlColumnMeta.getColumnDefault().equals(createTableParam.getDefaultValue())) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    } else {
                        // With no database default, the configuration must hold the literal
                        // "NULL"; any other value, including null, adds the column.
                        if (!"NULL".equals(createTableParam.getDefaultValue())) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    }
                    // Key columns skip the nullability comparison.
                    if (mysqlColumnMeta.getIsNullable().equals("NO") && !createTableParam.isKey()) {
                        if (createTableParam.isNull()) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    } else if (mysqlColumnMeta.getIsNullable().equals("YES") && !createTableParam.isKey()) {
                        if (!createTableParam.isNull()) {
                            modifyFieldList.add(createTableParam);
                            continue;
                        }
                    }

                    // This check comes last, so a column with several differences is still added
                    // only once.
                    if (!"UNI".equals(mysqlColumnMeta.getColumnKey()) && createTableParam.isUnique()) {
                        modifyFieldList.add(createTableParam);
                        continue;
                    }
                }
            }
        }
        // Handed over after the loop, so the shared step sees every collected column.
        super.buildModifyFields(typeAndLengthMap, modifyTableMap, dropKeyTableMap, dropUniqueTableMap, table, modifyFieldList, dropKeyFieldList, dropUniqueFieldList, tableColumnList, fieldMap);
    }

    //数据类型转换
    @Override
    void convertColumnType(ColumnInfo columnInfo) {

    }

}
