/*
 * Converts between a HighScore and its JSON form. handleJson, given a parsed object, builds a
 * fresh HighScore from one of two shapes and reports success. getHighScore then hands the result
 * to callers such as a fetch listener. makeJsonObject works the other way, writing the held
 * score's nickname, value and location.
 */
package ts.HallOfFame.data;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import ts.Common.utils.JsonContentHandler;
import ts.HallOfFame.mt.HOFer;
import ts.HallOfFame.mt.HighScore;

public class JsonScoreHandler
	extends JsonContentHandler
{
	// Tags
	protected static final String SCORE_OBJECT_KEY			= "score";
	protected static final String SCORE_ID_KEY				= "ID";
	protected static final String SCORE_HOFER_OBJECT_KEY	= "HOFer";
	protected static final String SCORE_HOFER_NAME_KEY		= "Nickname";
	protected static final String SCORE_THE_SCORE_KEY		= "TheScore";
	protected static final String SCORE_LATITUDE_KEY		= "Latitude";
	protected static final String SCORE_LONGITUDE_KEY		= "Longitude";
	protected static final String SCORE_RANK_KEY			= "Rank";
	protected static final String SCORE_DATE_KEY			= "ScoreDateTime";
	protected static final String SCORE_VALUE_KEY			= "Score";

	
	public JsonScoreHandler()
	{
		
	}
	
	
	public JsonScoreHandler(HighScore score)
	{
		this.mScore = score;
	}	

	protected HighScore mScore;

	
	
	@Override
	protected boolean handleJson(JSONObject json)
	{
		this.mScore = new HighScore();

		HOFer hofer = null;
		try
		{
			// A nested HOFer object with both Nickname and ID selects the full record shape. If
			// any of these is missing, the flat shape is tried instead.
			JSONObject jHofer = json.getJSONObject(SCORE_HOFER_OBJECT_KEY);
			String name = jHofer.getString(SCORE_HOFER_NAME_KEY);
			int hoferId = jHofer.getInt(SCORE_ID_KEY);
			hofer = new HOFer(hoferId, name, "");
		}
		catch (JSONException jex)
		{
			hofer = null;
		}			
		
		
		if (hofer == null)
		{
			try
			{
				// The flat shape reads Nickname, Score and ScoreDateTime at the top level and sets
				// no id or rank.
				mScore.setNickname(json.getString(SCORE_HOFER_NAME_KEY));
				mScore.setScore(json.getDouble(SCORE_VALUE_KEY));
				// The current time is given as the fallback date for TypeConverter.getDate.
				Date dt = TypeConverter.getDate(json.getString(SCORE_DATE_KEY), new Date());
				mScore.setDate(dt);
			}
			catch (JSONException jex)
			{
				return false;
			}
		}
		else
		{
			try
			{			
				mScore.setHOFerId(hofer.getId());
				mScore.setNickname(hofer.getNickname());
				// The full shape needs ID, TheScore, Rank and ScoreDateTime. Any missing key
				// returns false and leaves mScore as a partly filled new object.
				mScore.setScoreId(json.getLong(SCORE_ID_KEY));
				mScore.setScore(json.getDouble(SCORE_THE_SCORE_KEY));
				mScore.setRank(json.getInt(SCORE_RANK_KEY));
				Date dt = TypeConverter.getDate(json.getString(SCORE_DATE_KEY), new Date());
				mScore.setDate(dt);
			}
			catch (JSONException jex)
			{
				return false;
			}
		}
		
		return true;
	}
	
	
	public HighScore getHighScore()
	{
		return this.mScore;
	}
	
	
	/**
	 * mScore must already be set by the constructor or by handleJson. Only the nickname (nested
	 * under HOFer), TheScore, Latitude and Longitude are written, and any JSONException gives
	 * null.
	 */
	public JSONObject makeJsonObject()
	{
		JSONObject score = null;
		JSONObject hofer = null;
		
		score = new JSONObject();
		hofer = new JSONObject();
		
		try
		{
			hofer.put(SCORE_HOFER_NAME_KEY, mScore.getNickname());
			score.put(SCORE_HOFER_OBJECT_KEY, hofer);
			score.put(SCORE_THE_SCORE_KEY, mScore.getScore());
			score.put(SCORE_LATITUDE_KEY, mScore.getLatitude());
			score.put(SCORE_LONGITUDE_KEY, mScore.getLongitude());
		}
		catch (JSONException ex)
		{
			score = null;
		}
				
		return score;
	}
}
