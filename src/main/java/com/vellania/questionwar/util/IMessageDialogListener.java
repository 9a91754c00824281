/*
 * Callbacks for OK, cancel and close clicks on the dialog identified by id.
 */
package com.vellania.questionwar.util;

public interface IMessageDialogListener {
	public void onDialogClickOk(int id);
	public void onDialogClickCancel(int id);
	public void onDialogClickClose(int id);
}
