/*
 * Extends ListView with a pull-down header that triggers a refresh. The header is inflated,
 * measured and hidden above the first row by a negative top padding equal to its height. onScroll
 * records the first visible position so a pull starts only at the top. onTouchEvent moves state
 * between 3 (hidden), 1 (pulling), 0 (pulled far enough, arrow flipped) and 2 (refreshing), and
 * changeHeaderViewByState redraws the header for each value. Releasing in state 0 calls
 * refreshListener.onAction; the header then stays open in state 2 until the owner calls
 * onRefreshComplete.
 */
package com.vellania.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellania.common.RR;

public class VellaniaListView extends ListView implements OnScrollListener {
    
    /**
     * Receives onAction when a refresh starts, either from a released pull or from doRefresh.
     */
    public ActionCallback refreshListener;
    
    /**
     * Starts at 3 so the header begins hidden; a value outside 0 to 3 leaves the header as it is.
     */
    private int            state         = 3;               //上一次拉到 刷新 图标的状态
    private LayoutInflater inflater;
    private LinearLayout   headerLayout; //头部控件组织
    private ImageView      arrowImage;     //上下刷图标
    private ProgressBar    progressBar;      //转圈图标
    private TextView       tipsText;     //拖动和释放刷新文字
    private TextView       updateText;  //最后更新时间
    private RotateAnimation rotateUpAnimation; //向上旋转180度
    private RotateAnimation rotateDownAnimation; //向下旋转回0度
    /**
     * Set on ACTION_DOWN, or on the first move once the list is at the top; pull distance is
     * measured from here.
     */
    private int             startY;                                     //第一次点屏幕的y坐标
    private int             startX;                              //第一次点屏幕的x坐标
    /**
     * Position 0 is the header itself, so 0 means the list is scrolled to the top.
     */
    private int             firstVisibleItem;    //上一次第一个可见列表项
    /**
     * Set when a pull crosses the threshold, so dropping back below it plays the reverse arrow
     * rotation.
     */
    private boolean         flipPending;   //是否已翻转
    /**
     * True from the start of a pull at the top until ACTION_UP or doRefresh.
     */
    private boolean         isPulling;
    /**
     * Measured once in init and used both as the hidden offset and as the flip threshold.
     */
    private int             headerHeight;
    /**
     * When false, onTouchEvent passes every event straight to ListView and no pull is tracked.
     */
    private boolean         haveRefreshTitle = true;
    
    public VellaniaListView(Context context) {
        super(context);
        init(context);
    }
    
    public VellaniaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    //刷新图标的状态
    private void changeHeaderViewByState() {
        // State 0 rotates the arrow up; state 1 plays the down rotation only after a flip; state 2
        // opens the header fully with the spinner; state 3 hides the header again.
        switch (state) {
            case 0:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                updateText.setVisibility(View.VISIBLE);
                
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUpAnimation);
                
                tipsText.setText(getResources().getString(RR.string.xxxxxx_release_to_refresh));
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                updateText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                
                if (flipPending) { // 开始不刷新，但到达头部时，取消翻转
                    flipPending = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnimation);

                    tipsText.setText(getResources().getString(RR.string.xxxxxx_pull_to_refresh));
                } else {
                    tipsText.setText(getResources().getString(RR.string.xxxxxx_pull_to_refresh));
                }
                break;
            case 2:
                headerLayout.setPadding(0, 0, 0, 0);
                headerLayout.invalidate();
                
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipsText.setText(getResources().getString(RR.string.xxxxxx_refreshing_label));
                
                updateText.setVisibility(View.VISIBLE);
                
                break;
            case 3:
                // Negative padding the size of the header pushes it out of view, matching its
                // position after init.
                headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
                headerLayout.invalidate();
                
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(RR.drawable.frdsdk_ic_pulltorefresh_arrow);
                tipsText.setText(getResources().getString(RR.string.xxxxxx_pull_to_refresh));
                updateText.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        headerLayout = (LinearLayout) inflater.inflate(RR.layout.frdsdk_refresh_header, null);
        
        arrowImage = (ImageView) headerLayout.findViewById(RR.id.IV_FrendouList_Head_Arrow);
        arrowImage.setMinimumWidth(50);
        arrowImage.setMinimumHeight(50);
        progressBar = (ProgressBar) headerLayout.findViewById(RR.id.PB_FrendouList_Head_Loading);
        tipsText = (TextView) headerLayout.findViewById(RR.id.TV_FrendouList_Head_Tips);
        updateText = (TextView) headerLayout.findViewById(RR.id.TV_FrendouList_Head_Update);

        // The header has no parent yet, so it is measured by hand to get its height before being
        // hidden.
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
        headerLayout.invalidate();
        
