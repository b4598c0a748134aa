package com.evrania.sdk.entity;

/**
 * An error of an R2 request: the server's code and text, or a local one.
 */
public class R2Error {

	private String code;

	private String desc;

	public R2Error() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		return "R2Error{code=" + code + ", desc=" + desc + "}";
	}
}
