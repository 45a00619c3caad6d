package com.bralenix.lsms.tools;

import android.content.DialogInterface;
import android.os.Message;

final class DialogExitListener implements android.content.DialogInterface.OnClickListener{
	private MyDialog dialog=null;
	DialogExitListener(MyDialog IPdialog){
		dialog=IPdialog;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Message message=new Message();
		message.obj="";
		message.what=Tools.HANDER_EVENT_EXIT;
		this.dialog.handler.sendMessage(message);
        dialog.cancel();
	}
}
