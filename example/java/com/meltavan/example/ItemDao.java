/*
 * Saves an item under an id taken from the "item" sequence and returns that id.
 */
package com.meltavan.example;

import com.meltavan.core.dao.BaseDao;

public class ItemDao extends BaseDao {

    public int save(Item item) {
        item.setId(Integer.valueOf(getNextID("item")));
        insert("Item.insert", item);
        return item.getId().intValue();
    }
}
