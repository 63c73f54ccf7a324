package com.garranex.datax.model.rest;

import android.content.Context;

import com.garranex.datax.Logger.Logger;

import java.util.List;
import java.util.Map;

/**
 * Defines the structure and methods for the invocation of the Rest Methods.
 */
public abstract class AbstractRestMethod<T extends Resource> implements RestMethod<T> {

    public int status;
	/**
	 * the default encoding of the Request and Response
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";
	private static String TAG = AbstractRestMethod.class.getSimpleName();

	@Override
	public RestMethodResult<T> execute() {
		Request request = buildRequest();
		Response response = doRequest(request);
        Logger.d(TAG, "Response = " + response.toString());
		return buildResult(response);
	}

	/**
	 * The status is always taken from the response. The resource stays null when decoding or
	 * parsing throws.
	 */
	private RestMethodResult<T> buildResult(Response response) {
		T resource = null;
		String message = "";
        this.status = response.status;
		try {
            String responseBody = new String(response.body,
                    getCharacterEncoding(response.headers));
			resource = parseResponseBody(responseBody);
            // The message is assigned only after parseResponseBody returns, so a parse failure
            // leaves it empty.
            message = responseBody;
        } catch (Exception e) {
            this.status = response.status;
			e.printStackTrace();
		}
		return new RestMethodResult<T>(this.status, message, resource);
	}

	private Response doRequest(Request request) {
		RestClient client = new RestClient();
		return client.execute(request);
	}

	/**
	 * Response headers are ignored; the body is always decoded as UTF-8.
	 */
	private String getCharacterEncoding(Map<String, List<String>> headers) {
		return DEFAULT_ENCODING;
	}

	protected abstract Request buildRequest();

	protected abstract T parseResponseBody(String responseBody) throws Exception;

	protected abstract Context getContext();
}
