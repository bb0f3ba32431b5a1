/*
 * Item entity filled from request forms and listed as XML. Wrapper types let any field stay null
 * when it is not given, and the list view then leaves that field out.
 */
package com.meltavan.example;

import java.util.Date;

import com.meltavan.core.domain.BaseObject;

public class Item extends BaseObject {

    private Integer id;

    private String name;

    private Double price;

    private Date created;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
