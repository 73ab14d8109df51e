/*
 * Fills a target original bill during bill conversion with buyer identity from person master data,
 * fixed status defaults, an electronic/paper flag and per-line goods and tax data. setDetailTax
 * looks up goods with the chosen matching rule, then copies the goods fields onto the line.
 * Without a config it copies them all; with a config setItemByGoodsInfo applies a rule to each
 * field. It then hands unit conversion to MaterialToGoodsInfoHelp2 with a config it built. The
 * methods are static and share only the logger and the FROM_GOODS_INFO constant.
 */
package kd.imc.sim.mservice.bill.botp.util;

import java.math.BigDecimal;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.common.dto.BillVo;
import kd.imc.bdm.common.dto.GoodsInfoVo;
import kd.imc.bdm.common.helper.AllEleAuthHelper;
import kd.imc.bdm.common.helper.BotpHelper;
import kd.imc.sim.common.dto.goodsinfo.GoodsInfoBotpConfigDTO;
import kd.imc.sim.common.dto.goodsinfo.UnitConversionConfig;
import kd.imc.sim.common.helper.InvTitleMatchHelper;
import kd.imc.sim.common.helper.MaterialToGoodsInfoHelp2;
import kd.imc.sim.formplugin.bill.botp.MatchRulesEnum;

public class FiBill2OriginalBillCommonUtil {

    private static final Log LOG = LogFactory.getLog(FiBill2OriginalBillCommonUtil.class);
    /**
     * In a config field, "1" means the value is taken from the matched goods. The inline "2" means
     * it is taken only when the goods value is not blank.
     */
    public static final String FROM_GOODS_INFO = "1";

    /**
     * 个人购方按主数据匹配购方名称和纳税人识别号
     */
    public static void setBuyerInfoForPerson(long orgId, String buyerName, DynamicObject originalBill, BillVo billVo) {
        Map<String, String> buyerInfoMap = InvTitleMatchHelper.matchBuyerPersonInfo(orgId, buyerName);
        // With no match the bill and billVo are left untouched. Otherwise the taxpayer id is
        // written to both, and the name to the bill only.
        if (null == buyerInfoMap) {
            return;
        }
        String matchedName = buyerInfoMap.get("name");
        String matchedIdCode = buyerInfoMap.get("idcode");
        billVo.setBuyerTaxpayerId(matchedIdCode);
        originalBill.set("buyertaxno", matchedIdCode);
        originalBill.set("buyername", matchedName);
    }

