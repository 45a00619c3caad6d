/*
 * Holds five string settings that start out null and are filled one at a time through setValue,
 * keyed by a tag name, with getters that read them back.
 */
package com.bralenix.lsms.tools;

public class ApConfig {
	private String apSecret=null;
	private String apPhoneNum=null;
	private String testFlag=null;
	private String apName=null;
	private String appName=null;
	public String getApName() {
		return apName;
	}
	public String getApPhoneNum() {
		return apPhoneNum;
	}
	public String getAppName() {
		return appName;
	}
	public String getApsecret() {
		return apSecret;
	}
	public String getTestFlag() {
		return testFlag;
	}
	/**
	 * The tag must match one of five literals exactly, and case counts; an unknown tag is ignored,
	 * and a null tag throws NullPointerException.
	 */
	public void setValue(String tag,String value){
		if(tag.equals("ctestore_apname")){
			apName=value;
		}else if(tag.equals("ctestore_apsecret")){
			apSecret=value;
		}else if(tag.equals("ctestore_apphonenum")){
			apPhoneNum=value;
		}else if(tag.equals("ctestore_testflag")){
			testFlag=value;
		}else if(tag.equals("ctestore_appname")){
			appName=value;
		}
		return;
	}
}
