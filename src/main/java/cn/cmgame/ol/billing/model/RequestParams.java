/*
 * Holds request parameters as an ordered list of name/value pairs in which a name may repeat. The
 * list is filled by put, by copying another instance, or by flattening a nested map. toQueryString
 * joins the pairs in insertion order, and toSortedQueryString joins them in ParamComparator order.
 */
package cn.cmgame.ol.billing.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

	public RequestParams() {}

	public RequestParams(Map<String, Object> params) {
		flatten(params, null);
	}

	public RequestParams(RequestParams params) {
		this.params.addAll(params.getParams());
	}

	public List<NameValuePair> getParams() {
		return params;
	}
	
	public String getValue(String name) {
		if (params == null || TextUtils.isEmpty(name)) {
			return null;
		}
		for (NameValuePair param : params) {
			if (name.equals(param.getName())) {
				return param.getValue();
			}
		}
		return null;
	}
	
	public boolean containsKey(String name) {
		if (params == null || TextUtils.isEmpty(name)) {
			return false;
		}
		for (NameValuePair param : params) {
			if (name.equals(param.getName())) {
				return true;
			}
		}
		return false;
	}
	
	public List<NameValuePair> getSortedParams() {
		List<NameValuePair> sortedParams = new ArrayList<NameValuePair>();
		sortedParams.addAll(params);
		// Sorts a copy, so the stored insertion order is kept.
		Comparator comp = new ParamComparator();
		Collections.sort(sortedParams, comp);
		return sortedParams;
	}
	
	public void put(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}
    
    
    //字符串的参数
    public String toQueryString() {
        return joinParams(getParams());
    }
    public String toSortedQueryString() {
        return joinParams(getSortedParams());
    }
    /**
     * Joins with '&' without URL-encoding. A null value gives "name=", and an empty list gives
     * null rather than "". Example: [b=2, a=1] gives "b=2&a=1", and sorted it gives "a=1&b=2".
     */
    private static String joinParams(List<NameValuePair> params) {
        StringBuilder query = null;
        for (NameValuePair param : params) {
            if (query == null) {
                query = new StringBuilder();
            } else {
                query.append('&');
            }
            query.append(param.getName());
            query.append('=');
            if (param.getValue() != null) {
                query.append(param.getValue());
            }
        }

        return query != null ? query.toString() : null;
    }

    private final Map<String, Object> asMap(Object map) {
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>) map;
        return result;
    }
    
	/**
	 * Removes only the first pair with that name; returning right after remove keeps the for-each
	 * from stepping through the changed list.
	 */
	public NameValuePair removeParam(String name){
		for (NameValuePair param : params){
			if (param.getName().equals(name)){
				params.remove(param);
				return param;
			}
		}
		return null;
	}

	/**
	 * Nested maps become bracketed names: {a={b=1, c={d=x}}} yields a[b]=1 and a[c][d]=x. Leaf
	 * values are turned into text with toString, so they must be non-null, and order follows the
	 * map's iteration order.
	 */
	private void flatten(Map<String, Object> params, String scope) {
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			String name = entry.getKey();
			Object value = entry.getValue();
			if (scope != null) {
				name = scope + "[" + name + "]";
			}
			if (value instanceof Map<?, ?>) {
				Map<?, ?> map = asMap(value);
				flatten(asMap(map), name);
			} else {
				put(name, value.toString());
			}
		}
	}
}
