/*
 * Wraps one goods-info record and exposes its properties through typed getters. Each getter reads
 * the wrapped record on every call, so later changes to that record show through.
 */
package kd.imc.bdm.common.dto;

import kd.bos.dataentity.entity.DynamicObject;

public class GoodsInfoVo {
    private final DynamicObject goodsInfo;

    public GoodsInfoVo(DynamicObject goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public Object getPkValue() {
        return goodsInfo.get("id");
    }

    public String getNumber() {
        return goodsInfo.getString("number");
    }

    /**
     * The goods code is the record's number property, so this getter and getNumber always agree.
     */
    public String getGoodsCode() {
        return getNumber();
    }

    public String getGoodsName() {
        return goodsInfo.getString("goodsname");
    }

    /** The tax classification, with mergecode and simplename. */
    public DynamicObject getTaxCode() {
        return goodsInfo.getDynamicObject("taxcode");
    }

    public String getPrivilegeFlag() {
        return goodsInfo.getString("privilegeflag");
    }

    public String getPrivilegeType() {
        return goodsInfo.getString("privilegetype");
    }

    public String getSpecifications() {
        return goodsInfo.getString("specification");
    }

    public String getUnit() {
        return goodsInfo.getString("unit");
    }
}