    /**
     * 按匹配规则匹配商品并设置明细税收信息
     *
     * @return 强制匹配且未匹配到商品时返回提示信息，否则返回空串
     */
    public static String setDetailTax(DynamicObject bill, DynamicObject tgtEntryRow, String matchRules, GoodsInfoBotpConfigDTO configDTO, int precision, int pricePrecision, boolean isLogPushDetail, boolean isAllEle) {

        // Captured before matching; spbm is replaced by the expense item number in that branch, so
        // the miss log and message show the code actually used.
        String spbm = tgtEntryRow.getString("spbm");
        String goodsName = tgtEntryRow.getString("origoodsname");
        // Read once up front; it decides whether a miss returns a message or is tolerated.
        boolean isForceMatch = BotpHelper.isForceGoodsMatch();
        GoodsInfoVo goodByMaterial = null;
        MatchRulesEnum valueByCode = MatchRulesEnum.getValueByCode(matchRules);
        switch (valueByCode) {
            // DEFAULT tries the material lookup by code and name first and falls back to the
            // material-type lookup only when that returns null.
            case DEFAULT:
                goodByMaterial = MaterialToGoodsInfoHelp2.getGoodByMaterial(bill, spbm, goodsName);
                if (null == goodByMaterial) {
                    goodByMaterial = MaterialToGoodsInfoHelp2.getGoodByType(bill, tgtEntryRow.getString("materialtype.number"), tgtEntryRow.getString("materialtype.name"), isLogPushDetail);
                }
                break;
            case MATCH_NAME:
                goodByMaterial = MaterialToGoodsInfoHelp2.getGoodByMaterial(bill, spbm, goodsName);
                break;
            case MATCH_TYPE_NAME:
                goodByMaterial = MaterialToGoodsInfoHelp2.getGoodByType(bill, tgtEntryRow.getString("materialtype.number"), tgtEntryRow.getString("materialtype.name"), isLogPushDetail);
                break;
            case MATCH_TYPE_SOURCE:
                goodByMaterial = MaterialToGoodsInfoHelp2.getGoodByType(bill, tgtEntryRow.getString("materialtype.number"), tgtEntryRow.getString("materialtype.name"), isLogPushDetail);
                // Same lookup as MATCH_TYPE_NAME, but a hit also renames the line to the material
                // type name. That name survives only when the later copy step does not overwrite
                // goodsname.
                if (null != goodByMaterial) {
                    tgtEntryRow.set("goodsname", tgtEntryRow.getString("materialtype.name"));
                }
                break;
            case MATCH_EXPENSE_ITEM:
                String expenseItemNumber = tgtEntryRow.getString("expenseitem.number");
                spbm = expenseItemNumber;
                String expenseItemName = tgtEntryRow.getString("expenseitem.name");
                if (isLogPushDetail) {
                    LOG.info(String.format("MaterialToGoodsInfoHelp getGoodByExpenseItem bill:%s code:%s name:%s", SerializationUtils.toJsonString(bill), expenseItemNumber, expenseItemName));
                }
                goodByMaterial = MaterialToGoodsInfoHelp2.getGoodByExpenseItem(bill, expenseItemNumber, expenseItemName, isLogPushDetail);
                break;
            default:
        }
        if (null != goodByMaterial) {
            UnitConversionConfig unitConversionConfig = new UnitConversionConfig();
            // Without a config every field is copied and units always follow the goods. With a
            // config, setItemByGoodsInfo decides each field, and units follow the goods only when
            // the unit rule is "1".
            if (null == configDTO) {
                tgtEntryRow.set("spbm", StringUtils.trimToEmpty(goodByMaterial.getNumber()));
                tgtEntryRow.set("goodsname", StringUtils.trimToEmpty(goodByMaterial.getGoodsName()));
                // origoodsname is set to the matched name here, so it no longer holds the source
                // name used for matching.
                tgtEntryRow.set("origoodsname", tgtEntryRow.get("goodsname"));
                tgtEntryRow.set("goodscode", StringUtils.trimToEmpty(goodByMaterial.getTaxCode().getString("mergecode")));
                tgtEntryRow.set("taxratecodeid", goodByMaterial.getTaxCode());
                tgtEntryRow.set("goodsid", goodByMaterial.getPkValue());
                tgtEntryRow.set("goodssimplename", goodByMaterial.getTaxCode().getString("simplename"));
                tgtEntryRow.set("policylogo", goodByMaterial.getPrivilegeFlag());
                tgtEntryRow.set("policycontants", goodByMaterial.getPrivilegeType());
                unitConversionConfig.setUnitToGoodsInfo(Boolean.TRUE);
            } else {
                setItemByGoodsInfo(tgtEntryRow, goodByMaterial, configDTO);
                unitConversionConfig.setUnitToGoodsInfo(FROM_GOODS_INFO.equals(configDTO.getUnit()));
            }
            unitConversionConfig.setMatchRulesType(valueByCode.getCode());
            unitConversionConfig.setPrecision(precision);
            unitConversionConfig.setFromPricePricision(pricePrecision);
            // The builder collects the unit-exchange trace filled during setUnitConversion; it is
            // logged only when isLogPushDetail is true.
            StringBuilder stringBuilder = new StringBuilder("unitExchange：");
            unitConversionConfig.setBuilder(stringBuilder);
            // Receives the unitToGoodsInfo choice, rule code and precisions set just above, so
            // those must be set before this call.
            MaterialToGoodsInfoHelp2.setUnitConversion(unitConversionConfig, goodByMaterial, tgtEntryRow, isAllEle);
            if (isLogPushDetail) {
                LOG.info(stringBuilder.toString());
            }
        } else {
            if (isLogPushDetail) {
                LOG.info(String.format("FiBill2OriginalBillCommonUtil setDetailTax spbm:[%s], name:[%s] ,matchRules:[%s]", spbm, goodsName, valueByCode.getValue()));
            }
            // Only a forced match turns a miss into a message. It is built from spbm and the
            // line's current goodsname, and otherwise the line keeps its source values.
            if (isForceMatch) {
                return String.format(ResManager.loadKDString("编码[%1$s]，名称[%2$s]", "FiBill2OriginalBillCommonUtil_0", "imc-sim-mservice"), spbm, tgtEntryRow.getString("goodsname"));
            }
        }
        // An empty string covers both a match and a tolerated miss, so callers cannot tell these
        // apart from the return value.
        return "";
    }

