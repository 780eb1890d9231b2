/*
 * Builds an array of HighScore from a SAX stream of ScoreItem elements. startElement pushes each
 * element name and begins a new HighScore at every ScoreItem. characters passes the text gathered
 * so far to the setter for the innermost element. endElement checks that the closing name matches
 * the pushed one and stores the finished score in the next array slot. Slots with no matching
 * ScoreItem stay null, and more ScoreItems than the constructor's count throw
 * ArrayIndexOutOfBoundsException.
 */
package ts.HallOfFame.data;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ts.HallOfFame.mt.HighScore;

/**
 * Handles output of the TopScoreList service. 
 *
 */
public class TopScoresHandler extends DefaultHandler {
	
	protected HighScore[] mScores;
	/**
	 * Holds the open element names. The top of the stack decides which field incoming text belongs
	 * to.
	 */
	protected Stack<String> mTagStack;
	/**
	 * The next free slot in mScores, advanced once for each closed ScoreItem.
	 */
	protected int mPosition;
	protected boolean mInHoferData;
	protected HighScore mCurrentScore;
	/**
	 * Text of the current element, reset at every start and end tag.
	 */
	protected StringBuilder mText;

	protected static final String SCORE_OBJECT_TAG = "ScoreItem";
	protected static final String HOFER_NICKNAME_TAG = "Nickname";
	protected static final String HOFER_ID_TAG = "ID";
	protected static final String SCORE_TAG = "Score";
	protected static final String RANK_TAG = "Rank";
	protected static final String DISPLAY_NAME_TAG = "DisplayName";
	protected static final String LATITUDE_TAG = "Latitude";
	protected static final String LONGITUDE_TAG = "Longitude";
	protected static final String SCORE_DTTM_TAG = "ScoreDateTime";
	protected static final String SCORE_ID_TAG = "ScoreId";
	
	public TopScoresHandler(int recordCount) {
		mScores = new HighScore[recordCount];
		mTagStack = new Stack<String>();
		mPosition = 0;
		mText = new StringBuilder();
	}

	public void startElement (String namespaceURI, String localName, 
			String qName, Attributes atts) throws SAXException
	{
		mTagStack.push(localName);
		// The reset makes each element's text start empty rather than continue the text of the
		// previous element.
		mText.setLength(0);
		if (localName.equals(SCORE_OBJECT_TAG)) {
			mCurrentScore = new HighScore();
		}
	}
	
	public void endElement (String namespaceURI, String localName, 
	String qName) throws SAXException
	{
		String startTag = mTagStack.pop();
		mText.setLength(0);
		// A closing name that differs from the last opened one stops the parse with a
		// SAXException.
		if (!startTag.equals(localName)) {
			throw new SAXException();
		}

		if (localName.equals(SCORE_OBJECT_TAG)) {
			mScores[mPosition++] = mCurrentScore;
		}
	}
	
	public void characters(char[] chars, int position, int length) {
		// A field's text may come in several calls, so each call sets the field from all of it so
		// far.
		String textBetween = mText.append(chars, position, length).toString();
		String tag = mTagStack.peek();
		
		if (tag.equals(HOFER_NICKNAME_TAG)) {
			mCurrentScore.setNickname(textBetween);
		}
		else if (tag.equals(HOFER_ID_TAG)) {
			// Text that does not parse falls back to 0, as does a partial chunk. The call for the
			// last chunk sees the whole text and sets the final value.
			mCurrentScore.setHOFerId(TypeConverter.getLong(textBetween, 0));
		}
		else if (tag.equals(SCORE_ID_TAG)) {
			mCurrentScore.setScoreId(TypeConverter.getLong(textBetween, 0));			
		}
		else if (tag.equals(RANK_TAG)) {
			mCurrentScore.setRank(TypeConverter.getInt(textBetween, 0));
		}
		else if (tag.equals(SCORE_TAG)) {
			mCurrentScore.setScore(TypeConverter.getDouble(textBetween, 0));
		}
		else if (tag.equals(SCORE_DTTM_TAG)) {
			// An unparsable date gives null rather than a default date.
			mCurrentScore.setDate(TypeConverter.getDate(textBetween, null));
		}
		else if (tag.equals(LATITUDE_TAG)) {
			mCurrentScore.setLatitude(TypeConverter.getDouble(textBetween, 0));
		}
		else if (tag.equals(LONGITUDE_TAG)) {
			mCurrentScore.setLongitude(TypeConverter.getDouble(textBetween, 0));
		}
	}
	
	public HighScore[] getScores() {
		// Returns the handler's own array, not a copy.
		return mScores;
	}
	
}
