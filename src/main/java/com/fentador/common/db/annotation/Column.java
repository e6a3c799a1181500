/*
 * Runtime-retained field annotation that describes one table column; reflection reads it into
 * ColumnInfo when tables are built.
 */
package com.fentador.common.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 模型字段，标注的属性对应表的一个字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** 字段名 */
    String name();

    /** 类型，按Mysql书写，如：varchar、int、decimal、datetime、double */
    String type();

    /** 长度 */
    int length() default 0;

    /** 小数位数 */
    int precision() default 0;

    /**
     * Marks the column as part of the primary key.
     */
    boolean isKey() default false;

    /**
     * True means the column may hold NULL; a column is nullable unless it says otherwise.
     */
    boolean isNull() default true;

    boolean isUnique() default false;

    boolean isAutoIncrement() default false;

    /** 默认值，NULL为没有默认值 */
    String defaultValue() default "NULL";
}
