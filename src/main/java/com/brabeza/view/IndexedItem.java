package com.brabeza.view;

/**
 * A task holder paired with one of its rows.
 *
 */
public class IndexedItem {
    
    public IndexedItem(TaskHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }
    
    TaskHolder holder = null;
    int row = 0;
    
    public static boolean modified	= false;
}
