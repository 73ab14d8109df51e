/*
 * Guards an operation on original bills. Each id is loaded in turn, and the first missing bill, or
 * bill with a special taxation style, stops the whole batch with a MsgException that carries a
 * localised message.
 */
package kd.imc.sim.formplugin.bill.originalbill;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.message.exception.MsgException;

public class InvoiceOriginalBillPlugin {

    /**
     * 特殊征税方式单据不支持该操作
     */
    public void checkSpecialBill(Object[] billPks, String opName) {
        // An empty array passes without any lookup.
        for (Object billPk : billPks) {
            DynamicObject bill = BusinessDataServiceHelper.loadSingle("sim_original_bill", "billno,taxationstyle", new QFilter[]{new QFilter("id", "=", billPk)});
            if (null == bill) {
                throw new MsgException(String.format(ResManager.loadKDString("单据[%s]不存在", "InvoiceOriginalBillPlugin_0", "imc-sim-formplugin"), billPk));
            }
            String taxationStyle = bill.getString("taxationstyle");
            // A blank style or "0" counts as ordinary; any other value, such as "2", is refused.
            if (StringUtils.isNotBlank(taxationStyle) && !"0".equals(taxationStyle)) {
                throw new MsgException(String.format(ResManager.loadKDString("单据[%1$s]为特殊征税方式单据，不支持%2$s", "InvoiceOriginalBillPlugin_1", "imc-sim-formplugin"), bill.getString("billno"), opName));
            }
        }
    }
}
