/*
 * Status value carried in InfoStreamResult: a string code with shared instances for success,
 * exception, no network, no data and CPU error, plus a subclass that also holds the HTTP status of
 * a failed request.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model;

public class Result{
    public static final String CodeSuccess = "1";
    public static final String CodeException = "-1";
    public static final String CodeNoNet= "-2";
    public static final String CodeNoData= "-3";
    /**
     * Has no shared instance; ResultHttpError builds a new object for each HTTP failure.
     */
    public static final String CodeHttpError= "-4";
    //百度信息流错误码
    public static final String CodeCpuError= "-5";

    public static final Result Success = new Result(CodeSuccess);
    public static final Result Exception = new Result(CodeException);
    public static final Result No_net = new Result(CodeNoNet);
    public static final Result No_Data = new Result(CodeNoData);
    public static final Result CpuError = new Result(CodeCpuError);

    private String code;

    public Result(String code) {
        this.code = code;
    }

    /**
     * Stores an int code as its decimal string, so Result(-4) and Result("-4") hold the same code.
     */
    public Result(int code){
        this.code = String.valueOf(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                '}';
    }

    public static class ResultHttpError extends Result{
        private int httpErrCode;

        public ResultHttpError(int code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public int getHttpErrCode() {
            return httpErrCode;
        }

        public ResultHttpError(String code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }
    }
}
