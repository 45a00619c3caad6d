/*
 * Handles the confirm button of a MyDialog alert: it posts a HANDER_EVENT_EXIT message to that
 * dialog's handler, then cancels the clicked dialog.
 */
package com.bralenix.lsms.tools;

import android.content.DialogInterface;
import android.os.Message;

final class DialogExitListener implements DialogInterface.OnClickListener{
	private MyDialog dialog=null;
	DialogExitListener(MyDialog myDialog){
		dialog=myDialog;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Message message=new Message();
		message.obj="";
		message.what=Tools.HANDER_EVENT_EXIT;
		// The parameter named dialog hides the field, so this.dialog is needed to reach the
		// MyDialog handler; the bare dialog on the next line is the clicked DialogInterface.
		this.dialog.handler.sendMessage(message);
        dialog.cancel();
	}
}
