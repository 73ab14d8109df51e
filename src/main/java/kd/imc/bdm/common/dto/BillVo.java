/*
 * Carries a bill's buyer taxpayer id as a plain value with a getter and setter.
 */
package kd.imc.bdm.common.dto;

public class BillVo {
    private String buyerTaxpayerId;

    public String getBuyerTaxpayerId() {
        return buyerTaxpayerId;
    }

    public void setBuyerTaxpayerId(String buyerTaxpayerId) {
        this.buyerTaxpayerId = buyerTaxpayerId;
    }
}
