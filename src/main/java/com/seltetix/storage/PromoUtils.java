package com.seltetix.storage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PromoUtils {

	/**
	 * "key=value" pairs, URL-encoded (UTF-8) and joined by '&', in the map's iteration order.
	 */
	public static String toQueryString(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
		try {
			while (it.hasNext()) {
				Map.Entry<String, String> e = it.next();
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * A form-encoded POST body; a LinkedHashMap keeps the parameters in insertion order.
	 */
	@SuppressWarnings("unchecked")
	public static String buildPostData(LinkedHashMap params) {
		return toQueryString(params);
	}
}
