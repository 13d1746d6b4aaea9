package com.brabeza.view;

/**
 * Item paired with an index.
 *
 */
public class IndexedItem {
    
    public IndexedItem(TaskHolder holder, int ix) {
        item = holder;
        index = ix;
    }
    
    TaskHolder item = null;
    int index = 0;
    
    public static boolean modified	= false;
}
