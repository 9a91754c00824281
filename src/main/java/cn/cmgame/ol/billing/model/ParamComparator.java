/*
 * Orders name/value pairs by name, then by value when names tie, so sorted params come out in a
 * fixed order.
 */
package cn.cmgame.ol.billing.model;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ParamComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return compareNameValue((NameValuePair)object1,(NameValuePair)object2);
	}
	
	public int compareNameValue(NameValuePair param1, NameValuePair param2) {
		int ret = param1.getName().compareTo(param2.getName());
		if (ret == 0) {
			// Values must be non-null whenever names match.
			ret = param1.getValue().compareTo(param2.getValue());
		}
		return ret;
	}
}
