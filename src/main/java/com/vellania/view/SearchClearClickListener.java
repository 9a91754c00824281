/*
 * Empties the owner's search field on click; null text becomes empty, and the field's watchers are
 * notified.
 */
package com.vellania.view;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener
{
    final InviteFinishView owner;

    SearchClearClickListener(InviteFinishView owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        owner.searchEditText.setText(null);
    }
}
