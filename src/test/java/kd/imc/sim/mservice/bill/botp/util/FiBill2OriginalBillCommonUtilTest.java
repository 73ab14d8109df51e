/*
 * Exercises the push helpers that fill an original bill and its detail rows, seeding goods, unit
 * conversion, person title and authorisation records. Tests that look up org-scoped records each
 * use their own org id (10, 20 to 23), so records seeded by one test do not match another's
 * lookups.
 */
package kd.imc.sim.mservice.bill.botp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.dto.BillVo;
import kd.imc.sim.common.dto.goodsinfo.GoodsInfoBotpConfigDTO;
import org.junit.Test;

public class FiBill2OriginalBillCommonUtilTest {

    private static DynamicObject keep(String entityName, Object... nameValues) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < nameValues.length; i += 2) {
            object.set((String) nameValues[i], nameValues[i + 1]);
        }
        return object;
    }

    /**
     * Built with new, not through the data service, so the row is not stored; origoodsname and
     * goodsname start equal and the unit is 箱.
     */
    private static DynamicObject row(String spbm, String goodsName) {
        DynamicObject row = new DynamicObject();
        row.set("spbm", spbm);
        row.set("origoodsname", goodsName);
        row.set("goodsname", goodsName);
        row.set("unit", "箱");
        return row;
    }

    /**
     * Calls setDetailTax with a bill that holds only orgid, with fixed arguments 2, 2, true and
     * false, and returns its message string.
     */
    private static String setDetailTax(long orgId, DynamicObject row, String matchRules, GoodsInfoBotpConfigDTO configDTO) {
        DynamicObject bill = new DynamicObject();
        bill.set("orgid", orgId);
        return FiBill2OriginalBillCommonUtil.setDetailTax(bill, row, matchRules, configDTO, 2, 2, true, false);
    }

    @Test
    public void setBuyerInfoForPersonTakesTheMatchedBuyer() {
        keep("bdm_person_title", "org", 10L, "name", "张三", "idcode", "1101011990");
        DynamicObject bill = new DynamicObject();
        BillVo billVo = new BillVo();
        // Wrong org, then wrong name: neither call may touch the bill or the BillVo.
        FiBill2OriginalBillCommonUtil.setBuyerInfoForPerson(11L, "张三", bill, billVo);
        FiBill2OriginalBillCommonUtil.setBuyerInfoForPerson(10L, "李四", bill, billVo);
        assertNull(bill.get("buyername"));
        assertNull(billVo.getBuyerTaxpayerId());
        // The padded name still matches, and the id code must land in both buyertaxno and the
        // BillVo taxpayer id.
        FiBill2OriginalBillCommonUtil.setBuyerInfoForPerson(10L, " 张三 ", bill, billVo);
        assertEquals("张三", bill.get("buyername"));
        assertEquals("1101011990", bill.get("buyertaxno"));
        assertEquals("1101011990", billVo.getBuyerTaxpayerId());
    }

    @Test
    public void setConstantDataKeepsMappedValuesAndDefaultsBlankOnes() {
        DynamicObject bill = new DynamicObject();
        // A negative total is expected to give billproperties -1, and a null total to give 1.
        bill.set("totalamount", new BigDecimal("-100.00"));
        bill.set("taxationstyle", "2");
        // Whitespace counts as blank, so biztype takes the default 01 while the taxationstyle 2
        // already set is kept.
        bill.set("biztype", " ");
        FiBill2OriginalBillCommonUtil.setConstantData(bill);
        assertEquals("-1", bill.get("billproperties"));
        assertEquals("2", bill.get("taxationstyle"));
        assertEquals("0", bill.get("splitormergeflag"));
        assertEquals("01", bill.get("biztype"));
        bill.set("totalamount", null);
        FiBill2OriginalBillCommonUtil.setConstantData(bill);
        assertEquals("1", bill.get("billproperties"));
    }

    @Test
    public void setElePaperLableMarksPaperTypesOfAuthorisedSellers() {
        keep("bdm_allele_auth", "taxno", "913300001");
        DynamicObject paper = keep("sim_original_bill", "invoicetype", "004", "salertaxno", "913300001");
        // Same authorised seller but type 026, which is expected to leave iselepaper unset.
        DynamicObject electronic = keep("sim_original_bill", "invoicetype", "026", "salertaxno", "913300001");
        FiBill2OriginalBillCommonUtil.setElePaperLable(paper);
        FiBill2OriginalBillCommonUtil.setElePaperLable(electronic);
        assertEquals("1", paper.get("iselepaper"));
        assertNull(electronic.get("iselepaper"));
    }

    @Test
    public void setDetailTaxCopiesGoodsTaxInfoAndConvertsUnit() {
        DynamicObject taxCode = keep("bdm_taxcode", "mergecode", "1080", "simplename", "钢材");
        DynamicObject goods = keep("bdm_goods_info", "org", 20L, "number", "G001", "goodsname", "螺纹钢", "taxcode", taxCode,
                "unit", "个", "privilegeflag", "1", "privilegetype", "免税");
        // Rate 12 from 箱 to 个: 2.5 箱 becomes 30.00 个, and price 20 becomes 20/12 = 1.666…, rounded
        // to 1.67 at scale 2.
        keep("bdm_unit_conversion", "fromunit", "箱", "tounit", "个", "rate", new BigDecimal("12"));
        DynamicObject row = row("G001", "钢");
        row.set("num", new BigDecimal("2.5"));
        row.set("price", new BigDecimal("20"));
        // Code G001 matches, so the row name 钢 is replaced by the goods name 螺纹钢 and an empty
        // message comes back.
        assertEquals("", setDetailTax(20L, row, "1", null));
        assertEquals("螺纹钢", row.get("origoodsname"));
        // goodscode is expected from the tax code's mergecode, not from the goods number G001.
        assertEquals("1080", row.get("goodscode"));
        assertSame(taxCode, row.get("taxratecodeid"));
        assertEquals("钢材", row.get("goodssimplename"));
        assertEquals(goods.get("id"), row.get("goodsid"));
        assertEquals("免税", row.get("policycontants"));
        assertEquals("个", row.get("unit"));
        assertEquals(new BigDecimal("30.00"), row.get("num"));
        assertEquals(new BigDecimal("1.67"), row.get("price"));
    }

    @Test
    public void setDetailTaxConfigTwoKeepsRowValueWhereGoodsValueIsBlank() {
        keep("bdm_goods_info", "org", 21L, "number", "G002", "goodsname", "", "taxcode", new DynamicObject(), "unit", "个");
        GoodsInfoBotpConfigDTO configDTO = new GoodsInfoBotpConfigDTO();
        // Mode 2 keeps the row's 钢 because the goods name is blank; mode 1 for policylogo copies
        // the missing goods value and clears the row's 1.
        configDTO.setGoodsName("2");
        configDTO.setPolicyLogo("1");
        DynamicObject row = row("G002", "钢");
        row.set("policylogo", "1");
        setDetailTax(21L, row, "1", configDTO);
        assertEquals("钢", row.get("goodsname"));
        assertNull(row.get("policylogo"));
        // The unit is expected to stay 箱 while the config leaves the unit mode unset.
        assertEquals("箱", row.get("unit"));
    }

    @Test
    public void setDetailTaxMissGivesMessageOnlyUnderForcedMatching() {
        // With imc.botp.forceGoodsMatch set to true, a miss returns a message naming the code and
        // name; finally clears the property so later tests see the default of false.
        System.setProperty("imc.botp.forceGoodsMatch", "true");
        try {
            assertEquals("编码[NONE]，名称[无此商品]", setDetailTax(22L, row("NONE", "无此商品"), "1", null));
        } finally {
            System.clearProperty("imc.botp.forceGoodsMatch");
        }
        // Without the property, the same miss returns an empty string.
        assertEquals("", setDetailTax(22L, row("NONE", "无此商品"), "1", null));
    }

    @Test
    public void setDetailTaxDefaultFallsBackToMaterialType() {
        // This goods record can be found only by materialtype; with a null rule and an unmatched
        // code X, the test expects the lookup to use the row's material type number MT01 and copy
        // G003 into spbm.
        keep("bdm_goods_info", "org", 23L, "number", "G003", "materialtype", "MT01", "taxcode", new DynamicObject());
        DynamicObject materialType = new DynamicObject();
        materialType.set("number", "MT01");
        DynamicObject row = row("X", "钢");
        row.set("materialtype", materialType);
        setDetailTax(23L, row, null, null);
        assertEquals("G003", row.get("spbm"));
    }
}
