/*
 * Gathers shared parameter keys and integer send-result codes as compile-time constants, so
 * callers use one spelling of each key instead of repeating literals.
 */
package com.bralenix.lsms.tools;

public class ApiParameter {
	
	/**
	 * The keys are case-sensitive literals, and a constant's value need not match its name:
	 * APPCHARGEID holds "appcode", so code that looks up the key by its text must use that value.
	 */
	public final static String RESULTCODE="resultCode";
	public final static String RESULTDESC="resultDesc";
	public final static String APPID="appid";
	public final static String CHANNELID="channelId";
	public final static String APPNAME="appName";
	public final static String CHARGENAME="chargeName";
	public final static String APPCHARGEID="appcode";
	public final static String ORDERSN="orderSn";
	public static final String APSECRET = "apsecret";
	public static final String APNAME = "apName";
	public static final String REQUESTID = "requestId";
	public static final String PRICE = "price";
	public static final String VALIDCODE = "validCode";
	public static final String RESERVEDINFO = "reservedInfo";
	public static final String PRICETYPE = "priceType";
	public static final String TESTFLAG = "testFlag";
	public static final String SCREENHORIZONTAL="ScreenHorizontal";
	//手机支付方法返回标志
	//发送成功
	public final static int CTESTORE_SENDSUCCESS=0;
	//发送超时
	public final static int CTESTORE_SENDTIMEOUT=1;
	//发送失败
	public final static int CTESTORE_SENDFAILED=2;
	//用户取消
	public final static int CTESTORE_USERCANCEL=3;
}
