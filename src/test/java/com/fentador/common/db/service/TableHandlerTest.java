/*
 * Integration tests that start the application against local MySQL and PostgreSQL servers, drop
 * the two test tables, and rerun table processing to create them from the test models. A snapshot
 * of the created schema is kept. The tables are then altered into an outdated shape, processing
 * runs again, and the schema must equal the snapshot. The PostgreSQL case also checks that a run
 * on an up-to-date schema logs no changes. Another case checks the none setting and the rejection
 * of an unknown database.
 */
package com.fentador.common.db.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fentador.Application;
import com.fentador.common.core.exception.IncloudException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * @description: 按incloud.database启动程序，由TableHandler按测试模型（com.fentador.test.model）创建、修改表
 */
@ExtendWith(OutputCaptureExtension.class)
class TableHandlerTest {
    static final String MYSQL = "jdbc:mysql://localhost:3306/test";
    static final String POSTGRES = "jdbc:postgresql://localhost:5432/test";

    /**
     * Command-line arguments override configuration and point the model scan at the test model
     * package. Each call builds a new context, which the caller must close.
     */
    static ConfigurableApplicationContext start(String database, String url, String username) {
        return new SpringApplicationBuilder(Application.class).run("--incloud.database=" + database, "--incloud.table.pack=com.fentador.test.model",
                "--spring.datasource.url=" + url, "--spring.datasource.username=" + username);
    }

    /** 重新执行一次表结构处理，先删掉测试表 */
    static JdbcTemplate recreate(ConfigurableApplicationContext context) {
        JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
        // One statement drops both tables, so the next start finds neither and creates both.
        jdbc.execute("DROP TABLE IF EXISTS test_goods, test_shop");
        context.getBean(TableHandler.class).start();
        return jdbc;
    }

    /** Mysql的字段：名称、类型、键、auto_increment、默认值、是否可空；MariaDB的int(11)记为int */
    static List<String> mysqlColumns(JdbcTemplate jdbc) {
        // concat_ws skips NULL parts, and nullif turns an empty key or extra, or a default
        // reported as the text NULL, into NULL. So price gives 'test_goods price decimal(10,2)
        // 0.00 YES'. The Java literal test\\_% reaches SQL as test\_%, which matches a literal
        // underscore.
        return jdbc.queryForList("SELECT concat_ws(' ', table_name, column_name, replace(column_type, 'int(11)', 'int'), nullif(column_key, ''),"
                + " nullif(extra, ''), nullif(column_default, 'NULL'), is_nullable) FROM information_schema.columns"
                + " WHERE table_schema = database() AND table_name LIKE 'test\\_%' ORDER BY table_name, column_name", String.class);
    }

    /** Postgres的字段：名称、类型、非空、默认值，及其索引 */
    static List<String> postgresColumns(JdbcTemplate jdbc) {
        // attnum > 0 excludes system columns and attisdropped excludes dropped ones. A nullable
        // column gets no NOT NULL part, and a column without a default gets no default part.
        List<String> columns = new ArrayList<>(jdbc.queryForList("SELECT concat_ws(' ', c.relname, a.attname, format_type(a.atttypid, a.atttypmod),"
                + " CASE WHEN a.attnotnull THEN 'NOT NULL' END, pg_get_expr(d.adbin, d.adrelid)) FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid"
                + " LEFT JOIN pg_attrdef d ON d.adrelid = a.attrelid AND d.adnum = a.attnum WHERE c.relname IN ('test_goods', 'test_shop')"
                + " AND a.attnum > 0 AND NOT a.attisdropped ORDER BY c.relname, a.attname", String.class));
        // Index definitions follow the columns, so changes to keys and uniques show up in the
        // comparison.
        columns.addAll(jdbc.queryForList("SELECT indexdef FROM pg_indexes WHERE tablename IN ('test_goods', 'test_shop') ORDER BY indexname", String.class));
        return columns;
    }

