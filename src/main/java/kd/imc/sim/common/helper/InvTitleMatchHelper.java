/*
 * Turns a personal buyer title record into a small name/idcode map for callers that fill buyer
 * fields.
 */
package kd.imc.sim.common.helper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class InvTitleMatchHelper {

    /**
     * 按组织和名称匹配个人购方，未匹配到时返回null
     */
    public static Map<String, String> matchBuyerPersonInfo(long orgId, String buyerName) {
        // Blank covers null and whitespace-only names, which would trim to an empty lookup key.
        if (StringUtils.isBlank(buyerName)) {
            return null;
        }
        // Trimming lets " 张三 " match a record stored as "张三"; the org must match exactly.
        DynamicObject person = BusinessDataServiceHelper.loadSingle("bdm_person_title", "name,idcode", new QFilter[]{new QFilter("org", "=", orgId), new QFilter("name", "=", buyerName.trim())});
        if (null == person) {
            return null;
        }
        Map<String, String> buyerInfo = new HashMap<>();
        buyerInfo.put("name", person.getString("name"));
        buyerInfo.put("idcode", person.getString("idcode"));
        return buyerInfo;
    }
}
