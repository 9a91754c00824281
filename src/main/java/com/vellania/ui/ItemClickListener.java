/*
 * Click callback given the parent, the clicked view, its position and an id.
 */
package com.vellania.ui;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {
  public void onItemClick (ViewGroup parent, View view, int position, long id);
}
