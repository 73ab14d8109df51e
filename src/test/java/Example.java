/*
 * Runs the push helpers end to end. It seeds goods, unit conversion, person title and
 * authorisation records, builds a bill and one detail row, and fills buyer, constant, paper-label
 * and tax data, printing the results. It then asks the bill-check service about a normal bill and
 * about a batch that includes a special one.
 */
import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.dto.BillVo;
import kd.imc.sim.mservice.bill.botp.CheckBillDealService;
import kd.imc.sim.mservice.bill.botp.util.FiBill2OriginalBillCommonUtil;

public class Example {
    /**
     * Creates and stores the object from name/value pairs; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    private static DynamicObject keep(String entityName, Object... nameValues) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < nameValues.length; i += 2) {
            object.set((String) nameValues[i], nameValues[i + 1]);
        }
        return object;
    }

    public static void main(String[] args) {
        DynamicObject taxCode = keep("bdm_taxcode", "mergecode", "1080", "simplename", "钢材");
        keep("bdm_goods_info", "org", 1L, "number", "G001", "goodsname", "螺纹钢", "taxcode", taxCode, "unit", "吨");
        keep("bdm_unit_conversion", "fromunit", "千克", "tounit", "吨", "rate", new BigDecimal("0.001"));
        keep("bdm_person_title", "org", 1L, "name", "张三", "idcode", "1101011990");
        keep("bdm_allele_auth", "taxno", "913300001");
        // Type 007 with an authorised seller tax number is the case the util test expects
        // setElePaperLable to mark, as it does for 004.
        DynamicObject bill = keep("sim_original_bill", "billno", "OB001", "orgid", 1L, "invoicetype", "007",
                "salertaxno", "913300001");
        // Taxation style 2 is refused by the bill check, so the second call below should fail on
        // OB002.
        DynamicObject special = keep("sim_original_bill", "billno", "OB002", "taxationstyle", "2");
        DynamicObject row = keep("sim_original_bill_item", "spbm", "G001", "goodsname", "钢筋", "unit", "千克",
                "num", new BigDecimal("1000"), "price", new BigDecimal("5.00"));

        FiBill2OriginalBillCommonUtil.setBuyerInfoForPerson(1L, "张三", bill, new BillVo());
        FiBill2OriginalBillCommonUtil.setConstantData(bill);
        FiBill2OriginalBillCommonUtil.setElePaperLable(bill);
        String answer = FiBill2OriginalBillCommonUtil.setDetailTax(bill, row, "1", null, 2, 2, false, false);
        System.out.println("bill: " + SerializationUtils.toJsonString(bill));
        System.out.println("row: " + SerializationUtils.toJsonString(row));
        System.out.println("setDetailTax: \"" + answer + "\"");

        CheckBillDealService service = new CheckBillDealService();
        // Ids go in as a JSONArray of the generated Long ids, which is the form the service test
        // expects to pass.
        System.out.println(service.checkBillDeal(new JSONArray(Arrays.asList(bill.get("id")))));
        System.out.println(service.checkBillDeal(new JSONArray(Arrays.asList(bill.get("id"), special.get("id")))));
    }
}
