/*
 * Represents a load outcome as a string code. It defines six code strings, shared Result instances
 * for five of them, and a subclass that also carries an HTTP status for the "-4" case. A new
 * Result built with the same code is a different object from the shared one, so comparing
 * getCode() matches both where an identity check would not.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.model;

public class Result {
    /**
     * 对应这个频道的配置文件有效
     */
    public final static String CodeSuccess="1";
    /**
     * 意外错误，包括读写文件、解析json异常等
     */
    public final static String CodeException="-1";
    /**
     * 网络不可用，加载初始频道失败
     */
    public final static String CodeNoNet="-2";
    /**
     * 无数据，请求获取频道新闻数据返回空
     */
    public final static String CodeNoData="-3";
    /**
     * 状态码错误
     */
    public final static String CodeHttpError="-4";
    /**
     * cpu接口调用失败
     */
    public final static String CodeCpuError="-5";
    /**
     * 对应这个频道的配置文件有效
     */
    public final static Result Success = new Result(CodeSuccess);
    /**
     * 意外错误，包括读写文件、解析json异常等
     */
    public final static Result Exception = new Result(CodeException);
    /**
     * 网络不可用，加载初始频道失败
     */
    public final static Result No_net = new Result(CodeNoNet);
    /**
     * 无数据，请求获取频道新闻返回空
     */
    public final static Result No_Data = new Result(CodeNoData);
    /**
     * cpu接口调用失败
     */
    public final static Result CpuError = new Result(CodeCpuError);

    private String code;

    public Result(String code) {
        this.code = code;
    }

    /**
     * Stores the decimal string, so new Result(-4) has code "-4", equal to CodeHttpError.
     */
    public Result(int code){
        this.code=String.valueOf(code);
    }
    public String getCode() {
        return code;
    }
    /**
     * getNewsFromSer builds this with code "-4" and the NetException status, for example 502.
     */
    public static class ResultHttpError extends Result{
        private int httpErrCode;

        public ResultHttpError(int code,int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public ResultHttpError(String code,int httpErrCode){
            super(code);
            this.httpErrCode = httpErrCode;
        }
        public int getHttpErrCode() {
            return httpErrCode;
        }
    }
    @Override
    public String toString() {
        return "Result{code=" + code + '}';
    }
}
