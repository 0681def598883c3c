/*
 * Tags a goods-detail entry with an item type for a multi-type adapter list. getItemType returns
 * the constructor's value, or 0 after the no-argument constructor.
 */
package cn.melvirio.xihihiuser.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class GoodsDetailsContent implements Serializable, MultiItemEntity {
    public int itemType;

    public GoodsDetailsContent(int itemType) {
        this.itemType = itemType;
    }

    public GoodsDetailsContent() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