    @Test
    void mysqlCreatesTablesAndBringsThemToModel() {
        try (ConfigurableApplicationContext context = start(TableHandler.MYSQL, MYSQL, "root")) {
            JdbcTemplate jdbc = recreate(context);
            List<String> created = mysqlColumns(jdbc);
            // Goods id reads int PRI auto_increment NO: being the key makes it non-null, although
            // the model leaves isNull at its default.
            assertEquals(List.of("test_goods code varchar(20) UNI NO", "test_goods created datetime YES", "test_goods id int PRI auto_increment NO",
                    "test_goods price decimal(10,2) 0.00 YES", "test_goods weight double YES",
                    "test_shop code varchar(10) PRI NO", "test_shop name varchar(50) NO", "test_shop remark varchar(200) YES"), created);

            // 旧的表结构：缺少字段，varchar较短，主键在code上，weight非空且唯一，默认值不同，name可空，remark类型不同
            jdbc.execute("ALTER TABLE test_goods DROP COLUMN created, DROP INDEX code, MODIFY id int NOT NULL, DROP PRIMARY KEY, ADD PRIMARY KEY (code),"
                    + " MODIFY code varchar(10) NOT NULL, MODIFY weight double NOT NULL UNIQUE, MODIFY price decimal(10,2) DEFAULT 5");
            jdbc.execute("ALTER TABLE test_shop MODIFY name varchar(50) NULL, MODIFY remark int");
            // Before this rerun, id lost auto_increment ahead of DROP PRIMARY KEY, because MySQL
            // requires an auto_increment column to be indexed. The rerun must restore the keys,
            // the unique, created, the lengths, nullability and defaults.
            context.getBean(TableHandler.class).start();
            assertEquals(created, mysqlColumns(jdbc));
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"postgresql", "kingbase", "dm"})
    void postgresFamilyCreatesTablesAndBringsThemToModel(String database, CapturedOutput output) {
        // All three settings point at the same PostgreSQL server, so each must yield the same
        // schema.
        try (ConfigurableApplicationContext context = start(database, POSTGRES, "postgres")) {
            JdbcTemplate jdbc = recreate(context);
            List<String> created = postgresColumns(jdbc);
            assertEquals(List.of("test_goods code character varying(20) NOT NULL", "test_goods created timestamp(0) without time zone",
                    "test_goods id integer NOT NULL", "test_goods price numeric(10,2) 0.00", "test_goods weight double precision",
                    "test_shop code character varying(10) NOT NULL", "test_shop name character varying(50) NOT NULL", "test_shop remark character varying(200)",
                    "CREATE UNIQUE INDEX test_goods_code_key ON public.test_goods USING btree (code)",
                    "CREATE UNIQUE INDEX test_goods_pkey ON public.test_goods USING btree (id)",
                    "CREATE UNIQUE INDEX test_shop_pkey ON public.test_shop USING btree (code)"), created);

            // 旧的表结构：缺少字段，varchar、numeric较短，weight为integer，主键在code上，默认值不同，name可空，remark非空
            jdbc.execute("ALTER TABLE test_goods DROP COLUMN created, ALTER COLUMN code TYPE varchar(10), ALTER COLUMN price TYPE numeric(8,2),"
                    + " ALTER COLUMN weight TYPE integer, DROP CONSTRAINT test_goods_pkey, ADD PRIMARY KEY (code)");
            // The default 'x' on code is not in the model, and the equality check requires the
            // rerun to remove it.
            jdbc.execute("ALTER TABLE test_shop ALTER COLUMN code SET DEFAULT 'x', ALTER COLUMN name DROP NOT NULL, ALTER COLUMN remark SET NOT NULL");
            context.getBean(TableHandler.class).start();
            assertEquals(created, postgresColumns(jdbc));

            // 模型未变时无需修改
            int before = output.getOut().length();
            context.getBean(TableHandler.class).start();
            assertFalse(output.getOut().substring(before).contains("表test_"), output.getOut().substring(before));
        }
    }

    @Test
    void noneCreatesNothingAndOtherDatabaseStopsTheStart() {
        // With the none setting, recreate drops the tables and nothing recreates them.
        try (ConfigurableApplicationContext context = start(TableHandler.NONE, MYSQL, "root")) {
            JdbcTemplate jdbc = recreate(context);
            assertEquals(List.of(), mysqlColumns(jdbc));
        }
        // An unknown database fails bean creation, and the root cause is the business exception.
        BeanCreationException e = assertThrows(BeanCreationException.class, () -> start("oracle", MYSQL, "root"));
        assertInstanceOf(IncloudException.class, e.getMostSpecificCause());
    }
}
