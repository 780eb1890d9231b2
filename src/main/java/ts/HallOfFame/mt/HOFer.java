package ts.HallOfFame.mt;

/**
 * A Hall of Fame player: the id the score service gave, the nickname and the email.
 */
public class HOFer {
	protected int mId;
	protected String mNickname;
	protected String mEmail;
	
	public HOFer(int id, String nickname, String email) {
		mId = id;
		mNickname = nickname;
		mEmail = email;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getNickname() {
		return mNickname;
	}
}
