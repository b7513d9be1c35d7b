/*
 * Represents the outcome of a news request as a string code. Shared instances cover success,
 * exception, no network, no data and CPU error, while ResultHttpError adds the HTTP status for
 * code -4, which has no shared instance.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model;

public class Result {

	public static final String CodeSuccess = "1";
	public static final String CodeException = "-1";
	public static final String CodeNoNet = "-2";
	public static final String CodeNoData = "-3";
	public static final String CodeHttpError = "-4";
	public static final String CodeCpuError = "-5";

	public static final Result Success = new Result(CodeSuccess);
	public static final Result Exception = new Result(CodeException);
	public static final Result No_net = new Result(CodeNoNet);
	public static final Result No_Data = new Result(CodeNoData);
	public static final Result CpuError = new Result(CodeCpuError);

	private String code;

	public Result(String code) {
		this.code = code;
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

	/**
	 * Stores the number as its decimal string, so new Result(-4) gets the same code as
	 * CodeHttpError.
	 */
	public Result(int code) {
		this.code = String.valueOf(code);
	}

	/**
	 * Carries the HTTP status beside the result code; InfoStreamFromAPIImpl creates it with code
	 * "-4" and the failing response's status.
	 */
	public static class ResultHttpError extends Result {
		private int httpErrCode;

		public ResultHttpError(int code, int httpErrCode) {
			super(code);
			this.httpErrCode = httpErrCode;
		}

		public ResultHttpError(String code, int httpErrCode) {
			super(code);
			this.httpErrCode = httpErrCode;
		}

		public int getHttpErrCode() {
			return httpErrCode;
		}
	}
}
