/*
 * Validates a JSON array of bill primary keys and runs the original-bill plugin's special-bill
 * check on them. The outcome comes back as a JSON object with errorCode and errorMsg entries, and
 * it is switched to success only when that check returns without throwing.
 */
package kd.imc.sim.mservice.bill.botp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.sim.formplugin.bill.originalbill.InvoiceOriginalBillPlugin;

public class CheckBillDealService {
    public static final String CODE = "errorCode";
    public static final String MESSAGE = "errorMsg";

    /**
     * 处理前置单据
     *
     * @param billIds pk
     * @return 处理结果
     */
    public JSONObject checkBillDeal(JSONArray billIds) {
        JSONObject result = new JSONObject();
        // The failure code is set first so that every early return reports failure; only the
        // success path overwrites it.
        result.put(CODE, ErrorType.FAIL.getCode());
        if (billIds.size() == 0) {
            result.put(MESSAGE, ErrorType.NO_BILL_ID_ERROR.getName());
            return result;
        }

        ArrayList<Object> billPkList = new ArrayList<>();
        for (Object billId : billIds) {
            // Each element must already be a Long; for example, an Integer 5 from a parsed array
            // makes the whole call return here before any bill is checked.
            if (!(billId instanceof Long)) {
                result.put(MESSAGE, ResManager.loadKDString("单据id为long类型", "CheckBillDealService_0", "imc-sim-mservice"));
                return result;
            }

            billPkList.add(billId);
        }

        try {
            new InvoiceOriginalBillPlugin().checkSpecialBill(billPkList.toArray(), ResManager.loadKDString("单据处理", "CheckBillDealService_1", "imc-sim-mservice"));
            result.put(CODE, ErrorType.SUCCESS.getCode());
            result.put(MESSAGE, ErrorType.SUCCESS.getName());
        } catch (MsgException e) {
            result.put(MESSAGE, e.getErrorMsg());
        } catch (Exception e) {
            result.put(MESSAGE, e.getMessage());
        }

        return result;
    }
}
