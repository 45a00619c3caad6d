/*
 * Wraps either a one-button alert or a progress spinner, depending on which constructor runs. Both
 * are shown at once and neither can be cancelled with the back key. After the alert constructor,
 * progressDialog stays null, so the progress methods do nothing; after the progress constructor,
 * alertDialog stays null, so stopShowDialog does nothing.
 */
package com.bralenix.lsms.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public class MyDialog {
	//ProgressDialog对象
	public ProgressDialog progressDialog;
	/**
	 * Package-private so that DialogExitListener can post to it; it stays null when the progress
	 * constructor is used.
	 */
	Handler handler=null;
	private Dialog alertDialog=null;
	public MyDialog(Context context,Handler handlerIn,String msg,Drawable icon){
		this.handler=handlerIn;
		alertDialog=new AlertDialog.Builder(context)
		.setMessage(msg)
		.setIcon(icon)
		.setTitle("")
		.setCancelable(false)
		.setPositiveButton("确定", new DialogExitListener(this))
		.create();
		alertDialog.show();
	}
	//构造函数
	public MyDialog(Context context,String msg){
		//创建ProgressDialog对象
		progressDialog = new ProgressDialog(context);
		//设置ProgressDialog提示信息
		progressDialog.setMessage(msg);
		//设置ProgressDialog 是否可以按退回按键取消
		progressDialog.setCancelable(false);
		//显示ProgressDialog 对话框
		progressDialog.show();
	}
	/**
	 * Calls show again after changing the text; a null message leaves the dialog untouched.
	 */
	public void setProgressText(String msg){
		if(progressDialog!=null&&msg!=null){
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}
	//显示加载对话框
	public void startDialog(){
		if(progressDialog!=null){
			progressDialog.show();
		}		
	}
	//关闭加载对话框
	public void stopMyDialog(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}		
	}
	public void stopShowDialog(){
		if(alertDialog!=null){
			alertDialog.dismiss();
		}		
	}
}
