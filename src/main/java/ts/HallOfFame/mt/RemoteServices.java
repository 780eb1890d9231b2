/*
 * Builds the request addresses for a remote scoreboard back end. Each getURL_ method joins HOST, a
 * controller path and a query template filled by String.format. Trophies and quick registration
 * use the player controller; every other getURL_ call uses the game controller. getGameResourceUrl
 * and getSystemResourceUrl put file paths under HOST, the getUri_ methods put score resource paths
 * under REST_HOST, and the brag template is already a full address.
 */
package ts.HallOfFame.mt;

public class RemoteServices {
	public static final String RES_TYPE_DRAWABLE		= "drawable";
	
	public static final String HOST 					= "http://www.scoreboard.example";
	/**
	 * Ends with a slash, so the score templates below start without one, while HOST has none and
	 * every controller and resource path starts with one.
	 */
	public static final String REST_HOST	 			= "http://scoreboard.example/atyour.svc/";
	
	public static final String GAME_CONTROLLER_URL 	= "/Service/GameController.asmx";
	public static final String HOFER_CONTROLLER_URL 	= "/Service/HOFerController.asmx";
	public static final String GAME_RESOURCE_URL_FORMAT		= "/games/%s/%s";
	public static final String MKT_RESOURCE_URL_FORMAT		= "/marketing/%s";
	public static final String SYS_RESOURCE_URL_FORMAT		= "/res/%s/%s";	
	public static final String FACEBOOK_BRAG_URI_FORMAT		= "http://apps.facebook.com/scoreboardapp/?token=%s";
	
	/**
	 * Every query template holds only the path and query, and needs a controller path and HOST in
	 * front of it.
	 */
	public static final String SERVICE_GET_TROPHIES_FORMAT = "/getTrophies?nickname=%s";
	public static final String SERVICE_REGISTER_QUICKLY_FORMAT = "/registerQuickly?HOFerId=%s&Nickname=%s&Email=%s";
	public static final String SERVICE_GET_MY_SCORES_FORMAT = "/getMyScores?HOFerName=%s&AppKey=%s";
	public static final String SERVICE_GET_ACTIVE_LIST_FORMAT = "/getActiveList";
	public static final String SERVICE_GET_TOP_N_FORMAT = "/getTopNByDateRange?AppKey=%s&Top=%s&Range=%s";
	public static final String SERVICE_GET_GAME_DETAIL_FORMAT = "/getGameDetail?AppKey=%s";
	public static final String SERVICE_GET_GAME_POLL_FORMAT = "/getGamePoll?AppKey=%s&IsActiveUser=%s&IncludeResults=%s";
	public static final String SERVICE_GET_METRICS_FORMAT = "/getMetrics?AppKey=%s";
	public static final String SERVICE_RECORD_POLL_OPTIONS_FORMAT = "/recordPollOptions?nickname=%s&PollId=%s&OptionIds=%s";
	public static final String SERVICE_GIVE_FEEDBACK_FORMAT = "/giveFeedback?Nickname=%s&AppKey=%s&OverallRating=%s&GameMetricIds=%s&MetricRatings=%s&Comments=%s";
	public static final String SERVICE_RECORD_SCORE_FORMAT = "/recordScore?HOFerName=%s&AppKey=%s&Score=%s&Latitude=%s&Longitude=%s";	
	
	public static final String SCORES_URI_FORMAT = "games/%s/scores";
	public static final String SCORE_URI_FORMAT = "games/%s/scores/%s";
	public static final String THE_TOP_SCORE_URI_FORMAT = "games/%s/scores/thetopscore";	
	


	public static String getURL_getTrophies(String nickname) {
		return HOST + HOFER_CONTROLLER_URL + String.format(SERVICE_GET_TROPHIES_FORMAT, nickname);
	}


