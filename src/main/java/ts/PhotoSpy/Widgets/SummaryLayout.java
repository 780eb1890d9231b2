package ts.PhotoSpy.Widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ts.Common.CommonUtils;
import ts.PhotoSpy.R;

/**
 * A generic class to handle summary information from the game.
 */
public class SummaryLayout extends LinearLayout {

    // These are the reasons the game can be paused
    public enum ePauseReason
    {
        /**
         * Shows only a warning and no resume button; the game stays paused until resumeGame is
         * called.
         */
        WRONG_ORIENTATION,
        OTHER,
    }

    // These are the steps the summary display moves through
    public enum eSummaryStep
    {
        /**
         * Only levelUp moves past STEP_SHOW_MESSAGE, and next() has no case for it, so next() does
         * nothing before a level summary.
         */
        STEP_SHOW_MESSAGE,
        STEP_SHOW_LEVEL_SCORE,
        STEP_SHOW_TIME_BONUS,
        STEP_SHOW_SPEED_BONUS,
        STEP_SHOW_PREV_SCORE,
        STEP_SHOW_TOTAL
    }

    // These are fields used to store the current state of the game
    protected boolean mIsLevelSummary;
    protected boolean mIsComplete;
    protected boolean mIsPaused;
    protected eSummaryStep mStep;
    protected String mSaveMsg;
    protected String mSaveLScore;
    protected String mSaveTBonus;
    protected String mSaveSBonus;
    protected String mSavePScore;
    protected String mSaveTotal;

    // These are internal state variables that hold reference to the relevant views
    protected TextView mLevelScoreTxt;
    protected TextView mTimeBonusTxt;
    protected TextView mSpeedBonusTxt;
    protected TextView mPrevScoreTxt;
    protected TextView mTotalTxt;
    protected ImageButton mResumeBtn;
    protected ImageButton mSkipBtn;
    protected TextView mWarningTxt;
    protected TextView mMsg = null;

    // These values hold the scores necessary to calculate a summary
    protected int mLevelScore;
    protected int mTimeBonus;
    protected int mSpeedBonus;
    protected int mPrevScore;
    protected int mTotalScore;

    /**
     * Constructor required by the layout inflater.
     * @param context The context this view will be used in.
     */
    public SummaryLayout(Context context)
    {
        super(context);

        // Views are not looked up here. initViews must run once the children are inflated and
        // before any method that touches a view, or those fields are null.
        init();
    }

    /**
     * Constructor required by the layout inflater.
     *
     * @param context The context this view will be used in.
     * @param attrs A set of attributes used to create this layout
     */
    public SummaryLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    /**
     * Initialize this view's state.
     */
    protected void init()
    {
        mIsComplete = false;
        mStep = eSummaryStep.STEP_SHOW_MESSAGE;
    }

    /**
     * Connect the internal view state variables to the layout.
     */
    public void initViews()
    {
        // Every id below must exist in the inflated layout; a missing one leaves its field null.
        mMsg = (TextView) findViewById( R.id.txtMsg );
        mLevelScoreTxt = (TextView) findViewById(R.id.txtLevelScore);
        mTimeBonusTxt = (TextView) findViewById(R.id.txtTimerBonus);
        mSpeedBonusTxt = (TextView) findViewById(R.id.txtSpeedBonus);
        mPrevScoreTxt = (TextView) findViewById(R.id.txtPrevScore);
        mTotalTxt = (TextView) findViewById(R.id.txtTotal);
        mResumeBtn = (ImageButton) findViewById(R.id.btnResume);
        mSkipBtn = (ImageButton) findViewById(R.id.btnSkip);
        mWarningTxt = (TextView) findViewById(R.id.txtWarning);
    }

