/*
 * Codes for how a bill detail is matched to goods info, each with a display label.
 */
package kd.imc.sim.formplugin.bill.botp;

public enum MatchRulesEnum {
    DEFAULT("0", "默认"),
    MATCH_NAME("1", "按物料"),
    MATCH_TYPE_NAME("2", "按物料分类"),
    MATCH_TYPE_SOURCE("3", "按物料分类取分类名称"),
    MATCH_EXPENSE_ITEM("4", "按费用项目");

    private final String code;
    private final String value;

    MatchRulesEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Unknown codes fall back to DEFAULT instead of failing; a null argument matches no constant
     * and so also gives DEFAULT.
     */
    public static MatchRulesEnum getValueByCode(String code) {
        for (MatchRulesEnum rule : values()) {
            if (rule.code.equals(code)) {
                return rule;
            }
        }
        return DEFAULT;
    }
}
