/*
 * Row for DataAdapter; viewType -1 selects the empty tips row, data is an optional payload.
 */
package com.dorratec.ui.refreshableview;

public class Item<T> {
    public int viewType = -1;
    public T data = null;

    public Item(int type,T data){
        this.viewType = type;
        this.data = data;
    }

    public Item(int type){
        this(type,null);
    }
}
