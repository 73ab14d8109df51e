/*
 * Finds the goods-info record of a bill's org by code, name, material type or expense item, and
 * moves a detail row onto the goods unit. Every lookup goes through getGood, which filters on the
 * bill's orgid plus one property and wraps the record in GoodsInfoVo. The type and expense-item
 * lookups can log whether they found one, and setUnitConversion records its inputs and outcome in
 * the config's builder.
 */
package kd.imc.sim.common.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.dto.GoodsInfoVo;
import kd.imc.sim.common.dto.goodsinfo.UnitConversionConfig;

public class MaterialToGoodsInfoHelp2 {

    private static final Log LOG = LogFactory.getLog(MaterialToGoodsInfoHelp2.class);

    /**
     * 按编码匹配商品，未匹配到时按名称匹配
     */
    public static GoodsInfoVo getGoodByMaterial(DynamicObject bill, String spbm, String goodsName) {
        // Code comes first: a blank or unmatched spbm falls back to the goods name, and if both
        // miss the result is null.
        GoodsInfoVo goodsInfo = getGood(bill, "number", spbm);
        return null == goodsInfo ? getGood(bill, "goodsname", goodsName) : goodsInfo;
    }

    public static GoodsInfoVo getGoodByType(DynamicObject bill, String typeNumber, String typeName, boolean isLogPushDetail) {
        // typeName is only logged; the lookup uses the type number alone.
        return logFound("getGoodByType", typeNumber, typeName, getGood(bill, "materialtype", typeNumber), isLogPushDetail);
    }

    public static GoodsInfoVo getGoodByExpenseItem(DynamicObject bill, String number, String name, boolean isLogPushDetail) {
        return logFound("getGoodByExpenseItem", number, name, getGood(bill, "expenseitem", number), isLogPushDetail);
    }

    /**
     * 明细单位取商品单位，并按换算率换算数量和单价
     */
    public static void setUnitConversion(UnitConversionConfig config, GoodsInfoVo goodsInfo, DynamicObject row, boolean isAllEle) {
        String rowUnit = row.getString("unit");
        String goodsUnit = goodsInfo.getUnit();
        StringBuilder builder = config.getBuilder();
        // The trace is appended before any early return, so even a skipped conversion leaves the
        // rule, flag and both units in the builder.
        builder.append("rule:").append(config.getMatchRulesType()).append(" isAllEle:").append(isAllEle)
                .append(" unit:").append(rowUnit).append(" goodsUnit:").append(goodsUnit);
        // Skipped when the setting is not TRUE, the goods unit is blank, or the units already
        // agree; a blank row unit with a goods unit still goes ahead.
        if (!Boolean.TRUE.equals(config.getUnitToGoodsInfo()) || StringUtils.isBlank(goodsUnit) || goodsUnit.equals(rowUnit)) {
            return;
        }
        // The unit changes even when no rate is found below, in which case quantity and price keep
        // their old values.
        row.set("unit", goodsUnit);
        // 1 fromunit = rate tounit
        DynamicObject conversion = BusinessDataServiceHelper.loadSingle("bdm_unit_conversion", "rate", new QFilter[]{new QFilter("fromunit", "=", rowUnit), new QFilter("tounit", "=", goodsUnit)});
        if (null == conversion) {
            builder.append(" no rate");
            return;
        }
        BigDecimal rate = conversion.getBigDecimal("rate");
        builder.append(" rate:").append(rate);
        // Example: 1000 千克 at rate 0.001 gives 1.000, then 1.00 吨 at precision 2; price 5.00
        // divided by 0.001 gives 5000.00.
        row.set("num", row.getBigDecimal("num").multiply(rate).setScale(config.getPrecision(), RoundingMode.HALF_UP));
        // Dividing the price by the rate keeps quantity times price about the same; a zero rate
        // throws ArithmeticException.
        row.set("price", row.getBigDecimal("price").divide(rate, config.getFromPricePricision(), RoundingMode.HALF_UP));
    }

    /** The bill's org's goods info by property; null for a blank value. */
    private static GoodsInfoVo getGood(DynamicObject bill, String property, String value) {
        // Blank values return before querying, so a missing code or name never matches a goods
        // record.
        if (StringUtils.isBlank(value)) {
            return null;
        }
        DynamicObject goodsInfo = BusinessDataServiceHelper.loadSingle("bdm_goods_info", "id,number,goodsname,taxcode,specification,unit,privilegeflag,privilegetype",
                new QFilter[]{new QFilter("org", "=", bill.get("orgid")), new QFilter(property, "=", value)});
        return null == goodsInfo ? null : new GoodsInfoVo(goodsInfo);
    }

    /**
     * Returns the record unchanged so that callers can log and return in one expression.
     */
    private static GoodsInfoVo logFound(String method, String code, String name, GoodsInfoVo goodsInfo, boolean isLogPushDetail) {
        if (isLogPushDetail) {
            LOG.info(String.format("MaterialToGoodsInfoHelp2 %s code:%s name:%s found:%s", method, code, name, null != goodsInfo));
        }
        return goodsInfo;
    }
}
