/*
 * One product in the cart or in the recommendations, carrying its id, type, name, prices, included
 * courses and a selection flag. It is Serializable, so it can be written as a whole object; that
 * also requires the details list and its MyDetails elements to be serializable, and MyDetails is.
 */
package com.miderex.project.Bean.mycenter;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车/推荐商品（单科或套餐）
 */
public class MyShopBean implements Serializable {

    private String resourceId;//商品id
    /**
     * Only 1 and 2 are named; an unset type reads 0.
     */
    private int resourceType;//商品类型 1单科 2套餐
    private String resourceName;//商品名称
    private String resourcePrice;//现价
    private String resourceOriginalPrice;//原价
    private List<MyDetails> details;//包含的课程
    /**
     * Starts false; isChoosed follows the JavaBeans getter naming for booleans, so tools that read
     * properties by that naming see a property named choosed.
     */
    private boolean choosed;//是否选中

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePrice() {
        return resourcePrice;
    }

    public void setResourcePrice(String resourcePrice) {
        this.resourcePrice = resourcePrice;
    }

    public String getResourceOriginalPrice() {
        return resourceOriginalPrice;
    }

    public void setResourceOriginalPrice(String resourceOriginalPrice) {
        this.resourceOriginalPrice = resourceOriginalPrice;
    }

    public List<MyDetails> getDetails() {
        return details;
    }

    public void setDetails(List<MyDetails> details) {
        this.details = details;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
