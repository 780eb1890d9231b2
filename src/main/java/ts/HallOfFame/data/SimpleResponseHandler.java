/*
 * A SAX handler for replies that carry a single value. The text of an int or boolean element is
 * converted and stored under RESPONSE_KEY in mReturn, and text in any other element is stored
 * there as a String. The tag stack checks that elements close in order, and getReturnValue hands
 * the Bundle to callers or to subclasses that read RESPONSE_KEY with the expected type.
 */
package ts.HallOfFame.data;

import android.os.Bundle;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SimpleResponseHandler
	extends DefaultHandler
{
	// tags
	protected static final String STRING_VALUE_TAG = "string";
	protected static final String INT_VALUE_TAG = "int";
	protected static final String BOOLEAN_VALUE_TAG = "boolean";
	
	// returns
	public static final String RESPONSE_KEY = "response";		// bundle return keys
	public static final String ERROR_CODE_KEY = "error_code";	// bundle return keys

	public static final int ERROR_UNKNOWN = -99;
	
	
	protected Stack<String> mTagStack;
	protected int mPosition = 0;
	protected Bundle mReturn;
	protected StringBuilder mText;
	
	
	public SimpleResponseHandler()
	{
		mTagStack = new Stack<String>();
		mPosition = 0;
		mReturn = new Bundle();
		mText = new StringBuilder();
	}
	
	
	
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) 
		throws SAXException
	{
		mTagStack.push(localName);
		mText.setLength(0);
	}

	
	public void endElement(String namespaceURI, String localName, String qName) 
		throws SAXException 
	{
		String startTag = mTagStack.pop();
		mText.setLength(0);
		if (!startTag.equals(localName))
			throw new SAXException();
	}

	
	public void characters(char ch[], int start, int length)
	{
		// An element's text may come in several calls, so each call stores all of it so far.
		String textBetween = mText.append(ch, start, length).toString();
		String tag = mTagStack.peek();
		
		// Every text callback rewrites RESPONSE_KEY, so the last element to report text decides
		// both the value and its type. TypeConverter is given 0 or false as the default for int or
		// boolean text.
		if (tag.equals(INT_VALUE_TAG))
		{
			mReturn.putInt(RESPONSE_KEY, TypeConverter.getInt(textBetween, 0));
		}
		else if (tag.equals(BOOLEAN_VALUE_TAG))
		{
			mReturn.putBoolean(RESPONSE_KEY, TypeConverter.getBool(textBetween, false));
		}
		else
		{
			mReturn.putString(RESPONSE_KEY, textBetween);
		}
		
	}
	
	
	
	public Bundle getReturnValue()
	{
		return mReturn;
	}
}