    /**
     * spbm and goodsid are always overwritten. Each other field follows its rule: "1" copies from
     * the goods, "2" copies only a non-blank goods value, and any other value keeps the line's
     * value.
     */
    private static void setItemByGoodsInfo(DynamicObject item, GoodsInfoVo goodsInfo, GoodsInfoBotpConfigDTO configDTO) {
        // Uses getGoodsCode, whereas the no-config branch of setDetailTax fills spbm from
        // getNumber.
        item.set("spbm", StringUtils.trimToEmpty(goodsInfo.getGoodsCode()));
        item.set("goodsid", goodsInfo.getPkValue());
        String rowType = item.getString("rowtype");
        if (null == configDTO) {
            LOG.info("FiBill2OriginalBillCommonUtil setItemByGoodsInfo is null run defulat");
            return;
        }
        // Example: a goodsCode rule of "2" with a blank goods code leaves taxratecodeid,
        // goodssimplename and goodscode unchanged.
        if ((FROM_GOODS_INFO.equals(configDTO.getGoodsCode())) || ("2".equals(configDTO.getGoodsCode()) && StringUtils.isNotBlank(goodsInfo.getGoodsCode()))) {
            item.set("taxratecodeid", goodsInfo.getTaxCode());
            item.set("goodssimplename", goodsInfo.getTaxCode().getString("simplename"));
            item.set("goodscode", StringUtils.trimToEmpty(goodsInfo.getTaxCode().getString("mergecode")));
        }


        if ((FROM_GOODS_INFO.equals(configDTO.getGoodsName())) || ("2".equals(configDTO.getGoodsName()) && StringUtils.isNotBlank(goodsInfo.getGoodsName()))) {
            item.set("goodsname", StringUtils.trimToEmpty(goodsInfo.getGoodsName()));
        }
        // Copied after the conditional step, so origoodsname mirrors whatever goodsname the line
        // ends with; orispecification below works the same way.
        item.set("origoodsname", item.get("goodsname"));

        // The row-type test binds only to the "1" rule here. A "2" rule with a non-blank
        // specification applies to any row type.
        if ((isNormal(rowType) && FROM_GOODS_INFO.equals(configDTO.getSpecification()) || (("2".equals(configDTO.getSpecification()) && StringUtils.isNotBlank(goodsInfo.getSpecifications()))))) {
            item.set("specification", StringUtils.trimToEmpty(goodsInfo.getSpecifications()));
        }
        item.set("orispecification", item.get("specification"));

        // Here the row-type test covers both rules, so only lines with rowtype "2" take a unit
        // from the goods.
        if (isNormal(rowType) && (FROM_GOODS_INFO.equals(configDTO.getUnit()) || "2".equals(configDTO.getUnit()) && StringUtils.isNotBlank(goodsInfo.getUnit()))) {
            item.set("unit", StringUtils.trimToEmpty(goodsInfo.getUnit()));
        }

        // && binds tighter than ||, so rule "1" copies the privilege flag even when it is blank;
        // the policycontants step below behaves the same.
        if (FROM_GOODS_INFO.equals(configDTO.getPolicyLogo()) || "2".equals(configDTO.getPolicyLogo()) && StringUtils.isNotBlank(goodsInfo.getPrivilegeFlag())) {
            item.set("policylogo", goodsInfo.getPrivilegeFlag());
        }
        if (FROM_GOODS_INFO.equals(configDTO.getPolicyContants()) || "2".equals(configDTO.getPolicyContants()) && StringUtils.isNotBlank(goodsInfo.getPrivilegeType())) {
            item.set("policycontants", goodsInfo.getPrivilegeType());
        }
    }

    /**
     * 设置未带出的状态类字段初始值
     */
    public static void setConstantData(DynamicObject dataEntity) {
        //无需认证
        dataEntity.set("confirmstate", "0");
        //票面有效
        dataEntity.set("validstate", "0");
        //拆单标识
        dataEntity.set("split", "1");
        //业务优先级为0
        dataEntity.set("priority", "0");
        //征税方式  默认正常征税
        if (StringUtils.isBlank(dataEntity.get("taxationstyle"))) {
            // Only blank values get a default, so values carried from the source survive. The
            // status fields above are overwritten unconditionally.
            dataEntity.set("taxationstyle", "0");
        }
        //来源
        dataEntity.set("billsource", "3");
        //单据生成方式 默认正常生成
        if (StringUtils.isBlank(dataEntity.get("splitormergeflag"))) {
            dataEntity.set("splitormergeflag", "0");
        }
        //业务类型 默认交易
        if (StringUtils.isBlank(dataEntity.get("biztype"))) {
            dataEntity.set("biztype", "01");
        }
        //按价税合计正负设置单据属性
        BigDecimal totalAmount = dataEntity.getBigDecimal("totalamount");
        // A negative total gives "-1", and zero or positive gives "1"; for example, -100.00 gives
        // "-1" and 0 gives "1".
        String billProperty = BigDecimal.ZERO.compareTo(totalAmount) > 0 ? "-1" : "1";
        dataEntity.set("billproperties", billProperty);
    }

    /**
     * 满足条件时设置电票纸票标识
     */
    public static void setElePaperLable(DynamicObject dataEntity) {
        String invoiceType = dataEntity.getString("invoicetype");
        String sellerTaxNo = dataEntity.getString("salertaxno");
        // Set to "1" only when the helper accepts this seller tax number and invoice type;
        // otherwise the field keeps its existing value and is never reset here.
        if (AllEleAuthHelper.elePaperSetValue(sellerTaxNo, invoiceType)) {
            dataEntity.set("iselepaper", "1");
        }
    }

    private static boolean isNormal(String rowType) {
        // Rowtype "2" counts as normal; this gates only the specification and unit copying in
        // setItemByGoodsInfo.
        return "2".equals(rowType);
    }
}
