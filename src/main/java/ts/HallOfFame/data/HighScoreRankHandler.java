package ts.HallOfFame.data;

// Specialized handler for Ranking queries
public class HighScoreRankHandler
	extends SimpleResponseHandler
{	
	/**
	 * This is the int that the base handler stored from an int element.
	 */
	public int getRank()
	{
		return mReturn.getInt(RESPONSE_KEY);
	}
}
