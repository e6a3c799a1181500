/*
 * Test model for test_goods. It covers an auto-increment key, a non-null unique varchar, a decimal
 * with precision and a default, and nullable double and datetime columns.
 */
package com.fentador.test.model;

import com.fentador.common.db.annotation.Column;
import com.fentador.common.db.annotation.Table;

/**
 * @description: 测试模型：商品
 */
@Table(name = "test_goods")
public class Goods {
    @Column(name = "id", type = "int", isKey = true, isAutoIncrement = true)
    private Integer id;
    @Column(name = "code", type = "varchar", length = 20, isNull = false, isUnique = true)
    private String code;
    /**
     * Length 10 and precision 2 render as decimal(10,2) on MySQL and numeric(10,2) on PostgreSQL,
     * as the test expects.
     */
    @Column(name = "price", type = "decimal", length = 10, precision = 2, defaultValue = "0.00")
    private String price;
    @Column(name = "weight", type = "double")
    private Double weight;
    @Column(name = "created", type = "datetime")
    private String created;
}
