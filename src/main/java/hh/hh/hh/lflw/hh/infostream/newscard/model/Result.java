/*
 * Represents outcome codes as strings, with shared instances for success, system error, no
 * network, no data and loader error. HTTP failures use the ResultHttpError subclass, which also
 * carries the HTTP status.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.model;

public class Result {
    /**
     * 返回码说明
     * 1--成功
     * -1--系统错误
     * -2--网络错误
     */

    public static final String CodeSuccess = "1";
    public static final String CodeException = "-1";
    public static final String CodeNoNet = "-2";
    /**
     * Codes -3 to -5 are not listed in the comment above: they stand for no data, HTTP error and
     * loader error.
     */
    public static final String CodeNoData = "-3";
    public static final String CodeHttpError = "-4";
    public static final String CodeCpuError = "-5";


    /**
     * Result defines no equals, so these shared instances compare equal only by reference or
     * through getCode. Code -4 has no shared instance because each one carries its own status.
     */
    public static final Result Success = new Result(CodeSuccess);
    public static final Result Exception = new Result(CodeException);
    public static final Result No_net = new Result(CodeNoNet);
    public static final Result No_Data = new Result(CodeNoData);
    public static final Result CpuError = new Result(CodeCpuError);

    private String code;
    public Result(String code){
        this.code = code;
    }

    /**
     * Stores the decimal form, so -4 becomes "-4" and matches the String constant.
     */
    public Result(int code){
        this.code = String.valueOf(code);
    }

    public String getCode() {
        return code;
    }

    public static class ResultHttpError extends Result{

        private int httpErrCode;
        public ResultHttpError(int code, int httpErrCode){
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public ResultHttpError(String code, int httpErrCode){
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public int getHttpErrCode() {
            return httpErrCode;
        }
    }

    /**
     * Prints only the code, even for ResultHttpError, because the subclass does not override this
     * method.
     */
    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                '}';
    }
}
