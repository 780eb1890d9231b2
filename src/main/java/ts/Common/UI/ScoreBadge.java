/*
 * Badge that shows a player's nickname as the image caption, and a score, game name and date in
 * its content frame. init hands the picture, caption and content layout to Badge and reads
 * nickname and game from XML attributes. initViews then looks up the text views and applies those
 * two values.
 */
package ts.Common.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import ts.Common.CommonUtils;
import ts.PhotoSpy.R;

public class ScoreBadge extends Badge {

	// Attributes
	protected Context mContext;
	protected String mNickname;
	protected String mGame;
	protected Date mDate;
	protected Double mScore;
	protected String mHOFerPicUrl;
	protected int mHOFerPicId;
	
	// Views we need to keep a reference to
	protected TextView txtScore = null;
	protected TextView txtGame = null;
	protected TextView txtDate = null;
	
	public ScoreBadge(Context context) {
		super(context);
		init(context, null);
	}

	public ScoreBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public ScoreBadge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs) {
		super.init(context, R.drawable.passport_pic, "[passport]", R.layout.score_content, attrs);
		mContext = context;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScoreBadge);
			mNickname  = a.getString(R.styleable.ScoreBadge_nickname);
			mGame = a.getString(R.styleable.ScoreBadge_game);
			a.recycle();
		}
	}
	
	@Override
	public void initViews () {
		super.initViews();
		txtScore = (TextView) mContentFrame.findViewById(R.id.txtScore);
		txtGame = (TextView) mContentFrame.findViewById(R.id.txtGame);
		txtDate = (TextView) mContentFrame.findViewById(R.id.txtDate);
		
		if (mNickname != null) setNickname(mNickname);
		if (mGame != null) setGame(mGame);
	}
	
	public void setNickname(String nickname) {
		mNickname = nickname;
		mImage.setCaption(nickname);
	}
	
	public void setGame(String game) {
		mGame = game;
		txtGame.setText(game);
	}
	
	public void setScore(Double score) {
		mScore = score;
		txtScore.setText(CommonUtils.addCommas(score));
	}
	public void setDate(Date date) {
		mDate = date;
		// Uses the default locale's short date style, so the text shown depends on the device
		// locale.
		txtDate.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(date));
		
	}
	public void setBadgeImageResource(int resourceId) {
		mImage.setImageBackground(resourceId);
	}
	
}
