/*
 * Pairs each result kind with a fixed code string and a display name, both set once per constant.
 */
package kd.imc.bdm.common.message.constant;

public enum ErrorType {
    SUCCESS("0000", "成功"),
    FAIL("9999", "失败"),
    NO_BILL_ID_ERROR("1001", "单据id不能为空");

    private final String code;
    private final String name;

    ErrorType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
