/*
 * Builds the billing SDK's dialog screens in code, with no XML. A vertical root gets a header row
 * (logo, title, cancel icon) followed by one content view. The constructors scale the spacing
 * fields once by the SDK's splash scale and record the orientation, so every factory method below
 * lays out with scaled values. showWithContent puts the header at index 0 and the content at index
 * 1, and replaceContent depends on that order when it swaps the content. The factory methods
 * return new views that the caller attaches. showDialog shows a view in a second dialog, kept in
 * contentDialog.
 */
package cn.cmgame.ol.billing.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.billing.model2.PurchaseSchema;
import cn.cmgame.ol.sdk.util.ResourceLookup;

public class BaseDialog extends Dialog {
   protected static final String TAG = "BaseDialog";
   protected static final int titleSizeLarge = 25;
   protected static final int buttonTextSize = 20;
   protected static final int titleTextSize = 18;
   protected static final int bodyTextSize = 16;
   protected static final int smallTextSize = 14;
   protected static final int tinyGap = 5;
   /**
    * Static and non-final, so a change made through any instance applies to every dialog.
    */
   protected static int maxRetries = 3;
   protected LinearLayout rootLayout;
   protected LinearLayout bottomBar;
   protected Context mContext;
   protected Dialog contentDialog;
   protected PurchaseSchema billingConfig;
   protected ImageView cancelButton;
   /**
    * These are unscaled design values; initWindow multiplies them in place once per construction,
    * so calling initWindow again would scale them twice.
    */
   protected int spacing = 2;
   protected int gap = 5;
   protected int padding = 10;
   protected int largeGap = 30;
   /**
    * Read only once, in initWindow; it is not refreshed if the device rotates while the dialog
    * exists.
    */
   protected boolean isLandscape = false;
   protected int topMargin = 15;

   public BaseDialog(Context context) {
      super(context);
      mContext = context;
      // Must follow the mContext assignment, because initWindow reads the configuration through
      // mContext.
      initWindow();
      // The charge config is fetched once here, so later changes made through BillingSdk are not
      // seen by this instance.
      billingConfig = BillingSdk.getInstance().getChargeConfig();
   }

   public BaseDialog(Context context, int i) {
      super(context, i);
      mContext = context;
      initWindow();
      billingConfig = BillingSdk.getInstance().getChargeConfig();
   }

   /**
    * Builds a new root on every call, discarding any earlier one. The header gets a null listener,
    * so its cancel icon simply dismisses this dialog. Returns this so calls can be chained.
    */
   public BaseDialog showWithContent(View view) {
      rootLayout = createRootLayout();
      rootLayout.addView(createHeader(null)); //showWithContent 直接show 走这里 
      rootLayout.addView(view);
      setContentView(rootLayout);
      show();
      return this;
   }

   public void replaceContent(View view) {
      // Acts only after showWithContent has built a root, i.e. when the header plus at least one
      // view exist. Index 1 is removed and the new view is appended at the end, so with header, A,
      // B the result is header, B, new; the swap is exact only when there are two children.
      if (rootLayout != null && rootLayout.getChildCount() > 1) {
         rootLayout.removeViewAt(1);
         rootLayout.addView(view);
         setContentView(rootLayout);
         show();
      }
   }

