package ts.Common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ts.Common.CommonUtils;
import ts.PhotoSpy.R;

/**
 * <b>ChallengeBadge</b>
 *
 * ChallengeBadge is a subclass of the Badge class and is used as a template
 * for adding to lists of challenges. It has different properties than the base
 * class. The challenge details are shown when the following fields are updated:
 * OpponentNickname, OpponentScore, Score and Status.
 *
 */
public class ChallengeBadge extends Badge
{
	/**
	 * Badge's constructor first runs its own init with default values. This class's init then
	 * replaces them.
	 */
	public ChallengeBadge(Context context)
	{
		super(context);
		init(context, null);
	}
	
	public ChallengeBadge(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ChallengeBadge(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	@Override
	public void initViews()
	{
		super.initViews();
		// These text views come from challenge_content, which super.initViews() inflates into
		// mContentFrame, so that call must come first.
		this.txtOpponentName = (TextView)mContentFrame.findViewById(R.id.txtOpponent);
		this.txtOpponentScore = (TextView)mContentFrame.findViewById(R.id.txtOppScore);
		this.txtScore = (TextView)mContentFrame.findViewById(R.id.txtScore);
		this.txtStatus = (TextView)mContentFrame.findViewById(R.id.txtStatus);
		
		// Hides the badge image, so challenge_pic is applied and then hidden.
		setBadgeImage(null);
	}
	
	public void setOpponentNickname(String nickname)
	{
		this.mOppNickname = nickname;
		txtOpponentName.setText(this.mOppNickname);
	}
	
	public void setOpponentScore(Double score)
	{
		this.mOppScore = score;
		// score must not be null. For example, 1500.0 is shown as "1,500.0".
		txtOpponentScore.setText(CommonUtils.addCommas(score.doubleValue()));
	}
	
	public void setScore(Double score)
	{
		this.mScore = score;
		txtScore.setText(CommonUtils.addCommas(score.doubleValue()));
	}
	
	public void setStatus(String status)
	{
		this.mStatus = status;
		txtStatus.setText(this.mStatus);
	}
	
	//////////////////////////////////////////////
	// Protected members
	///////////////////////////////////////////////
	
	protected void init(Context context, AttributeSet attrs)
	{
		// Create a badge with a given ID and resource and a custom layout
		super.init(context, R.drawable.challenge_pic, "", R.layout.challenge_content, attrs);
		// The "" caption passed above is non-null, so Badge.initViews() applies it and the caption
		// ends up blank. This line sets ChallengeBadge's own mContext, which hides Badge's field
		// of the same name; super.init sets that one.
		mContext = context;
	}
	
	// Handles to the TextViews in the challenge content view
	protected TextView txtOpponentName = null;
	protected TextView txtOpponentScore = null;
	protected TextView txtScore = null;
	protected TextView txtStatus = null;
	
	protected String mOppNickname;
	protected Double mOppScore;
	protected Double mScore;
	protected String mStatus;
	protected Context mContext;
}