    /**
     * Pause the game.
     *
     * @param reason This is the reason for the pause, this will be used to display an error message or provide some other
     *               form of feedback to the player.
     */
    public void pauseGame( ePauseReason reason )
    {
        // Saving must come first: saveState records only rows that are still VISIBLE, and reset
        // hides them all. A second pause before resumeGame keeps what the first one saved.
        if( !mIsPaused )
            saveState();
        mIsPaused = true;

        // Space is collapsed while paused; resumeGame chooses between GONE and INVISIBLE again.
        reset(true);

        switch( reason )
        {
            case WRONG_ORIENTATION:
                mWarningTxt.setText( "Close keyboard to continue..." );
                mWarningTxt.setVisibility( View.VISIBLE );
                break;
            case OTHER:
                mResumeBtn.setVisibility( View.VISIBLE );
                break;
        }
    }

    /**
     * Pick up where the game left off.
     */
    public void resumeGame()
    {
        // A level summary keeps hidden rows INVISIBLE so rows revealed by next() do not shift;
        // other summaries collapse them.
        reset(!mIsLevelSummary);

        // Restores the text saved when the game was first paused; a row saved as empty stays
        // hidden.
        resetState();
        mIsPaused = false;
    }

    /**
     * Signal a level up event.
     *
     * @param levelScore This is the score accumulated before the level ended.
     * @param timeBonus This is a bonus given to the player for any time left over before the level ends.
     * @param speedBonus This is a bonus given to the player for clearing the level within a specific set of time.
     * @param totalScore This is the player's new total score.
     */
    public void levelUp(int levelScore, int timeBonus, int speedBonus, int totalScore)
    {
        mIsLevelSummary = true;

        // INVISIBLE rather than GONE, so each row keeps its place before next() reveals it.
        reset(false);

        mLevelScore = levelScore;
        mTimeBonus = timeBonus;
        mSpeedBonus = speedBonus;
        mTotalScore = totalScore;
        // Example: total 5,000 with level 1,200, time 300 and speed 500 gives a previous score of
        // 3,000.
        mPrevScore = mTotalScore - ( mLevelScore + mTimeBonus + mSpeedBonus );
        // The first next() shows the level score, and each later call reveals one more row.
        mStep = eSummaryStep.STEP_SHOW_LEVEL_SCORE;
    }

