/*
 * Button action for the error dialog built by LoadResultHandler: pressing it cancels the dialog.
 */
package net.bradavo.show;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final LoadResultHandler handler;

	DialogCancelListener(LoadResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
