/*
 * Test model for test_shop: a varchar primary key, a required name and an optional remark.
 */
package com.fentador.test.model;

import com.fentador.common.db.annotation.Column;
import com.fentador.common.db.annotation.Table;

/**
 * @description: 测试模型：店铺
 */
@Table(name = "test_shop")
public class Shop {
    /**
     * There is no isNull=false here, yet the created column is NOT NULL because it is the primary
     * key.
     */
    @Column(name = "code", type = "varchar", length = 10, isKey = true)
    private String code;
    @Column(name = "name", type = "varchar", length = 50, isNull = false)
    private String name;
    @Column(name = "remark", type = "varchar", length = 200)
    private String remark;
}
