package com.zenlelin.library.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ViewInject 的描述：字段注解，setContentView 之后按 id 查找控件并赋值
 * （由 BasicActivity 与 chart.BaseFragment 处理）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id();
}
