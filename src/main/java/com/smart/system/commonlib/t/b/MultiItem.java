package com.smart.system.commonlib.t.b;

/**
 * One row of a BaseMultiItemAdapter: its view type, its data, and a view the row's holder may
 * keep with the data to reuse on the next bind.
 */
public class MultiItem<T> {
    private final int itemType;
    private final T data;
    private Object cachedView;

    public MultiItem(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public Object getCachedView() {
        return cachedView;
    }

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public void setCachedView(Object cachedView) {
        this.cachedView = cachedView;
    }
}
