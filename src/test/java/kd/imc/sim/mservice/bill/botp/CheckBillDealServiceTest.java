/*
 * Checks that the bill-check service answers a JSON array of bill ids with a code and a message.
 * It should succeed only when every bill is ordinary; otherwise it should name the first refused
 * bill or give a bad-id message.
 */
package kd.imc.sim.mservice.bill.botp;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import org.junit.Test;

public class CheckBillDealServiceTest {

    /**
     * Returns the generated Long id; the service refuses ids of other types, as the int 1 case
     * shows.
     */
    private static Object bill(String billNo, String taxationStyle) {
        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("sim_original_bill");
        bill.set("billno", billNo);
        bill.set("taxationstyle", taxationStyle);
        return bill.get("id");
    }

    private static void assertAnswer(String code, String message, Object... billIds) {
        JSONObject result = new CheckBillDealService().checkBillDeal(new JSONArray(Arrays.asList(billIds)));
        assertEquals(code, result.get(CheckBillDealService.CODE));
        assertEquals(message, result.get(CheckBillDealService.MESSAGE));
    }

    @Test
    public void checkBillDealPassesNormalBillsAndRefusesSpecialOnes() {
        Object normal = bill("CB001", "0");
        Object unset = bill("CB002", null);
        assertAnswer("0000", "成功", normal, unset);
        // The special bill sits between two ordinary ones, and the message names only CB003.
        assertAnswer("9999", "单据[CB003]为特殊征税方式单据，不支持单据处理", normal, bill("CB003", "2"), unset);
    }

    @Test
    public void checkBillDealRefusesBadIds() {
        // An empty id array gives the empty-id message.
        assertAnswer("9999", "单据id不能为空");
        assertAnswer("9999", "单据id为long类型", bill("CB004", "0"), 1);
        assertAnswer("9999", "单据[-1]不存在", -1L);
    }
}
