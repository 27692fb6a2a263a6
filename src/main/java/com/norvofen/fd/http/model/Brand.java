package com.norvofen.fd.http.model;

import java.io.Serializable;

/** A remote brand of assets/brand.json; the index initial is worked out from its pinyin. */
public class Brand implements Serializable {
    private String id;
    private String name;
    private String pinyin;
    /** The device types the brand makes, such as "tv,box". */
    private String remarks;
    private String brandEn;
    private boolean hot;
    /** Signal groups to try; 0 or none keeps the default. */
    private Integer count;
    private transient char initial;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBrandEn() {
        return brandEn;
    }

    public boolean isHot() {
        return hot;
    }

    public Integer getCount() {
        return count;
    }

    public char getInitial() {
        return initial;
    }

    public void setInitial(char initial) {
        this.initial = initial;
    }
}
