package com.fentador.common.db.ddl.dm;

import com.fentador.common.db.ddl.ColumnMeta;

/**
 * @description: 达梦已有字段，取自information_schema.columns
 */
public class DMColumnMeta extends ColumnMeta {
    private String dataType;
    private Integer length;
    private String columnDefault;
    private String isNullable;
    /** 是否主键：YES、NO */
    private String isPk;

    public String getDataType() {
        return dataType;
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
