/*
 * A closed set of VAST error codes, each a shared constant holding its number; the private
 * constructor stops new instances, so callers compare constants by identity or by code.
 */
package app.discover.adapter;

public class VastErrorCode {

	public static final VastErrorCode XML_PARSE = new VastErrorCode(100);
	public static final VastErrorCode SCHEMA_VALIDATION = new VastErrorCode(101);
	public static final VastErrorCode TRAFFICKING = new VastErrorCode(202);
	public static final VastErrorCode WRAPPER_ERROR = new VastErrorCode(300);
	public static final VastErrorCode WRAPPER_LIMIT = new VastErrorCode(301);
	public static final VastErrorCode WRAPPER_NO_AD = new VastErrorCode(302);
	public static final VastErrorCode NO_AD = new VastErrorCode(303);
	public static final VastErrorCode LINEAR_GENERAL = new VastErrorCode(400);
	public static final VastErrorCode FILE_NOT_FOUND = new VastErrorCode(401);
	public static final VastErrorCode MEDIA_UNSUPPORTED = new VastErrorCode(403);
	public static final VastErrorCode NONLINEAR_GENERAL = new VastErrorCode(405);
	public static final VastErrorCode COMPANION = new VastErrorCode(600);
	public static final VastErrorCode UNDEFINED = new VastErrorCode(900);

	/**
	 * Readable directly or through getCode; both give the same number.
	 */
	public final int code;

	private VastErrorCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		// Renders only the number, so NO_AD prints "303".
		return String.format("%s", code);
	}
}
