/*
 * A bottom-anchored, full-width menu dialog that lists MenuItemAdapter rows, with an optional
 * cancel row last. The layout and list view are created in onCreate, but items go straight to the
 * adapter, so setItems works before the dialog is first shown. A tap only reports its position to
 * the MenuListener, which decides whether to dismiss; touching outside cancels, and back also
 * notifies onCancel when a listener is set.
 */
package com.vellania.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellania.common.RR;

public class VellaniaMenuDialog extends Dialog implements AdapterView.OnItemClickListener {
  private ListView listView = null;
  private MenuListener listener = null;
  private MenuItemAdapter adapter = null;

  /**
   * Row types that MenuItemAdapter reads to pick each row's layout.
   */
  public static int TYPE_NORMAL = 1;
  public static int TYPE_SPECIAL = 2;
  public static int TYPE_CANCEL = 3;

  public VellaniaMenuDialog (Context context) {
    super (context, RR.style.vellania_menu_style);
    adapter = new MenuItemAdapter (context);
  }

  public void setMenuListener (MenuListener l) {
    listener = l;
  }

  /**
   * Items are appended, so calling this twice lists both arrays; a null or empty array only leaves
   * the cancel row to be decided.
   */
  public void setItems (MenuItem[] items, boolean hasCancel) {
    if (items != null && items.length > 0) {
      adapter.addItems (items);
    }
    if (hasCancel) {
      adapter.addCancelItem ();
    }
  }

  @Override
  public void onBackPressed () {
    super.onBackPressed ();
    if (listener != null) {
      listener.onCancel(this);
    } else {
      cancel();
    }
  }

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    Window dialogWindow = getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
    this.setCanceledOnTouchOutside(true);
    setContentView(RR.layout.alert_dialog_menu_layout_frd_sdk);
    listView = (ListView)findViewById(RR.id.alert_dialog_menu_content_list);
    listView.setOnItemClickListener (this);
    listView.setDividerHeight(0);
    listView.setAdapter(adapter);
  }

  @Override
  public void onItemClick(AdapterView view, View itemView, int position, long id) {
    // Positions include the cancel row: with 2 items and cancel, tapping cancel reports position
    // 2.
    if (listener != null)
      listener.onItemSelected(this, position);
  }

}
