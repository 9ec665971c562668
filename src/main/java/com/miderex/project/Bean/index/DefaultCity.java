/*
 * Carries one ProvinceInfo as its params payload on top of the members inherited from RequestBean.
 */
package com.miderex.project.Bean.index;

import com.miderex.project.Bean.RequestBean;

public class DefaultCity extends RequestBean {

    private ProvinceInfo params;

    public ProvinceInfo getParams() {
        return params;
    }

    public void setParams(ProvinceInfo params) {
        this.params = params;
    }

    /**
     * The printed form embeds params' own toString output, or the word null when params is unset.
     */
    @Override
    public String toString() {
        return "DefaultCity{params=" + params + '}';
    }
}
