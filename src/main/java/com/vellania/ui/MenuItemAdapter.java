/*
 * Backs the menu dialog's list with the added MenuItems, followed by a single cancel row when one
 * is requested; each row is inflated from a layout chosen by the item's type and gets the item's
 * text in its popup_text view.
 */
package com.vellania.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellania.common.RR;

import java.util.ArrayList;

public class MenuItemAdapter extends BaseAdapter {
  ArrayList<MenuItem> items = new ArrayList<MenuItem> ();
  Context context = null;
  boolean hasCancel = false;
  MenuItem cancelItem = null;

  public MenuItemAdapter (Context context) {
    this.context = context;
  }

  /**
   * The cancel item is created only once, so repeated calls still give a single cancel row.
   */
  public void addCancelItem () {
    hasCancel = true;
    if (cancelItem == null) {
      cancelItem = new MenuItem ();
      cancelItem.text = context.getString (RR.string.xxxxxx_Cancel);
      cancelItem.type = VellaniaMenuDialog.TYPE_CANCEL;
    }
  }

  /**
   * A null array adds nothing; items are appended in order after any added earlier.
   */
  public void addItems (MenuItem[] array) {
    for (int i = 0; array != null && i < array.length; ++i)
      items.add (array[i]);
  }

  @Override
  public int getCount() {
    int count = items != null ? items.size () : 0;
    // The cancel row counts as one extra last position: 3 items plus cancel give 4 rows, and
    // position 3 maps to the cancel item.
    return hasCancel ? count + 1 : count;
  }

  @Override
  public Object getItem(int position) {
    if (hasCancel && position == getCount () - 1) {
      return cancelItem;
    }
    return items != null && position < getCount () ? items.get (position) : null;
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so callers must go by position.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A fresh view is inflated for each of the three known types instead of reusing convertView,
    // since rows of different types use different layouts.
    MenuItem item = (MenuItem)getItem (position);
    if (item != null) {
      if (item.type == VellaniaMenuDialog.TYPE_NORMAL) {
        convertView = LayoutInflater.from (parent.getContext ()).inflate (
            RR.layout.alert_dialog_menu_list_layout_frd_sdk, null);
      } else if (item.type == VellaniaMenuDialog.TYPE_SPECIAL) {
        convertView = LayoutInflater.from (parent.getContext ()).inflate (
            RR.layout.alert_dialog_menu_list_layout_special_frd_sdk, null);
      } else if (item.type == VellaniaMenuDialog.TYPE_CANCEL) {
        convertView = LayoutInflater.from (parent.getContext ()).inflate (
            RR.layout.alert_dialog_menu_list_layout_cancel_frd_sdk, null);
      }

      TextView textView = (TextView)convertView.findViewById (
          RR.id.popup_text);
      textView.setText (item.text);
    }
    return convertView;
  }
}
