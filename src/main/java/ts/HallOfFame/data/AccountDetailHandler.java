/*
 * A SAX handler that reads one integer from an XML reply: the text of a HOFerId or Code element is
 * parsed into mReturn, which getHOFerId returns. A stack of open element names checks that each
 * end tag matches its start tag, and mText gathers the current element's text.
 */
package ts.HallOfFame.data;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AccountDetailHandler 
	extends DefaultHandler
{
	// tags
	protected static final String HOFER_ID_TAG			= "HOFerId";
	protected static final String ERROR_CODE_TAG		= "Code";
	
	// returns
	public static final int ERROR_OBSENE = -2;
	public static final int ERROR_TAKEN = -1;
	public static final int ERROR_UNKNOWN = -99;
	
	
	
	protected Stack<String> mTagStack;
	protected int mPosition = 0;
	protected int mReturn;
	protected StringBuilder mText;
	
	
	public AccountDetailHandler()
	{
		mTagStack = new Stack<String>();
		mPosition = 0;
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
		// A close tag that does not match the innermost open tag stops parsing with a
		// SAXException. Clearing mText means the parent element's text starts fresh.
		String startTag = mTagStack.pop();
		mText.setLength(0);
		if (!startTag.equals(localName))
			throw new SAXException();
	}

	
	public void characters(char ch[], int start, int length)
	{
		// An element's text may come in several calls, so each call reads all of it so far.
		String textBetween = mText.append(ch, start, length).toString();
		String tag = mTagStack.peek();
		
		// Both tags write the same field, so a Code reply of -1 comes back through getHOFerId just
		// as an id of 17 would. Text is passed to TypeConverter.getInt with 0 as the default.
		if ((tag.equals(HOFER_ID_TAG)) || (tag.equals(ERROR_CODE_TAG)))
		{
			mReturn = TypeConverter.getInt(textBetween, 0);
		}
		
	}
	
	
	
	public int getHOFerId()
	{
		return mReturn;
	}
}
