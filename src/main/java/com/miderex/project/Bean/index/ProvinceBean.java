package com.miderex.project.Bean.index;

/**
 * 省份列表项（ProvinceInfo.provinceList 的元素），现有代码没有读取它的字段
 */
public class ProvinceBean {

}