    /**
     * Signal a game over event.
     *
     * @param totalScore This is the final score the player made before the game ended.
     */
    public void gameOver(int totalScore)
    {
        mIsLevelSummary = false;

        reset(true);

        // mStep is not changed here, so a later next() continues from whatever step was last
        // reached.
        mTotalTxt.setText("Score: " + CommonUtils.addCommas( totalScore ));
        mTotalTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Signal an error event.
     *
     * @param errDesc This is the description of the encountered error.
     */
    public void gameError( String errDesc )
    {
        mIsLevelSummary = false;

        reset(true);

        mWarningTxt.setText( errDesc );
        mWarningTxt.setVisibility( View.VISIBLE );
    }

    /**
     * Saves the current state of the level totals (if any) so they can be cleared from the screen.
     */
    protected void saveState()
    {
        // The message is saved whatever its visibility; other rows are saved only when visible,
        // otherwise as empty so resetState hides them.
        mSaveMsg = (String) mMsg.getText();
        mSaveLScore = mLevelScoreTxt.getVisibility() == View.VISIBLE ? (String) mLevelScoreTxt.getText() : "";
        mSaveTBonus = mTimeBonusTxt.getVisibility() == View.VISIBLE ? (String) mTimeBonusTxt.getText() : "";
        mSaveSBonus = mSpeedBonusTxt.getVisibility() == View.VISIBLE ? (String) mSpeedBonusTxt.getText() : "";
        mSavePScore = mPrevScoreTxt.getVisibility() == View.VISIBLE ? (String) mPrevScoreTxt.getText() : "";
        mSaveTotal = mTotalTxt.getVisibility() == View.VISIBLE ? (String) mTotalTxt.getText() : "";
    }

    /**
     * Restore the previously saved state of the level totals (if any) so that they will be displayed on the screen.
     */
    protected void resetState()
    {
        // Rows with no saved text stay INVISIBLE during a level summary to keep the layout fixed,
        // and are GONE otherwise.
        int hidden = mIsLevelSummary ? View.INVISIBLE : View.GONE;

        // The skip button belongs to level summaries only.
        mSkipBtn.setVisibility( mIsLevelSummary ? View.VISIBLE : View.GONE );

        mMsg.setText( mSaveMsg );
        mMsg.setVisibility( "".equals( mSaveMsg ) ? hidden : View.VISIBLE );

        mLevelScoreTxt.setText(mSaveLScore);
        mLevelScoreTxt.setVisibility(mSaveLScore == "" ? hidden : View.VISIBLE);

        mTimeBonusTxt.setText(mSaveTBonus);
        mTimeBonusTxt.setVisibility(mSaveTBonus == "" ? hidden : View.VISIBLE);

        mSpeedBonusTxt.setText(mSaveSBonus);
        mSpeedBonusTxt.setVisibility(mSaveSBonus == "" ? hidden : View.VISIBLE);

        mPrevScoreTxt.setText(mSavePScore);
        mPrevScoreTxt.setVisibility(mSavePScore == "" ? hidden : View.VISIBLE);

        mTotalTxt.setText(mSaveTotal);
        mTotalTxt.setVisibility(mSaveTotal == "" ? hidden : View.VISIBLE);
    }

    /**
     * Resets all state variables.
     *
     * @param reclaimSpace When true view elements will be removed from layout.  When false view elements will be made invisible.
     */
    protected void reset( boolean reclaimSpace )
    {
        // Clears completion but leaves mStep alone; only init and levelUp set the step.
        mIsComplete = false;

        mLevelScoreTxt.setVisibility( reclaimSpace ? View.GONE : View.INVISIBLE );
        mTimeBonusTxt.setVisibility(reclaimSpace ? View.GONE : View.INVISIBLE);
        mSpeedBonusTxt.setVisibility(reclaimSpace ? View.GONE : View.INVISIBLE);
        mPrevScoreTxt.setVisibility(reclaimSpace ? View.GONE : View.INVISIBLE);
        mTotalTxt.setVisibility(reclaimSpace ? View.GONE : View.INVISIBLE);
        // Always collapsed here; only pauseGame with OTHER shows it again.
        mResumeBtn.setVisibility(View.GONE);
        mWarningTxt.setVisibility(reclaimSpace ? View.GONE : View.INVISIBLE);

        mSkipBtn.setVisibility( View.GONE );
    }

    /**
     * Moves to the next step in the summary display.
     */
    public void next()
    {
        switch(mStep)
        {
            case STEP_SHOW_LEVEL_SCORE:
                mLevelScoreTxt.setVisibility(View.VISIBLE);
                mLevelScoreTxt.setText("Level Score: " + CommonUtils.addCommas( mLevelScore ));
                mStep = eSummaryStep.STEP_SHOW_TIME_BONUS;
                break;

            case STEP_SHOW_TIME_BONUS:
                mTimeBonusTxt.setVisibility(View.VISIBLE);
                mTimeBonusTxt.setText("Time Bonus: " + CommonUtils.addCommas( mTimeBonus ));
                mStep = eSummaryStep.STEP_SHOW_SPEED_BONUS;
                break;

            case STEP_SHOW_SPEED_BONUS:
                mSpeedBonusTxt.setVisibility(View.VISIBLE);
                mSpeedBonusTxt.setText("Speed Bonus: " + CommonUtils.addCommas( mSpeedBonus ));
                mStep = eSummaryStep.STEP_SHOW_PREV_SCORE;
                break;

            case STEP_SHOW_PREV_SCORE:
                mPrevScoreTxt.setVisibility(View.VISIBLE);
                mPrevScoreTxt.setText("Previous Score: " + CommonUtils.addCommas( mPrevScore ));
                mStep = eSummaryStep.STEP_SHOW_TOTAL;
                break;

            case STEP_SHOW_TOTAL:
                mTotalTxt.setVisibility(View.VISIBLE);
                mTotalTxt.setText("TOTAL: " + CommonUtils.addCommas( mTotalScore ));
                // mStep is not advanced, so further calls show the total again and mIsComplete
                // stays true.
                mIsComplete = true;
                break;
        }
    }

    /**
     * Determines if the summary animation sequence has completed.
     * @return True if the final element has been displayed on the list, false otherwise.
     */
    public boolean isComplete()
    {
        return mIsComplete;
    }
}