	/**
	 * The numeric id is turned into text first because every template slot is %s, so 42 becomes
	 * "HOFerId=42".
	 */
	public static String getURL_registerQuickly(long HOFerId, String nickname, String email) {
		return HOST + HOFER_CONTROLLER_URL + String.format(SERVICE_REGISTER_QUICKLY_FORMAT, Long.toString(HOFerId), nickname, email);
	}
	
	public static String getURL_getMyScores(String nickname, String appKey) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_GET_MY_SCORES_FORMAT, nickname, appKey);
	}	
	
	/**
	 * The active-list template has no placeholders, so it is joined directly without
	 * String.format.
	 */
	public static String getURL_getActiveList() {
		return HOST + GAME_CONTROLLER_URL + SERVICE_GET_ACTIVE_LIST_FORMAT;
	}


	/**
	 * count is written in decimal and scope is passed through unchanged, so (key, 10, scope)
	 * yields "...&Top=10&Range=<scope>".
	 */
	public static String getURL_getTopN(String appKey, int count, String scope) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_GET_TOP_N_FORMAT, appKey, Integer.toString(count), scope);
	}


	/**
	 * Double.toString always writes a decimal point, so a score of 1500 is sent as "Score=1500.0";
	 * latitude and longitude arrive already as strings.
	 */
	public static String getURL_recordScore(String nickname, String appKey, double score, String latitude, String longitude) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_RECORD_SCORE_FORMAT, nickname, appKey, Double.toString(score), latitude, longitude);
	}


	public static String getURL_getGameDetail(String appKey) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_GET_GAME_DETAIL_FORMAT, appKey);
	}


	/**
	 * Booleans are written capitalised as "True" or "False", not as Java's lowercase "true" or
	 * "false".
	 */
	public static String getURL_getGamePoll(String appKey, boolean isActiveUser, boolean includeResults) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_GET_GAME_POLL_FORMAT, appKey, isActiveUser ? "True" : "False", includeResults ? "True" : "False");
	}

	
	public static String getURL_getMetrics(String appKey) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_GET_METRICS_FORMAT, appKey);
	}


	public static String getURL_recordPollOptions(String nickname, long pollId, String optionString) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_RECORD_POLL_OPTIONS_FORMAT, nickname, Long.toString(pollId), optionString);		
	}


	/**
	 * Float.toString gives "4.0" for a rating of 4; the metric id and rating lists and the
	 * comments are inserted exactly as passed.
	 */
	public static String getURL_giveFeedback(String nickname, String appKey, float overallRating, String metricIds, String metricRatings, String comments) {
		return HOST + GAME_CONTROLLER_URL + String.format(SERVICE_GIVE_FEEDBACK_FORMAT, nickname, appKey, Float.toString(overallRating), metricIds, metricRatings, comments);
	}


	public static String getGameResourceUrl(String gameAppKey, String fileName) {
		return HOST + String.format(GAME_RESOURCE_URL_FORMAT, gameAppKey, fileName);
	}

	
	/**
	 * With RES_TYPE_DRAWABLE and "bg.png" this yields HOST + "/res/drawable/bg.png".
	 */
	public static String getSystemResourceUrl(String resourceType, String fileName) {
		return HOST + String.format(SYS_RESOURCE_URL_FORMAT, resourceType, fileName);
	}
	
	
	/**
	 * For ("demo", 7) this yields REST_HOST + "games/demo/scores/7".
	 */
	public static String getUri_Score(String appName, long scoreId) {
		return REST_HOST + String.format(SCORE_URI_FORMAT, appName, Long.toString(scoreId));
	}
	
	
	public static String getUri_HighScores(String appName) {
		return REST_HOST + String.format(SCORES_URI_FORMAT, appName);
	}
	
	
	public static String getUri_TheTopScore(String appName) {
		return REST_HOST + String.format(THE_TOP_SCORE_URI_FORMAT, appName);
	}


	/**
	 * No host is prepended here, because the template itself is a complete address.
	 */
	public static String getUri_FacebookBrag(String token) {
		return String.format(FACEBOOK_BRAG_URI_FORMAT, token);
	}

}
