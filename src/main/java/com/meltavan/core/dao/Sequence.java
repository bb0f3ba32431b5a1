/*
 * Holds one sequence entry: a name and the next ID to hand out. It is a bean with an empty
 * constructor and setters, so it can be filled property by property.
 */
package com.meltavan.core.dao;

/**
 * Sequence表中的一行：序列名及下一个ID
 */
public class Sequence {

    private String name;

    private int nextID;

    public Sequence() {
    }

    public Sequence(String name, int nextID) {
        this.name = name;
        this.nextID = nextID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNextID() {
        return nextID;
    }

    public void setNextID(int nextID) {
        this.nextID = nextID;
    }
}
