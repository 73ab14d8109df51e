/*
 * Settings and a shared trace buffer for converting a detail row to its goods unit;
 * setUnitConversion reads every field and appends its trace to the builder.
 */
package kd.imc.sim.common.dto.goodsinfo;

public class UnitConversionConfig {
    /**
     * Boxed, and conversion runs only when it is Boolean.TRUE, so null means off.
     */
    private Boolean unitToGoodsInfo;
    private String matchRulesType;
    /**
     * Decimal places kept on the converted quantity, rounded half up.
     */
    private int precision;
    private int fromPricePricision;
    /**
     * Must be set before setUnitConversion, which appends to it directly.
     */
    private StringBuilder builder;

    public Boolean getUnitToGoodsInfo() {
        return unitToGoodsInfo;
    }

    public void setUnitToGoodsInfo(Boolean unitToGoodsInfo) {
        this.unitToGoodsInfo = unitToGoodsInfo;
    }

    public String getMatchRulesType() {
        return matchRulesType;
    }

    public void setMatchRulesType(String matchRulesType) {
        this.matchRulesType = matchRulesType;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getFromPricePricision() {
        return fromPricePricision;
    }

    public void setFromPricePricision(int fromPricePricision) {
        this.fromPricePricision = fromPricePricision;
    }

    public StringBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(StringBuilder builder) {
        this.builder = builder;
    }
}