        // Runs from the constructor, so the header is added before any adapter is set and sits at
        // position 0.
        addHeaderView(headerLayout);
        // 设置监听事件
        setOnScrollListener(this);
        // Both rotations pivot on the arrow's centre, last 250 ms and keep their end angle, so the
        // arrow stays flipped until the other rotation runs.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setFillAfter(true);
        
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setFillAfter(true);
    }
    
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // The height is exact when the layout params give a positive height; otherwise it is
        // unconstrained so the header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    public void SetHaveRefreshTitle(boolean bHaveRefreshTitle) {
        this.haveRefreshTitle = bHaveRefreshTitle;
    }
    /**
     * Does nothing when no listener is set.
     */
    private void onRefresh() {
        if (refreshListener != null)
            refreshListener.onAction();
    }
    
    /**
     * Opens the header in refreshing state and calls the listener, then clears the pull flags so a
     * touch still in progress does not continue the pull.
     */
    public void doRefresh() {
        state = 2;
        changeHeaderViewByState();
        onRefresh();
        isPulling = false;
        flipPending = false;
    }
    //刷新后执行
    public void onRefreshComplete() {
        // Returns to state 3, which hides the header; a new pull can begin after this.
        state = 3;
        changeHeaderViewByState();
    }
    //滚动触发，记录第一个可见列表项
    @Override
    public void onScroll(AbsListView arg0, int firstVisiableItem, int arg2, int arg3) {
        firstVisibleItem = firstVisiableItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        if (!haveRefreshTitle)
            return super.onTouchEvent(event);
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                
                int currentY = (int) event.getY();
                int currentX = (int) event.getX();
                
                // A move can start a pull without a DOWN at the top, for example after scrolling
                // back up within the same gesture.
                if (isPulling == false && firstVisibleItem == 0) {
                    isPulling = true;
                    startY = currentY;
                    startX = currentX;
                }
                // Moves during a refresh are ignored, and only downward drags that are more
                // vertical than horizontal count; a drag of 40 down and 10 across counts, while 40
                // down and 50 across does not.
                if (state != 2 && isPulling) {
                    //避免误拉，保证X方向滑动比Y方向小，且Y方向为向下滑动
                    if (Math.abs(currentY - startY) > Math.abs(currentX - startX)    && currentY - startY > 0) {
                        
                        // Checks run in the order 0, 1, 3, so one move can change state and apply
                        // the new state's padding in the same event.
                        if (state == 0) {//如果翻转了
                            if (headerLayout.getBottom() <= headerHeight && (currentY - startY) > 0) {
                                state = 1;
                                changeHeaderViewByState();
                            } else if (headerLayout.getBottom() <= 0) {
                                state = 3;
                                changeHeaderViewByState();
                            }
                        }                        
                        if (state == 1) {//如果没翻转
                            // Once the header's bottom reaches headerHeight it is fully shown,
                            // which flips it to state 0.
                            if (headerLayout.getBottom() >= headerHeight) {
                                state = 0;
                                flipPending = true;
                                changeHeaderViewByState();
                            } else if (headerLayout.getBottom() <= 0) {
                                state = 3;
                                changeHeaderViewByState();
                            }
                        }
                        
                        // A hidden header moves to state 1 as soon as a downward pull is seen.
                        if (state == 3 && headerLayout.getBottom() >= 0) {//还没有打开。  并有了触控行为
                            state = 1;
                            changeHeaderViewByState();
                        }
                        if (state == 1) { //拉的高度还没到刷新高度，头部随手指下滑
                            // The header follows the finger at half speed: with headerHeight 100
                            // and a 60 px drag the top padding is (-100+60)/2 = -20, so the header
                            // is 20 px short of fully shown.
                            headerLayout.setPadding(0, (-1 * headerHeight + (currentY - startY)) / 2, 0, 0);
                            headerLayout.invalidate();
                        }
                        if (state == 0) { //拉的高度超过了刷新高度，头部图标已翻转
                            // The same half-speed formula applies past the threshold: a 260 px
                            // drag with headerHeight 100 gives (260-100)/2 = 80 px of space above
                            // the header.
                            headerLayout.setPadding(0, (int) ((currentY - startY - headerHeight) / 2.0), 0, 0);
                            headerLayout.invalidate();
                        }
                    }
                }
                
                break;
                
            case MotionEvent.ACTION_UP:
                
                // A release during a refresh changes nothing; a release short of the threshold
                // hides the header, and one past it starts the refresh.
                if (state != 2) //拉动触控放弃后，状态为刷新，表示还在刷新
                {
                    
                    if (state == 1) {
                        state = 3;
                        changeHeaderViewByState();
                    }
                    
                    if (state == 0) {
                        state = 2;
                        changeHeaderViewByState();
                        onRefresh();
                    }
                }
                // The flags reset on every release so the next gesture begins a fresh pull.
                isPulling = false;
                flipPending = false;
                
                break;
            case MotionEvent.ACTION_DOWN:
                
                // A press starts tracking only while the top of the list is visible.
                if (firstVisibleItem == 0 && isPulling == false) {
                    startY = (int) event.getY();
                    startX = (int) event.getX();
                    isPulling = true;
                }
                
                break;
        }
        // Every event is still passed to ListView, so normal scrolling and item clicks keep
        // working.
        return super.onTouchEvent(event);
    }
    
    public void setOnRefreshListener(ActionCallback refreshListener) {
        this.refreshListener = refreshListener;
    }
    
    public void setUpdateTime(String updateTime) {
        
        // Prefixes the given time with the update label.
        updateText.setText(getResources().getString(RR.string.xxxxxx_refreshing_update_time) + updateTime);
    }
}
