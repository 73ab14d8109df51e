/*
 * Tells whether a paper invoice type belongs to a seller listed in the fully-electronic
 * authorisation records.
 */
package kd.imc.bdm.common.helper;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class AllEleAuthHelper {

    /**
     * 纸质专票（004）或纸质普票（007），且销方已开通全电发票时为真
     */
    public static boolean elePaperSetValue(String sellerTaxNo, String invoiceType) {
        // Short-circuits, so the authorisation lookup runs only for types 004 and 007.
        return ("004".equals(invoiceType) || "007".equals(invoiceType))
                && null != BusinessDataServiceHelper.loadSingle("bdm_allele_auth", "id", new QFilter[]{new QFilter("taxno", "=", sellerTaxNo)});
    }
}
