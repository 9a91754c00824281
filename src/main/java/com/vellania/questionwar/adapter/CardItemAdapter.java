/*
 * Shows a grid of award cards built from maps of strings and runs three animated sequences over
 * the cards at positions 0 to 8. getView binds each position once and stores its view in viewMap,
 * and every later step looks cards up there by position. startCardAnim plays each card's in
 * animation one by one, with position 4 shown without animation. It then flips card 8 and plays
 * each card's out animation before sending HANDLER_ANIM_END to the handler. openCard flips one
 * card to a revealed face, and startGiveAnim walks positions 0 to 8 placing one available entry
 * from a list on each unused card, then sends HANDLER_ANIM_GIVEUP. Each chain moves on only from
 * animation listeners that share tPosition, tView, mCardAnim and mAnimCount, so a second chain
 * started mid-way would overwrite the first one's step.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.activity.AwardActivity;
import com.vellania.questionwar.animation.Card3DAnimation;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.CardUtil;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Sound;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose views are animated in place after being handed out: the views from getView are
 * kept and driven later by position, so getView must have bound positions 0 to 8 before any
 * animation chain or openCard call.
 */
public class CardItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Card maps keyed by "type", "desc", "url", "num", "id" and "isused"; types prize, mini, high
     * and large are gifts, and any other type is a card shown as a type view, an x image and a
     * number view. openCard writes "isused" back into these maps.
     */
    private List<HashMap<String, String>> dataList = null;
    /**
     * List used by the give chain; it is set by a startGiveAnim call with a non-null list and
     * reused by later steps, which pass null.
     */
    private List<HashMap<String, String>> tCardList = null;
    /**
     * View bound for each position in getView; every animation step and openCard read cards from
     * here, so a position that was never bound yields a null view.
     */
    private Map<Integer, View> viewMap = new HashMap<Integer, View>();
    private BaseHandler mHandler;
    /**
     * Step index of whichever chain is running; the deal listeners add 1 to it to pick the next
     * card, and DisplayEndView increments it for the give chain.
     */
    private int tPosition = 0;
    /**
     * View of the current deal or give step, set before its animation starts so the listeners act
     * on that same card.
     */
    private View tView;
    private Sound mSound = null;
    
    /**
     * Animation for the current deal step, reloaded per position by initInAnimation or
     * initOutAnimation.
     */
    private Animation mCardAnim;
    /**
     * Runs after each card's in animation. Example: the end at tPosition 3 hides card 3's faces
     * and deals card 4, which is shown at once and skips to 5; the end at tPosition 8 gives 9, so
     * instead of dealing further card 8 gets a type-1 flip whose end starts the out chain.
     */
    private Animation.AnimationListener mInAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            int tMPosition = tPosition + 1;
            CardHolder tHolder = (CardHolder) tView.getTag();
            if (tMPosition == 9) {
                // The flip of card 8 carries an X offset of minus its width and a Y offset of its
                // height through both halves.
                applyRotation(tView, 1, 0, 90, -tView.getWidth(), tView.getHeight(), 1);
            } else {
                tHolder.mFront.setVisibility(View.GONE);
                tHolder.mBack.setVisibility(View.INVISIBLE);
                startInAnim(tMPosition);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }
    };
    
    /**
     * Drives the out chain: each end moves on by one card, and the end at tPosition 8 tells the
     * handler the whole deal sequence is over.
     */
    private Animation.AnimationListener mOutAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            int tMPosition = tPosition + 1;
            if (tMPosition == 9) {
                mHandler.sendEmptyMessage(AwardActivity.HANDLER_ANIM_END);
            } else {
                startOutAnim(tMPosition);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The back is shown as each card starts leaving, since the in chain left the backs of
            // cards 0 to 7 invisible.
            CardHolder tHolder = (CardHolder) tView.getTag();
            tHolder.mBack.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }
    };
    
    /**
     * Per-view references cached in the view's tag, so views looked up in viewMap reach their
     * faces directly; getView resets mPosition and mIsUsed each time it binds the view, and
     * startGiveAnim skips cards whose mIsUsed is true.
     */
    public class CardHolder{
        public RelativeLayout mItemLayout;
        public RelativeLayout mBack;
        public RelativeLayout mFront;
        public ImageView mFrontImg;
        public RelativeLayout mContent;
        public ImageView mFrontPrizeImg;
        public TextView mFrontPrizeTxt;
        public int mPosition;
        public boolean mIsUsed;
    }
    
    /**
     * Pool for the deal sound with up to 10 streams on the music stream; deal holds the sample id
     * returned by load and is what playDeal plays.
     */
    private SoundPool mSoundPool;
    private int deal;
    
    /**
     * The list is stored as given, so the "isused" values openCard writes land in the caller's
     * maps.
     */
    public CardItemAdapter(Context aContext, List<HashMap<String, String>> aMap, BaseHandler aBaseHandler){
        mContext = aContext;
        mInflater = LayoutInflater.from(aContext);
        dataList = aMap;
        mHandler = aBaseHandler;
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        deal = mSoundPool.load(mContext, R.raw.deal, 1);
        mSound = Sound.getInstanceSound(mContext);
    }

	@Override
	public int getCount() {
		// One position per map; the animation chains address positions 0 to 8, so they need at
		// least nine maps.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are read from dataList by position in getView, so no item object or stable id is
		// exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardHolder holder = null;
		// A recycled view already carries its CardHolder in its tag; a new one is inflated with
		// the front shown and the prize image and text hidden.
		if(convertView == null){
            convertView = mInflater.inflate(R.layout.award_card_item, null);
            holder = new CardHolder();

            holder.mBack = (RelativeLayout) convertView.findViewById(R.id.award_back_layout);
            holder.mFront = (RelativeLayout) convertView.findViewById(R.id.award_fore_layout);
            holder.mFront.setVisibility(View.VISIBLE);
            holder.mFrontImg = (ImageView) convertView.findViewById(R.id.award_fore_img);
            
            holder.mContent = (RelativeLayout) convertView.findViewById(R.id.award_fore_content);
            holder.mFrontPrizeImg = (ImageView) convertView.findViewById(R.id.award_fore_prize_img);
            holder.mFrontPrizeImg.setVisibility(View.GONE);
            holder.mFrontPrizeTxt = (TextView) convertView.findViewById(R.id.award_fore_prize_content);
            holder.mFrontPrizeTxt.setVisibility(View.GONE);
            
            convertView.setTag(holder);
        }else{
            holder = (CardHolder) convertView.getTag();
        }
        
		// Binding runs only when the parent has exactly position children; at any other time the
		// view is returned without being stored in viewMap or refilled.
		if(parent.getChildCount() == position){
            viewMap.put(position, convertView);
            holder.mPosition = position;
            holder.mIsUsed = false;
            HashMap<String, String> tMap = dataList.get(position);
            // The four gift types hide the card content and show a label and icon; prize takes
            // both from the map's "desc" and "url", while mini, high and large use fixed labels
            // and bundled icons.
            if(tMap.get("type").equals("prize")) {
                holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                holder.mContent.setVisibility(View.GONE);
                holder.mFrontPrizeTxt.setText(tMap.get("desc"));
                holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                QWUtil.setImageByUrl(mContext, holder.mFrontPrizeImg, tMap.get("url"));
                holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
            } else if(tMap.get("type").equals("mini")) {
                holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                holder.mContent.setVisibility(View.GONE);
                holder.mFrontPrizeTxt.setText("迷你礼包");
                holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                holder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_littlebox);
                holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
            } else if(tMap.get("type").equals("high")) {
                holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                holder.mContent.setVisibility(View.GONE);
                holder.mFrontPrizeTxt.setText("高级礼包");
                holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                holder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_popularbox);
                holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
            } else if(tMap.get("type").equals("large")) {
                holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                holder.mContent.setVisibility(View.GONE);
                holder.mFrontPrizeTxt.setText("至尊礼包");
                holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                holder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_superbox);
                holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
            } else {
                // Any other type shows the block background and the row built by initCard for this
                // position.
                holder.mFrontImg.setImageResource(R.drawable.tz_award_block);
                holder.mContent.addView(this.initCard(position));
            }
		}
		
		return convertView;
	}

	/**
	 * Reveals the card at position with the face for map and flips it with type 2, 400 ms per half
	 * and no follow-up step. Afterwards it marks the first dataList entry whose "id" equals sub
	 * with isused "0". Example: with ids "3", "7", "7" and sub "7", only the second entry is
	 * marked.
	 */
	public void openCard(HashMap<String, String> map, int position, String sub) {
        View view =  viewMap.get(position);
        CardHolder holder = (CardHolder) view.getTag();
        // Everything is hidden first so only the parts the matching type turns back on stay shown;
        // gift types switch to the blue prize background instead of the one getView set.
        holder.mFrontPrizeImg.setVisibility(View.GONE);
        holder.mFrontPrizeTxt.setVisibility(View.GONE);
        
        holder.mContent.setVisibility(View.GONE);
        
        if(map.get("type").equals("prize")){
            holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebgblue);
            holder.mFrontPrizeTxt.setText(map.get("desc"));
            holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
            QWUtil.setImageByUrl(mContext, holder.mFrontPrizeImg, map.get("url"));
            holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
        } else if(map.get("type").equals("mini")){
            holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebgblue);
            holder.mFrontPrizeTxt.setText("迷你礼包");
            holder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_littlebox);
            holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
            holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
        } else if(map.get("type").equals("high")){
            holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebgblue);
            holder.mFrontPrizeTxt.setText("高级礼包");
            holder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_popularbox);
            holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
            holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
        } else if(map.get("type").equals("large")){
            holder.mFrontImg.setImageResource(R.drawable.tz_award_prizebgblue);
            holder.mFrontPrizeTxt.setText("最尊礼包");
            holder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_superbox);
            holder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
            holder.mFrontPrizeImg.setVisibility(View.VISIBLE);
        } else {
            holder.mFrontImg.setImageResource(R.drawable.tz_icon_bluecard);
            
            ImageView tImageView_x = new ImageView(mContext);
            tImageView_x.setImageResource(R.drawable.tz_award_x);
            LayoutParams tLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tLayoutParams.gravity = Gravity.CENTER;
            LinearLayout tLinearLayout = new LinearLayout(mContext);
            tLinearLayout.setLayoutParams(tLayoutParams);
            tLinearLayout.setGravity(Gravity.CENTER);
            tLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            
            tLinearLayout.addView(CardUtil.getCardType(mContext, map.get("type")));
            tLinearLayout.addView(tImageView_x);
            tLinearLayout.addView(CardUtil.getCardNum(mContext, map.get("num")));
            
            // Old content is cleared before the new row is added, so opening a card again does not
            // stack rows.
            holder.mContent.removeAllViews();
            holder.mContent.addView(tLinearLayout);
            
            holder.mContent.setVisibility(View.VISIBLE);
        }

        applyRotation(view, 1, 0, 90, 0, 0, 2);
        // Only the first match is written; map itself is left unchanged.
        for(int i = 0; i < dataList.size(); i ++){
            if(sub.equals(dataList.get(i).get("id"))){
                dataList.get(i).put("isused", "0");
                break;
            }
        }
    }

    /**
     * Starts the deal chain at position 0 and returns true at once; the rest of the sequence runs
     * from animation listeners.
     */
    public boolean startCardAnim() {
        startInAnim(0);
        return true;
    }

    /**
     * Builds the type, x and number row for a plain card only when its "url" is missing or empty;
     * with any url it returns null.
     */
    private View initCard(int position) {
        HashMap<String, String> tMap = dataList.get(position);
        
        if (tMap.get("url") == null || tMap.get("url").equals("")) {
            ImageView tImageView_x = new ImageView(mContext);
            tImageView_x.setImageResource(R.drawable.tz_award_x);
            LayoutParams tLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            tLayoutParams.gravity = Gravity.CENTER;
            LinearLayout tLinearLayout = new LinearLayout(mContext);
            tLinearLayout.setLayoutParams(tLayoutParams);
            tLinearLayout.setGravity(Gravity.CENTER);
            tLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            tLinearLayout.addView(CardUtil.getCardType(mContext, tMap.get("type")));
            tLinearLayout.addView(tImageView_x);
            tLinearLayout.addView(CardUtil.getCardNum(mContext, tMap.get("num")));
            return tLinearLayout;
        }

        return null;
    }
    
    /**
     * One deal step: set up the animation for position, play the deal sound, then animate that
     * card. Position 4 is only made visible and the step moves to 5 at once, so it gets no
     * animation and no listener callback.
     */
    private void startInAnim(int position) {
        tPosition = position;
        this.initInAnimation(position);
        // Positions 9 and above stop here after the animation setup.
        if(position < 9) {
            this.playDeal();
            tView = viewMap.get(position);
            CardHolder tHolder = (CardHolder) tView.getTag();
            if (position != 4) {
                tView.startAnimation(mCardAnim);
            } else {
                tHolder.mFront.setVisibility(View.VISIBLE);
                startInAnim(position + 1);
            }
            
        }
    }
    
    /**
     * Counterpart of startInAnim for leaving: position 4 is switched to its back straight away and
     * skipped, and the out listener moves the chain on for every other card.
     */
    private void startOutAnim(int position) {
        tPosition = position;
        this.initOutAnimation(position);
        if(position < 9) {
            this.playDeal();
            tView = viewMap.get(position);
            CardHolder tHolder = (CardHolder) tView.getTag();
            
            if (position != 4) {
                tView.startAnimation(mCardAnim);
            } else {
                tHolder.mFront.setVisibility(View.GONE);
                tHolder.mBack.setVisibility(View.VISIBLE);
                startOutAnim(position + 1);
            }
        }
    }
    
    /**
     * One give step for the card at position. The first tCardList entry whose "isused" is neither
     * missing, empty nor "0" is drawn on the card, marked "0" and flipped with the short type-3
     * flip, whose end calls this method for the next position. Positions with a used holder or no
     * entry left move on at once, and reaching 9 sends HANDLER_ANIM_GIVEUP.
     */
    public void startGiveAnim(int position, List<HashMap<String, String>> aMap) {
        if(aMap != null) {
            tCardList = aMap;
        }
        tPosition = position;
        if (tPosition < 9) {
            tView = viewMap.get(position);
            CardHolder tHolder = (CardHolder) tView.getTag();
            
            if (tHolder.mIsUsed == false) {
                boolean tGiven = false;
                // Example with isused values "0", "1", "1": position 0 skips entry 0 and gives
                // entry 1, position 1 gives entry 2, and positions 2 to 8 find nothing and pass
                // straight through to the give-up message.
                for(int i = 0; i < tCardList.size(); i ++){
                    HashMap<String, String> tMap = tCardList.get(i);
                    // Set before the skip test, so a given entry's own type picks the background,
                    // and when nothing is given the last entry in the list decides it.
                    if (tMap.get("type").equals("prize")) {
                        tHolder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                    } else {
                        tHolder.mFrontImg.setImageResource(R.drawable.tz_award_block);
                    }

                    String isused = tMap.get("isused");
                    // A missing, empty or "0" value means the entry is not available to give.
                    if(isused == null || isused.equals("") || isused.equals("0")){
                        continue;
                    }

                    if (tMap.get("type").equals("prize")) {
                        tHolder.mContent.setVisibility(View.GONE);
                        tHolder.mFrontPrizeTxt.setText(tMap.get("desc"));
                        tHolder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                        QWUtil.setImageByUrl(mContext, tHolder.mFrontPrizeImg, tMap.get("url"));
                        tHolder.mFrontPrizeImg.setVisibility(View.VISIBLE);
                    } else if(tMap.get("type").equals("mini")){
                        tHolder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                        tHolder.mContent.setVisibility(View.GONE);
                        tHolder.mFrontPrizeTxt.setText("迷你礼包");
                        tHolder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                        tHolder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_littlebox);
                        tHolder.mFrontPrizeImg.setVisibility(View.VISIBLE);
                    } else if(tMap.get("type").equals("high")){
                        tHolder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                        tHolder.mContent.setVisibility(View.GONE);
                        tHolder.mFrontPrizeTxt.setText("高级礼包");
                        tHolder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                        tHolder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_popularbox);
                        tHolder.mFrontPrizeImg.setVisibility(View.VISIBLE);
                    } else if(tMap.get("type").equals("large")){
                        tHolder.mFrontImg.setImageResource(R.drawable.tz_award_prizebg);
                        tHolder.mContent.setVisibility(View.GONE);
                        tHolder.mFrontPrizeTxt.setText("至尊礼包");
                        tHolder.mFrontPrizeTxt.setVisibility(View.VISIBLE);
                        tHolder.mFrontPrizeImg.setImageResource(R.drawable.tz_icon_superbox);
                        tHolder.mFrontPrizeImg.setVisibility(View.VISIBLE);
                    } else {
                        tHolder.mContent.setVisibility(View.VISIBLE);
                        tHolder.mFrontPrizeTxt.setVisibility(View.GONE);
                        tHolder.mFrontPrizeImg.setVisibility(View.GONE);
                        
                        ImageView tImageView_x = new ImageView(mContext);
                        tImageView_x.setImageResource(R.drawable.tz_award_x);
                        LayoutParams tLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        tLayoutParams.gravity = Gravity.CENTER;
                        LinearLayout tLinearLayout = new LinearLayout(mContext);
                        tLinearLayout.setLayoutParams(tLayoutParams);
                        tLinearLayout.setGravity(Gravity.CENTER);
                        tLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        
                        tLinearLayout.addView(CardUtil.getCardType(mContext, tMap.get("type")));
                        tLinearLayout.addView(tImageView_x);
                        tLinearLayout.addView(CardUtil.getCardNum(mContext, tMap.get("num")));
                        
                        tHolder.mContent.removeAllViews();
                        tHolder.mContent.addView(tLinearLayout);
                    }
                    
                    // Marking it "0" stops the next position from giving the same entry again.
                    tCardList.get(i).put("isused", "0");

                    // Short flip; its end, through DisplayEndView, bumps tPosition and continues
                    // the chain.
                    applyRotation(tView, 1, 0, 90, 0, 0, 3);
                    tGiven = true;
                    break;
                }
                if (!tGiven) {
                    // No entry was left to give, so no flip ends this step and the chain moves on.
                    this.startGiveAnim(position + 1, null);
                }
            } else {
                // A card marked used takes no entry.
                this.startGiveAnim(position + 1, null);
            }
            
        } else {
            // Reaching position 9 ends the give chain and notifies the handler.
            mHandler.sendEmptyMessage(AwardActivity.HANDLER_ANIM_GIVEUP);
        }
    }
    
    /**
     * Position p loads card_(p+1)_in, so 0 gives card_1_in and 8 gives card_9_in. For 4 or any
     * value out of range the previous animation object is kept, and only its fill and listener are
     * set again.
     */
    private void initInAnimation(int position) {
        switch (position) {
            case 0:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_1_in);
                break;
            case 1:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_2_in);
                break;
            case 2:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_3_in);
                break;
            case 3:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_4_in);
                break;
            case 5:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_6_in);
                break;
            case 6:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_7_in);
                break;
            case 7:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_8_in);
                break;
            case 8:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_9_in);
                break;
            default:
                break;
        }
        // Fill-after keeps each card at its animation's end state once it finishes.
        mCardAnim.setFillAfter(true);
        mCardAnim.setAnimationListener(mInAnimationListener);
    }
    
    /**
     * Same position mapping onto the card_N_out animations, with the out listener attached
     * instead.
     */
    private void initOutAnimation(int position) {
        switch (position) {
            case 0:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_1_out);
                break;
            case 1:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_2_out);
                break;
            case 2:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_3_out);
                break;
            case 3:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_4_out);
                break;
            case 5:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_6_out);
                break;
            case 6:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_7_out);
                break;
            case 7:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_8_out);
                break;
            case 8:
                mCardAnim = AnimationUtils.loadAnimation(mContext, R.anim.card_9_out);
                break;
            default:
                break;
        }
        mCardAnim.setFillAfter(true);
        mCardAnim.setAnimationListener(mOutAnimationListener);
    }
    
    /**
     * Counts started flip halves across all flips; each flip adds one per half, so the count is
     * even when the second half of a lone flip ends.
     */
    private int mAnimCount = 0;

    /**
     * Setup a new 3D rotation on the card view.
     *
     * @param position values above -1 flip to the side matching the type, -1 flips the other way
     * @param start the start angle at which the rotation must begin
     * @param end the end angle of the rotation
     * @param fromXDelta the X translation applied during the rotation
     * @param toYDelta the Y translation applied during the rotation
     * @param aType 1 : deal finished, 2 : open card, 3 : give card (short duration)
     */
    public void applyRotation(View v, int position, float start, float end, float fromXDelta, float toYDelta, final int aType) {
        // Find the center of the container
        final float centerX = v.getWidth() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Card3DAnimation rotation = new Card3DAnimation(fromXDelta, toYDelta, start, end, centerX, 0.0f, 0.0f, true);
        
        // Give flips (type 3) take 100 ms per half, and deal and open flips take 400 ms per half,
        // so a full flip lasts 200 ms or 800 ms.
        if (aType == 3){
            rotation.setDuration(100);
        } else {
            rotation.setDuration(400);
        }
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The first half turns from start to end under acceleration; its listener carries the same
        // position, offsets and type into the second half.
        rotation.setAnimationListener(new DisplayNextView(position, v, fromXDelta, toYDelta, aType));
        v.startAnimation(rotation);
    }

    /**
     * This class listens for the end of the first half of the animation. 
     * It then posts a new action that effectively swaps the views when the container
     * is rotated 90 degrees and thus invisible.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        /**
         * Values copied from applyRotation so SwapViews can build the second half with the same
         * settings.
         */
        private final int mPosition;
        private final View mView;
        private final float mTranslateX;
        private final float mTranslateY;
        private final int mType;

        private DisplayNextView(int position, View v, float translateX, float translateY, int type) {
            mPosition = position;
            mView = v;
            mTranslateX = translateX;
            mTranslateY = translateY;
            mType = type;
        }

        /**
         * A type-1 flip also hides both faces of card 4 as it starts, since the deal chain left
         * its front visible.
         */
        public void onAnimationStart(Animation animation) {
            if (mType == 1) {
                View tView = viewMap.get(4);
                CardHolder tHolder = (CardHolder) tView.getTag();
                tHolder.mBack.setVisibility(View.INVISIBLE);
                tHolder.mFront.setVisibility(View.GONE);
            }
            // First of the two increments each flip makes.
            mAnimCount ++;
        }

        public void onAnimationEnd(Animation animation) {
            // Post a runnable to swap the views
            mView.post(new SwapViews(mPosition, mView, mTranslateX, mTranslateY, mType));
        }

        public void onAnimationRepeat(Animation animation) {
            // Do nothing
        }
    }

    /**
     * This class is responsible for swapping the views and start the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        private final int mPosition;
        private final View mView;
        private final float mTranslateX;
        private final float mTranslateY;
        private final int mType;

        public SwapViews(int position, View v, float translateX, float translateY, int type) {
            mPosition = position;
            mView = v;
            mTranslateX = translateX;
            mTranslateY = translateY;
            mType = type;
        }

        /**
         * Swaps the faces once the first half has ended, then runs the second half from -90 to 0.
         * Type 1 turns to the back when position is above -1, types 2 and 3 turn to the front, and
         * position -1 reverses each.
         */
        public void run() {
            // The centre is read again here because this runnable runs later, after the first half
            // has ended.
            final float centerX = mView.getWidth() / 2.0f;
            CardHolder tHolder = (CardHolder) mView.getTag();
            if (mType == 1) {
                if (mPosition > -1) {
                    tHolder.mBack.setVisibility(View.VISIBLE);
                    tHolder.mBack.bringToFront();
                    tHolder.mFront.setVisibility(View.GONE);
                } else {
                    tHolder.mFront.setVisibility(View.VISIBLE);
                    tHolder.mFront.bringToFront();
                    tHolder.mBack.setVisibility(View.GONE);
                }
            } else if (mType == 2 || mType == 3) {
                if (mPosition > -1) {
                    tHolder.mFront.setVisibility(View.VISIBLE);
                    tHolder.mFront.bringToFront();
                    tHolder.mBack.setVisibility(View.GONE);
                } else {
                    tHolder.mBack.setVisibility(View.VISIBLE);
                    tHolder.mBack.bringToFront();
                    tHolder.mFront.setVisibility(View.GONE);
                }
            }

            // Create and start the animation for the new view
            final Card3DAnimation rotation = new Card3DAnimation(mTranslateX, mTranslateY, -90, 0, centerX, 0.0f, 0.0f, false);
            // Same durations as the first half, so both halves match.
            if (mType == 3){
                rotation.setDuration(100);
            } else {
                rotation.setDuration(400);
            }
            rotation.setFillAfter(true);
            // Deceleration here mirrors the acceleration of the first half.
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new DisplayEndView(mType));
            mView.startAnimation(rotation);
        }
    }
    
    /**
     * Listener for the second half of a flip; it starts the next step of the deal or give chain,
     * while an open flip (type 2) ends here with nothing further.
     */
    private final class DisplayEndView implements Animation.AnimationListener {
        private final int mType;
        public DisplayEndView(int type) {
            mType = type;
        }

        public void onAnimationStart(Animation animation) {
            // Second increment for this flip.
            mAnimCount ++;
        }

        public void onAnimationEnd(Animation animation) {
            // Both halves of the flip have started, so the flip is complete
            if (mAnimCount % 2 == 0) {
                if (mType == 1) {
                    // Type 1 is the flip of card 8 after the in chain, so the out chain starts
                    // from card 0.
                    startOutAnim(0);
                } else if (mType == 3) {
                    // tPosition still holds the give step that started this flip, so adding 1
                    // moves to the next card.
                    tPosition ++;
                    startGiveAnim(tPosition, null);
                }
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
    
    /**
     * Plays the deal sample at full volume on both channels, priority 0, no loop and normal rate,
     * only when QWUtil.mIsSound is set; each call starts a new thread just for the play call.
     */
    private void playDeal() {
        if (QWUtil.mIsSound) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mSoundPool.play(deal, 1, 1, 0, 0, 1);
                }
            }).start(); 
        }
    }
}
