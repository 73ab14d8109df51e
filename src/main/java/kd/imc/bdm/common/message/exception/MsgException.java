/*
 * Unchecked exception whose error message is just its standard message.
 */
package kd.imc.bdm.common.message.exception;

public class MsgException extends RuntimeException {
    public MsgException(String errorMsg) {
        super(errorMsg);
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
