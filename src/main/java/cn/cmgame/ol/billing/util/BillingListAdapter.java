/*
 * Feeds a list view of consumption records; every row view is built by a RechargeDialog host.
 * Callers set the record list and a loading flag, and each layout pass reads both. With no
 * records, one status row shows the loading or empty text. Each record becomes a text row, and
 * positions past the end get a fetch-next loading row. The setters do not refresh the list
 * themselves, so the caller must trigger that.
 */
package cn.cmgame.ol.billing.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cmgame.ol.billing.model2.RecordSchema;
import cn.cmgame.ol.billing.ui.RechargeDialog;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

import java.util.List;

public class BillingListAdapter extends BaseAdapter {
	
	private boolean loading = false;
	private List<RecordSchema> items;
	
	private RechargeDialog host;
	
	public BillingListAdapter(RechargeDialog host) {
		this.host = host;
	}
	
	public void setItems(List<RecordSchema> items) {
		this.items = items;
	}
	
	public List<RecordSchema> getItems() {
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
		if (items != null & location > -1 && location < items.size()) {
			return Long.parseLong(items.get(location).getToolsId());
		} else {
			return -1;
		}
	}

	static final class ViewHolder {
		TextView textView;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// A null list and an empty one are treated alike; the loading flag picks the loading text
		// (passing true) or the empty text (passing false).
		if (items == null || items.size() == 0) {
			if (loading) {
				convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_loading"), true);
			} else {
				convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_empty"), false);
			}
		} else if (location < items.size()) {
			RecordSchema item = items.get(location);
			if (item == null) {
				convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_empty"), false);
			} else {
				ViewHolder viewHolder;
				// A view is reused only when it carries a ViewHolder tag. Otherwise a new text row
				// is built, and it must be a ViewGroup whose first child is a TextView.
				if (convertView == null || convertView.getTag() == null) {
					viewHolder = new ViewHolder();
					convertView = host.buildTextRow();
					viewHolder.textView = (TextView) ((ViewGroup) convertView).getChildAt(0);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// Fills the content template with the record's date string, tools name and pay
				// value, in that order.
				viewHolder.textView.setText(Utils.format(ResourceLookup.getString("gc_billing_comsume_content"), new String[] {
						item.getDate().toString(),
						item.getToolsName(),
						String.valueOf(item.getPayValue()),
				}));
			}
		} else {
			convertView = host.buildLoadingView(ResourceLookup.getString("gc_billing_list_fetch_next"), true);
		}
		return convertView;
	}

}
