/*
 * Feeds a list view of recharge records; each row view is built by a RechargeDialog host. Callers
 * set the record list and a loading flag, and each layout pass reads both. With no records, one
 * status row shows the loading or empty text. Each record becomes a text row showing its date and
 * points, and positions past the end get a fetch-next loading row. The setters do not refresh the
 * list on their own.
 */
package cn.cmgame.ol.billing.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cmgame.ol.billing.model2.ConsumerSchema;
import cn.cmgame.ol.billing.ui.RechargeDialog;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

import java.util.List;

public class RechargeListAdapter extends BaseAdapter {
	
	private boolean loading = false;
	private List<ConsumerSchema> items;
	
	private RechargeDialog host;
	
	public RechargeListAdapter(RechargeDialog host) {
		this.host = host;
	}
	
	public void setItems(List<ConsumerSchema> items) {
		this.items = items;
	}
	
	public List<ConsumerSchema> getItems() {
		return items;
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	
	public boolean isLoading() {
		return loading;
	}

	@Override
	public int getCount() {
		int size = 0;
		if (items != null) size = items.size();
		if (size == 0) {
			// 空列表时显示一个提示行
			size = 1;
		}
		return size;
	}

	@Override
	public Object getItem(int location) {
		if (items != null & location > -1 && location < items.size()) {
			return items.get(location);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int location) {
		// The row id is just the position, so ids shift whenever the list is reordered or
		// replaced; out-of-range positions give -1.
		if (items != null & location > -1 && location < items.size()) {
			return location;
		} else {
			return -1;
		}
	}

	static final class ViewHolder {
		TextView textView;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// A null list and an empty one are treated alike; the loading flag alone chooses between
		// the loading hint and the empty hint.
		if (items == null || items.size() == 0) {
			if (loading) {
				convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_loading"), true);
			} else {
				convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_empty"), false);
			}
		} else if (location < items.size()) {
			ConsumerSchema item = items.get(location);
			if (item == null) {
				convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_empty"), false);
			} else {
				ViewHolder viewHolder;
				// Only views carrying a ViewHolder tag are reused. Otherwise a new text row is
				// built, and it must be a ViewGroup whose first child is a TextView.
				if (convertView == null || convertView.getTag() == null) {
					viewHolder = new ViewHolder();
					convertView = host.buildTextRow();
					viewHolder.textView = (TextView) ((ViewGroup) convertView).getChildAt(0);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.textView.setText(Utils.format(ResourceLookup.getString("gc_billing_recharge_content"), new String[] {
						item.getDate(),
						String.valueOf(item.getPoint())
				}));
			}
		} else {
			convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_fetch_next"), true);
		}
		return convertView;
	}

}
