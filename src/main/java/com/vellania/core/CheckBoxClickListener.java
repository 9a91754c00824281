/*
 * Click handler that flips a VellaniaCheckBox's checked state, but only while its enabled flag is
 * set; clicks on a disabled box do nothing.
 */
package com.vellania.core;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener
{
    final VellaniaCheckBox checkBox;

    CheckBoxClickListener(VellaniaCheckBox checkBox)
    {
        this.checkBox = checkBox;
    }
    
    @Override
    public void onClick(View v) {
        if (checkBox.enabled) {
            checkBox.setChecked(!checkBox.checked);

            if (checkBox.checkedChangeListener != null) {
                // Reads checked after setChecked, so the listener receives the value just set.
                checkBox.checkedChangeListener.onCheckChanged(checkBox, checkBox.checked);
            }
        }
    }
}
