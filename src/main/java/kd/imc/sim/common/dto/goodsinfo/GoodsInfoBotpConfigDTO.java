/*
 * Mode strings, one per detail field, that decide whether a push copies the matched goods value.
 * The tests expect mode 2 to keep the row's own value when the goods value is blank, and mode 1 to
 * copy even an absent value.
 */
package kd.imc.sim.common.dto.goodsinfo;

/**
 * 下推时各字段取商品信息的方式："1" 取商品信息，"2" 商品信息非空时取
 */
public class GoodsInfoBotpConfigDTO {
    private String goodsCode;
    private String goodsName;
    private String specification;
    private String unit;
    /**
     * Mode for the row's policylogo; the tests expect mode 1 to clear it when the goods record has
     * no value.
     */
    private String policyLogo;
    /**
     * Mode for policycontants, which the tests expect to be filled from the goods privilege type.
     */
    private String policyContants;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPolicyLogo() {
        return policyLogo;
    }

    public void setPolicyLogo(String policyLogo) {
        this.policyLogo = policyLogo;
    }

    public String getPolicyContants() {
        return policyContants;
    }

    public void setPolicyContants(String policyContants) {
        this.policyContants = policyContants;
    }
}