   /**
    * Scaling truncates to int. At scale 1.5, padding 10 becomes 15 and topMargin 15 becomes 22
    * (22.5 truncated). At scale 0.3, spacing 2 becomes 0.
    */
   protected void initWindow() {
      float f = BillingSdk.getSplashScale();
      spacing = (int) ((float) spacing * f);
      padding = (int) ((float) padding * f);
      gap = (int) ((float) gap * f);
      largeGap = (int) ((float) largeGap * f);
      topMargin = (int) ((float) topMargin * f);
      isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
      // With cancelable off, the back key does not dismiss the dialog, so leaving it depends on
      // the header's cancel icon or on code.
      setCancelable(false);
      setOnKeyListener(new OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            // Consumes the search key so it is not handled while the dialog is up; returning false
            // lets every other key take its default path.
            if (i == KeyEvent.KEYCODE_SEARCH) {
               return true;
            }
            return false;
         }
      });
   }

   /**
    * Padding is set after the background because a background drawable with padding would
    * otherwise inset the children.
    */
   protected LinearLayout createRootLayout() {
      LinearLayout linearLayout = new LinearLayout(mContext);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      linearLayout.removeAllViews();
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setBackgroundDrawable(ResourceLookup.getDrawable("gc_bg_small"));
      linearLayout.setPadding(0, 0, 0, 0);
      return linearLayout;
   }

   /**
    * White, title-sized text over the title background. The text is inset on the left by padding
    * only, and its top margin is zero.
    */
   protected TextView createTitle(String str) {
      TextView textView = createText(str, titleTextSize, 0, 0, false, Color.WHITE);
      textView.setBackgroundResource(ResourceLookup.getDrawableId("gc_content_title_background"));
      textView.setPadding(padding, 0, 0, 0);
      return textView;
   }

   /**
    * A full-width strip drawn by the divider drawable, with padding as its top and bottom margin.
    */
   protected LinearLayout createDivider() {
      LinearLayout linearLayout = new LinearLayout(mContext);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, padding, 0, padding);
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setBackgroundResource(ResourceLookup.getDrawableId("gc_divider_line"));
      return linearLayout;
   }

   /**
    * Returns a full-width horizontal row. When BillingSdk.isChannelAllowed() is true the row stays
    * empty and only keeps its margins. Otherwise it holds two columns, each an icon above a
    * centred label, linking to more games and to the game hall.
    */
   protected LinearLayout createFooter() {
      LinearLayout linearLayoutFooter = new LinearLayout(mContext);
      linearLayoutFooter.setOrientation(LinearLayout.HORIZONTAL);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(gap, padding, gap, gap);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
      linearLayoutFooter.setLayoutParams(layoutParams);
      if (BillingSdk.isChannelAllowed()) {
         return linearLayoutFooter;
      }
      
      // One LayoutParams object is shared by both columns; its weight of 1 gives them equal halves
      // of the row's width.
      LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams3.weight = 1.0f;
      LinearLayout linearLayout2 = new LinearLayout(mContext);
      linearLayout2.setOrientation(LinearLayout.VERTICAL);
      linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
      linearLayout2.setLayoutParams(layoutParams3);

      ImageView imageView = new ImageView(mContext);
      imageView.setImageResource(ResourceLookup.getDrawableId("gc_more_game"));
      imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BillingSdk.openMoreGames(mContext);
         }
      });
      linearLayout2.addView(imageView);
      linearLayout2.addView(createText(ResourceLookup.getString("gc_billing_more"), bodyTextSize, gap, 0, true, Color.BLACK));

      LinearLayout linearLayout3 = new LinearLayout(mContext);
      linearLayout3.setOrientation(LinearLayout.VERTICAL);
      linearLayout3.setGravity(Gravity.CENTER_HORIZONTAL);
      linearLayout3.setLayoutParams(layoutParams3);

      imageView = new ImageView(mContext);
      imageView.setImageResource(ResourceLookup.getDrawableId("gc_gamehall"));
      imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BillingSdk.openGameHall(mContext);
         }
      });
      linearLayout3.addView(imageView);
      
      linearLayout3.addView(createText(ResourceLookup.getString("gc_billing_gamehall"), bodyTextSize, gap, 0, true, Color.BLACK));
      linearLayoutFooter.addView(linearLayout2);
      linearLayoutFooter.addView(linearLayout3);
      return linearLayoutFooter;
   }

   /**
    * A centred small logo, padding below the previous view, that opens the game hall when tapped.
    */
   protected LinearLayout createLogoBar() {
      LinearLayout linearLayout = new LinearLayout(mContext);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, padding, 0, 0);
      linearLayout.setLayoutParams(layoutParams);

      ImageView imageView = new ImageView(mContext);
      imageView.setImageDrawable(ResourceLookup.getDrawable("gc_cmgc_logo_s"));
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            BillingSdk.openGameHall(mContext);
         }
      });
      linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      linearLayout.addView(imageView);
      return linearLayout;
   }

   /**
    * Builds the header row. At scale 1 the side margins are gap * 3 = 15 px. cancelButton is
    * reassigned on each call, so it always points to the icon of the most recently built header.
    */
   protected LinearLayout createHeader(final View.OnClickListener onBack) {
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(gap * 3, topMargin, gap * 3, padding);
      LinearLayout linearLayout = new LinearLayout(mContext);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setGravity(Gravity.CENTER_VERTICAL);
 
      LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      ImageView imageView = new ImageView(mContext);
      imageView.setImageResource(ResourceLookup.getDrawableId("gc_logo"));
      imageView.setLayoutParams(layoutParams2);
 
      LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // A weight of 1 lets the single-line title take the width left between logo and cancel icon,
      // so a long title cannot push the icon out. largeGap keeps a space before the icon.
      layoutParams3.weight = 1.0f;
      layoutParams3.setMargins(gap, 0, largeGap, 0);
      TextView TextView2 = createText(ResourceLookup.getString("gc_billing_title"), titleTextSize, padding, padding, false, Color.WHITE);
      TextView2.setLayoutParams(layoutParams3);
      TextView2.setSingleLine(true);

      linearLayout.addView(imageView);
      linearLayout.addView(TextView2);
      cancelButton = new ImageView(mContext);
      cancelButton.setImageResource(ResourceLookup.getDrawableId("gc_billing_cancel_selector"));
      // Reuses the logo's LayoutParams, so logo and cancel icon share one params object.
      cancelButton.setLayoutParams(layoutParams2);
      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // A caller-supplied handler replaces dismissal entirely and receives a null view, so
            // it must not rely on its argument.
            if (onBack != null) {
               onBack.onClick(null);
            } else {
               dismiss();
            }
         }
      });
      linearLayout.addView(cancelButton);
      return linearLayout;
   }

   /**
    * Stores the new bar in bottomBar, replacing any bar built earlier.
    */
   protected LinearLayout createBottomBar() {
      bottomBar = new LinearLayout(mContext);
      bottomBar.removeAllViews();
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      bottomBar.setLayoutParams(layoutParams);
      bottomBar.setOrientation(LinearLayout.HORIZONTAL);
      bottomBar.setPadding(0, 0, 0, 0);
      return bottomBar;
   }

   /**
    * A full-width vertical container with no background, used for stacking body views.
    */
   protected LinearLayout createContentLayout() {
      LinearLayout linearLayout = new LinearLayout(mContext);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      linearLayout.removeAllViews();
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setPadding(0, 0, 0, 0);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      return linearLayout;
   }

   /**
    * i is the background drawable resource id and i2 the text string resource id.
    */
   protected Button createButton(int i, int i2) {
      return createButtonWithSize(i, i2, buttonTextSize);
   }

   protected Button createButtonWithSize(int i, int i2, float textSize) {
      // The literal 2 equals TypedValue.COMPLEX_UNIT_SP, so button text sizes are in scaled
      // pixels.
      return createStyledButton(i, i2, 2, textSize);
   }

   protected Button createStyledButton(int background, int text, int sizeUnit, float textSize) {
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      Button button = new Button(mContext);
      button.setLayoutParams(layoutParams);
      button.setBackgroundResource(background);
      button.setGravity(Gravity.CENTER);
      button.setText(text);
      button.setTextColor(Color.WHITE);
      button.setTextSize(sizeUnit, textSize);
      return button;
   }

   /**
    * margin goes on the left and right, topMargin (which shadows the field of the same name) on
    * the top, and the bottom stays 0. center sets the view's layout gravity in its parent, not the
    * gravity of its text. Size is in sp.
    */
   protected TextView createText(CharSequence charSequence, int textSize, int margin, int topMargin, boolean center, int color) {
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(margin, topMargin, margin, 0);
      if (center) {
         layoutParams.gravity = Gravity.CENTER;
      }
      TextView textView = new TextView(mContext);
      textView.setLayoutParams(layoutParams);
      textView.setText(charSequence);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
      textView.setTextColor(color);
      return textView;
   }

   /**
    * Same as createText with zero side margins; i3 is the top margin.
    */
   protected TextView createTextWithGap(CharSequence charSequence, int i2, int i3, boolean b, int i) {
      return createText(charSequence, i2, 0, i3, b, i);
   }

   /**
    * Black title-sized text inset by largeGap at the sides, with gap above it.
    */
   protected TextView createMessage(String str) {
      return createText(str, titleTextSize, largeGap, gap, false, Color.BLACK);
   }

   protected TextView createTextWithMargin(CharSequence str, int textSize, int i, int color) {
      return createText(str, textSize, 0, i, false, color);
   }

   /**
    * Passing a Spanned keeps its styling spans. The layout matches createMessage except that the
    * caller picks the size and top margin.
    */
   protected TextView createSpannedText(Spanned text, int textSize, int i2) {
      return createText(text, textSize, largeGap, i2, false, Color.BLACK);
   }

   /**
    * Same shape as createRootLayout, but drawn with the payment background.
    */
   protected LinearLayout createPayRoot() {
      LinearLayout root = new LinearLayout(mContext);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      root.removeAllViews();
      root.setLayoutParams(layoutParams);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setBackgroundDrawable(ResourceLookup.getDrawable("gc_pay_background"));
      root.setPadding(0, 0, 0, 0);
      return root;
   }

   /**
    * A payment-backed box holding a centred row: a small inverse spinner followed by the message,
    * with largeGap margins on all four sides.
    */
   protected LinearLayout createLoadingView(String msg) {
      LinearLayout root = createPayRoot();
      LinearLayout linearLayout = new LinearLayout(mContext);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(largeGap, largeGap, largeGap, largeGap);
      linearLayout.setLayoutParams(layoutParams);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      linearLayout.setGravity(Gravity.CENTER);

      ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmallInverse);
      progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      linearLayout.addView(progressBar);
      linearLayout.addView(createText(msg, titleTextSize, gap, 0, false, Color.BLACK));
      root.addView(linearLayout);
      return root;
   }

   /**
    * contentDialog is created lazily with the billing theme and reused, so each call replaces the
    * content of the same window. Any exception from creating or showing it is printed and
    * swallowed, so the caller is not told when nothing appears.
    */
   protected void showDialog(View view) {
      try {
         if (contentDialog == null) {
            contentDialog = new Dialog(mContext, ResourceLookup.getStyleId("Theme_billing_dialog"));
         }
         contentDialog.setContentView(view);
         contentDialog.setCancelable(false);
         contentDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
