/*
 * Streams an XML document through an Android pull parser. For each <string> element, it passes the
 * first attribute's value as the key and the element's text as the value to the target's setValue.
 * The two overloads make the same walk, one filling an ApConfig and one a Person.
 */
package com.bralenix.lsms.tools;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadXmlByPullService {
	/**
	 * A null stream or null config returns silently and leaves config unchanged. For example,
	 * <string name="ctestore_apname">Demo</string> leads to setValue("ctestore_apname", "Demo"),
	 * whatever the attribute is called.
	 */
	public static void ReadXmlByPull(InputStream ins,ApConfig config) throws IOException, XmlPullParserException {
		String tagString;
		if(null==ins||null==config){
			return;
		}
		XmlPullParser xmlPull=Xml.newPullParser();
		xmlPull.setInput(ins, "utf-8");
		int eventType=xmlPull.getEventType();
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("string".equals(xmlPull.getName())) {
					tagString=xmlPull.getAttributeValue(0);
					// nextText leaves the parser on the element's END_TAG, so the next() at the
					// bottom of the loop moves past it; an element with child tags makes nextText
					// throw XmlPullParserException.
					config.setValue(tagString,xmlPull.nextText());
				}
				break;
			default:
				break;
			}
			eventType=xmlPull.next();
		}
		return ;
	}
	
	/**
	 * Makes the same walk as the ApConfig overload but hands each key and text pair to
	 * Person.setValue.
	 */
	public static void ReadXmlByPull(InputStream ins,Person person) throws IOException, XmlPullParserException {
		String tagString;
		if(null==ins||null==person){
			return;
		}
		XmlPullParser xmlPull=Xml.newPullParser();
		xmlPull.setInput(ins, "utf-8");
		int eventType=xmlPull.getEventType();
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("string".equals(xmlPull.getName())) {
					tagString=xmlPull.getAttributeValue(0);
					person.setValue(tagString,xmlPull.nextText());
				}
				break;
			default:
				break;
			}
			eventType=xmlPull.next();
		}
		return ;
	}
}
