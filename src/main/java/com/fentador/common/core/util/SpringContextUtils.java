/*
 * Captures the bean factory while Spring post-processes bean definitions, before ordinary beans
 * are created, so static code can look up beans by type.
 */
package com.fentador.common.core.util;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * @description: Spring容器工具类，在任何普通Bean创建之前取得容器
 */
@Component
public class SpringContextUtils implements BeanFactoryPostProcessor {
    private static ListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) {
        beanFactory = factory;
    }

    public static <T> T getBean(Class<T> clazz) {
        // If this runs before the post-processor has, the static field is still null.
        return beanFactory.getBean(clazz);
    }
}
