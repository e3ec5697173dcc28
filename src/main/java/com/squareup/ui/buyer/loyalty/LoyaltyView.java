/*
 * Drives a buyer-facing loyalty screen with four parts: a reward tier list, a phone-number
 * enrollment form, an earned points and rewards summary, and an all-done state, optionally over a
 * merchant background image. An injected LoyaltyPresenter controls it. The presenter takes the
 * view when it attaches and drops it when it detaches. In between it calls the package-level show,
 * hide and set methods and reads the debounced click observables. Those observables and every
 * bound child view stay null until onFinishInflate runs bindViews, so nothing may use them before
 * inflation ends. Each phone edit is scrubbed and pushed back to the presenter. A successful
 * merchant image load recolors text and buttons white through setAppearanceForImageBackground.
 */
package com.squareup.ui.buyer.loyalty;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.loyalty.AnimateProgressRewardText;
import com.squareup.loyalty.LoyaltyRewardText;
import com.squareup.loyalty.StaticRewardText;
import com.squareup.marketfont.MarketButton;
import com.squareup.marketfont.MarketTextView;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.register.widgets.Animations;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.RewardTier;
import com.squareup.text.InsertingScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.util.Device;
import com.squareup.util.Objects;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;
import com.squareup.widgets.SelectableEditText;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.picasso.Callback;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.com.squareup.workflow.ui.HandlesBack;
import shadow.timber.log.Timber;

/**
 * Implements HandlesBack so that back presses are passed to the presenter, which decides whether
 * they are consumed.
 */
public class LoyaltyView extends FrameLayout implements HandlesBack {

  /**
   * Length of each half of the points and rewards crossfade: 300 ms fading out, then 300 ms fading
   * back in.
   */
  private static final int FADE_IN_OUT_DURATION_MILLIS = 300;
  /**
   * Time the initial balance stays on screen before its fade-out starts.
   */
  private static final int DELAY_MILLIS = 2000;
  /**
   * Cap on inflated tier rows. A list of 8 tiers shows only its first 5.
   */
  private static final int MAX_TIERS_TO_SHOW = 5;

  /**
   * Debounced click streams. Each is assigned once in onFinishInflate, so every getter returns the
   * same instance afterwards.
   */
  private Observable<Unit> onNewSaleClicked;
  private Observable<Unit> onClaimYourStarClicked;
  private Observable<Unit> onSendBuyerLoyaltyStatusButtonClicked;
  private Observable<Unit> onAddCardClicked;

  private ImageView merchantImage;
  private MarketButton newSale;
  private MarketButton noThanks;

  private View showTiersView;
  private MessageView tierStatus;
  private MessageView tierRequirement;
  private LinearLayout tierListContainer;

  private MarketButton joinLoyalty;

  private View enrollContainer;
  private MessageView loyaltyRewardStatus;
  private MessageView rewardRequirement;
  private SelectableEditText phoneEdit;
  private MarketButton claimYourStar;
  private MessageView claimYourStarHelp;

  private View rewardContainer;
  private View buyerLoyaltyAccountContainer;
  private View cashAppBanner;
  private MarketButton sendBuyerLoyaltyStatusButton;
  private ImageView rewardStatusBrandImage;
  private ImageView rewardTiersBrandImage;
  private MessageView loyaltyProgramName;
  private TextView loyaltyCongratulationsTitle;

  private MessageView earnedPointsTop;
  private MessageView earnedPointsBottom;

  private MessageView earnedRewardsTop;
  private MessageView earnedRewardsBottom;

  private View allDoneContainer;
  private SquareGlyphView customer;
  private SquareGlyphView addCardToCustomer;

  /**
   * Loaded once in the constructor and retargeted to enrollContainer each time enrollment is
   * shown.
   */
  private final Animator enrollmentSlideUp;
  /**
   * Platform short animation time, used for all of this view's fade-ins.
   */
  private final int shortAnimTimeMs;

  private SquareGlyphView allDoneGlyph;
  private MarketTextView allDoneText;

  /**
   * Filled by the screen component in the constructor, so they are set before onFinishInflate and
   * before any listener runs.
   */
  @Inject LoyaltyPresenter presenter;
  @Inject CuratedImage curatedImage;
  @Inject Device device;
  @Inject InsertingScrubber phoneNumberScrubber;
  @Inject Res res;

  public LoyaltyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection must happen here, before inflation finishes, because the listeners and the text
    // watcher set up in onFinishInflate call presenter, res and the scrubber.
    Components.component(context, LoyaltyScreen.Component.class)
        .inject(this);
    shortAnimTimeMs = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    enrollmentSlideUp = AnimatorInflater.loadAnimator(context,
        R.animator.loyalty_enrollment_slide_up);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Must run first, because every listener below dereferences the fields it assigns.
    bindViews();

    joinLoyalty.setOnClickListener(view -> presenter.joinLoyaltyClicked());

    customer.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onCustomerClicked();
      }
    });

    noThanks.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.noThanksClicked();
      }
    });

    // RxViews wraps button clicks as debounced Observable<Unit> streams that the presenter reads
    // through the accessors below.
    onClaimYourStarClicked = RxViews.debouncedOnClicked(claimYourStar);
    onSendBuyerLoyaltyStatusButtonClicked = RxViews.debouncedOnClicked(
        sendBuyerLoyaltyStatusButton);
    onNewSaleClicked = RxViews.debouncedOnClicked(newSale);
    onAddCardClicked = RxViews.debouncedOnClicked(addCardToCustomer);

    phoneEdit.addTextChangedListener(new ScrubbingTextWatcher(phoneNumberScrubber, phoneEdit) {
      @Override public void afterTextChanged(Editable s) {
        if (!Objects.equal(s.toString(), presenter.getDefaultPhone())) {
          // Scrub, unless the text is the default phone number.
          super.afterTextChanged(s);
        }
        // Runs for every change, scrubbed or not, so the presenter always holds the trimmed
        // current text. For example, " 5551234 " is stored as "5551234".
        presenter.setPhoneNumber(s.toString().trim());
      }
    });

    phoneEdit.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Send action acts as a press of the claim button, but only while that
        // button is enabled. Returning false otherwise leaves the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          if (claimYourStar.isEnabled()) {
            claimYourStar.performClick();
            return true;
          }
        }
        return false;
      }
    });

    // Dropping and regaining focus makes each tap go through focus gain again, so the
    // select-all-on-focus choice made in setEnrollment can apply on each tap.
    phoneEdit.setOnClickListener(v -> {
      phoneEdit.clearFocus();
      phoneEdit.requestFocus();
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Called after super so the view is attached when the presenter starts calling the show and
    // set methods.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Detaches from the presenter before the window detach completes, and cancels any pending
    // merchant image request aimed at merchantImage.
    presenter.dropView(this);
    curatedImage.cancelRequest(merchantImage);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  Observable<Unit> onClaimYourStarClicked() {
    return onClaimYourStarClicked;
  }

  Observable<Unit> onSendBuyerLoyaltyStatusButtonClicked() {
    return onSendBuyerLoyaltyStatusButtonClicked;
  }

  public Observable<Unit> onNewSaleClicked() {
    return onNewSaleClicked;
  }

  public Observable<Unit> onAddCardClicked() {
    return onAddCardClicked;
  }

  void setNewSaleText(int resId) {
    newSale.setText(resId);
  }

  /**
   * Fills both the tier panel and the enrollment form from one Enrollment. Both panels show the
   * same rewardRequirementText.
   */
  void setEnrollment(LoyaltyPresenter.Enrollment enrollment) {
    loyaltyRewardStatus.setText(enrollment.enrollmentLoyaltyStatus);
    rewardRequirement.setText(enrollment.rewardRequirementText);

    tierStatus.setText(enrollment.rewardTiersLoyaltyStatus);
    tierRequirement.setText(enrollment.rewardRequirementText);
    // Adds up to MAX_TIERS_TO_SHOW rows to tierListContainer. A null list adds none.
    initRewardTiers(enrollment.rewardTiers);

    phoneEdit.setHint(enrollment.phoneEditHint);
    phoneEdit.setText(enrollment.phoneNumber);
    // Selects all text on focus only when the prefilled number equals the default or receipt
    // number, so the buyer can overwrite it by typing.
    phoneEdit.setSelectAllOnFocus(Objects.equal(enrollment.defaultPhoneNumber,
        enrollment.phoneNumber)
        || Objects.equal(enrollment.receiptPhoneNumber,
            enrollment.phoneNumber));
    // Puts the cursor after the last character. A 10-character number puts it at index 10.
    phoneEdit.setSelection(phoneEdit.getText().length());

    claimYourStarHelp.setText(enrollment.claimHelpText);
  }

  /**
   * The join label gets the program name through the "program_name" placeholder. animate chooses
   * between a fade-in and an instant reveal.
   */
  void showRewardTiers(boolean animate, String programName) {
    joinLoyalty.setText(res.phrase(R.string.loyalty_join_loyalty)
                           .put("program_name", programName)
                           .format()
                           .toString());

    if (animate) {
      Views.fadeIn(showTiersView, shortAnimTimeMs);
    } else {
      showTiersView.setVisibility(VISIBLE);
    }
  }

  void showEnrollment(boolean animate, boolean animateEnrollment) {
    if (animate) {
      Views.fadeIn(enrollContainer, shortAnimTimeMs);
    } else {
      enrollContainer.setVisibility(VISIBLE);
    }

    // The animator is started even without animation so the container always ends in its slid-up
    // state.
    enrollmentSlideUp.setTarget(enrollContainer);
    enrollmentSlideUp.start();

    if (!animate) {
      // end() jumps the just-started animator to its final values, so the non-animated path
      // reaches the same layout with no visible motion.
      enrollmentSlideUp.end();
    }

    if (animateEnrollment) {
      // Focus and the soft keyboard are deferred to a posted runnable, so they run after the
      // container has been made visible.
      phoneEdit.post(() -> {
        phoneEdit.requestFocus();
        Views.showSoftKeyboard(phoneEdit);
      });
    }
  }

  public void setClaimYourStarEnabled(boolean enabled) {
    claimYourStar.setEnabled(enabled);
  }

  public void showClaimYourStar() {
    Views.fadeIn(claimYourStar, shortAnimTimeMs);
    // The keyboard is hidden once the claim button is shown, so the keyboard does not cover the
    // button.
    Views.hideSoftKeyboard(phoneEdit);
  }

  void hideViewTiers() {
    showTiersView.setVisibility(GONE);
  }

  void hideEnrollment() {
    enrollContainer.setVisibility(GONE);
    Views.hideSoftKeyboard(phoneEdit);
  }

  /**
   * The pulse plays only when animateProgress is true. The Cash App banner is only ever made
   * visible here, never hidden.
   */
  void showRewardStatus(boolean animateProgress, boolean showCashAppBanner) {
    Views.fadeIn(rewardContainer, shortAnimTimeMs);
    if (animateProgress) {
      rewardContainer.startAnimation(Animations.buildPulseAnimation());
    }
    if (showCashAppBanner) {
      cashAppBanner.setVisibility(VISIBLE);
    }
  }

  /**
   * Fills the program name, the title and two amount/term pairs. A static text with a non-empty
   * term puts the amount on top and the term below it. With an empty term, the top view is hidden
   * and the text moves to the bottom. Any text that is not a StaticRewardText must be an
   * AnimateProgressRewardText, or the cast fails.
   */
  void setRewardStatusPoints(String loyaltyProgramName, LoyaltyRewardText earnedPoints,
      String pointsTerm, LoyaltyRewardText earnedRewards, String rewardsTerm,
      String congratulationsTitle) {
    this.loyaltyProgramName.setText(loyaltyProgramName);
    loyaltyCongratulationsTitle.setText(congratulationsTitle);

    // Refreshes the join label with the same program name, matching showRewardTiers.
    joinLoyalty.setText(res.phrase(R.string.loyalty_join_loyalty)
                           .put("program_name", loyaltyProgramName)
                           .format()
                           .toString());

    if (earnedPoints instanceof StaticRewardText) {
      if (pointsTerm.length() > 0) {
        earnedPointsTop.setText(((StaticRewardText) earnedPoints).getText());
        earnedPointsBottom.setText(pointsTerm);
      } else {
        earnedPointsTop.setVisibility(GONE);
        earnedPointsBottom.setText(((StaticRewardText) earnedPoints).getText());
      }
    } else {
      AnimateProgressRewardText progressionOfPoints = (AnimateProgressRewardText) earnedPoints;
      // Show the initial balance, then fade over to the final balance.
      earnedPointsTop.setText(progressionOfPoints.getInitialText());
      earnedPointsBottom.setText(pointsTerm);
      // Timeline: the initial text shows for 2000 ms, fades out over 300 ms, switches to the final
      // text, then fades in over 300 ms, ending at 2600 ms.
      earnedPointsTop.animate()
          .setStartDelay(DELAY_MILLIS)
          .alpha(0)
          .setDuration(FADE_IN_OUT_DURATION_MILLIS)
          .withEndAction(() -> earnedPointsTop.animate()
              .setStartDelay(0)
              .alpha(1)
              .setDuration(FADE_IN_OUT_DURATION_MILLIS)
              .withStartAction(() -> earnedPointsTop.setText(
                  progressionOfPoints.getInterpolatedBalance(100)))
              .start())
          .start();
    }

    // Rewards follow the same static, empty-term and animated rules as points, using their own
    // views.
    if (earnedRewards instanceof StaticRewardText) {
      if (rewardsTerm.length() > 0) {
        earnedRewardsTop.setText(((StaticRewardText) earnedRewards).getText());
        earnedRewardsBottom.setText(rewardsTerm);
      } else {
        earnedRewardsTop.setVisibility(GONE);
        earnedRewardsBottom.setText(((StaticRewardText) earnedRewards).getText());
      }
    } else {
      AnimateProgressRewardText progressionOfRewards = (AnimateProgressRewardText) earnedRewards;
      earnedRewardsTop.setText(progressionOfRewards.getInitialText());
      earnedRewardsBottom.setText(rewardsTerm);
      earnedRewardsTop.animate()
          .setStartDelay(DELAY_MILLIS)
          .alpha(0)
          .setDuration(FADE_IN_OUT_DURATION_MILLIS)
          .withEndAction(() -> earnedRewardsTop.animate()
              .setStartDelay(0)
              .alpha(1)
              .setDuration(FADE_IN_OUT_DURATION_MILLIS)
              .withStartAction(() -> earnedRewardsTop.setText(
                  progressionOfRewards.getInterpolatedBalance(100)))
              .start())
          .start();
    }
  }

  void showAllDone(boolean shouldAnimate) {
    // Fades in every time. shouldAnimate adds only the pulse on top of the fade.
    Views.fadeIn(allDoneContainer, shortAnimTimeMs);

    if (shouldAnimate) {
      allDoneContainer.startAnimation(Animations.buildPulseAnimation());
    }
  }

  void showCustomerButton(boolean phoneNumberAssociated) {
    customer.setVisibility(VISIBLE);
    // Shows CUSTOMER when a phone number is linked and CUSTOMER_ADD otherwise. The button is made
    // visible in both cases.
    customer.setGlyph(
        phoneNumberAssociated ? GlyphTypeface.Glyph.CUSTOMER : GlyphTypeface.Glyph.CUSTOMER_ADD);
  }

  void showAddCardButton(boolean addCardEnabled) {
    // GONE rather than INVISIBLE, so a disabled add-card button takes no layout space.
    Views.setVisibleOrGone(addCardToCustomer, addCardEnabled);
  }

  void showBuyerLoyaltyAccountInformation() {
    buyerLoyaltyAccountContainer.setVisibility(VISIBLE);
  }

  void updateBuyerLoyaltyAccountInformation() {
    // After sending, the button reads as sent and is disabled so it cannot be pressed again.
    sendBuyerLoyaltyStatusButton.setText(R.string.loyalty_status_sent);
    sendBuyerLoyaltyStatusButton.setEnabled(false);
  }

  void setBackgroundImage(final RequestCreator creator) {
    // Made visible before the load so that it can be measured. waitForMeasure then starts the load
    // only once a size exists.
    merchantImage.setVisibility(VISIBLE);

    // Load the image once the image view has been measured.
    Views.waitForMeasure(merchantImage, (view, width, height) -> creator.into(merchantImage,
        new Callback() {
          @Override public void onSuccess() {
            // Recoloring waits for a successful load. On error only a debug log is written and the
            // default colors stay.
            setAppearanceForImageBackground();
          }

          @Override public void onError() {
            Timber.d("Failed to load merchant image");
          }
        }));
  }

  void setLogoImage(final RequestCreator creator) {
    // The same creator is used for both brand images, and each load is resized to the measured
    // width and height of its own view.
    Views.waitForMeasure(rewardTiersBrandImage,
        (view, width, height) -> creator.resize(width, height).into(rewardTiersBrandImage));
    Views.waitForMeasure(rewardStatusBrandImage,
        (view, width, height) -> creator.resize(width, height).into(rewardStatusBrandImage));
  }

  private void bindViews() {
    // Each id must exist in the inflated layout with the cast type, or these casts fail.
    newSale = (MarketButton) Views.findById(this, R.id.loyalty_new_sale);
    customer = (SquareGlyphView) Views.findById(this, R.id.loyalty_customer);
    addCardToCustomer =
        (SquareGlyphView) Views.findById(this, R.id.loyalty_customer_add_card_button);
    showTiersView = Views.findById(this, R.id.loyalty_view_reward_tiers);
    tierStatus = (MessageView) Views.findById(this, R.id.loyalty_tier_status);
    tierRequirement = (MessageView) Views.findById(this, R.id.loyalty_tier_requirement);
    tierListContainer = (LinearLayout) Views.findById(this, R.id.reward_tier_container);
    joinLoyalty = (MarketButton) Views.findById(this, R.id.loyalty_join);
    enrollContainer = Views.findById(this, R.id.loyalty_enroll_container);
    loyaltyRewardStatus = (MessageView) Views.findById(this, R.id.loyalty_reward_status);
    rewardRequirement = (MessageView) Views.findById(this, R.id.loyalty_reward_requirement);
    phoneEdit = (SelectableEditText) Views.findById(this, R.id.loyalty_phone_edit);
    claimYourStar = (MarketButton) Views.findById(this, R.id.loyalty_claim_your_star);
    claimYourStarHelp = (MessageView) Views.findById(this, R.id.loyalty_claim_your_star_help);
    noThanks = (MarketButton) Views.findById(this, R.id.loyalty_no_thanks);
    rewardContainer = Views.findById(this, R.id.loyalty_reward_container);

    rewardTiersBrandImage = (ImageView) Views.findById(this, R.id.reward_tiers_brand_image);
    rewardStatusBrandImage = (ImageView) Views.findById(this, R.id.rewards_points_brand_image);

    loyaltyProgramName = (MessageView) Views.findById(this, R.id.loyalty_program_name);
    loyaltyCongratulationsTitle = (TextView) Views.findById(this, R.id.loyalty_congratulations_title);

    earnedPointsTop =
        (MessageView) Views.findById(this, R.id.loyalty_congratulations_points_amount);
    earnedPointsBottom =
        (MessageView) Views.findById(this, R.id.loyalty_congratulations_points_term);
    earnedRewardsTop =
        (MessageView) Views.findById(this, R.id.loyalty_congratulations_rewards_amount);
    earnedRewardsBottom =
        (MessageView) Views.findById(this, R.id.loyalty_congratulations_rewards_term);
    allDoneContainer = Views.findById(this, R.id.loyalty_all_done_container);
    sendBuyerLoyaltyStatusButton =
        (MarketButton) Views.findById(this, R.id.send_buyer_loyalty_status_button);
    buyerLoyaltyAccountContainer = Views.findById(this, R.id.buyer_loyalty_account_container);
    merchantImage = (ImageView) Views.findById(this, R.id.merchant_image);
    allDoneGlyph = (SquareGlyphView) Views.findById(this, R.id.loyalty_all_done_glyph);
    allDoneText = (MarketTextView) Views.findById(this, R.id.loyalty_all_done_text);
    cashAppBanner = Views.findById(this, R.id.loyalty_cash_app_banner);
  }

  /**
   * Adjusts colors and backgrounds of UI elements shown over the merchant image.
   */
  final void setAppearanceForImageBackground() {
    // Tablets get a bordered translucent button background. Phones get the plain translucent
    // pressed selector.
    final int white_text_color = res.getColor(R.color.marin_white);
    final int transparent_text_color = res.getColor(R.color.marin_transparent);
    final int button_background = device.isTablet()
        ? R.drawable.marin_selector_black_transparent_fifty_border_white_transparent_twenty
        : R.drawable.marin_selector_black_transparent_fifty_pressed;

    newSale.setTextColor(white_text_color);
    Views.setBackgroundResourceCompat(newSale, button_background);

    // Only restyled when the button exists and already has a glyph. One without a glyph keeps its
    // default look.
    if (customer != null && customer.getGlyph() != null) {
      customer.setGlyphColor(white_text_color);
      customer.setGlyph(customer.getGlyph());
      Views.setBackgroundResourceCompat(customer, button_background);
    }

    if (addCardToCustomer != null && addCardToCustomer.getGlyph() != null) {
      addCardToCustomer.setGlyphColor(white_text_color);
      addCardToCustomer.setGlyph(addCardToCustomer.getGlyph());
      Views.setBackgroundResourceCompat(addCardToCustomer, button_background);
    }

    loyaltyProgramName.setTextColor(white_text_color);
    loyaltyCongratulationsTitle.setTextColor(white_text_color);

    showTiersView.setBackgroundColor(transparent_text_color);
    // Every child of tierListContainer is cast to RewardTierView, so the container must hold only
    // tier rows.
    for (int i = 0; i < tierListContainer.getChildCount(); i++) {
      ((RewardTierView) tierListContainer.getChildAt(i)).setTextColor(white_text_color);
    }
    tierStatus.setTextColor(white_text_color);
    tierRequirement.setTextColor(white_text_color);

    enrollContainer.setBackgroundColor(transparent_text_color);
    loyaltyRewardStatus.setTextColor(white_text_color);
    rewardRequirement.setTextColor(white_text_color);
    claimYourStarHelp.setTextColor(white_text_color);

    sendBuyerLoyaltyStatusButton.setTextColor(white_text_color);

    // allDoneText is recolored only inside this glyph check, together with the glyph.
    if (allDoneGlyph != null && allDoneGlyph.getGlyph() != null) {
      allDoneGlyph.setGlyphColor(white_text_color);
      allDoneGlyph.setGlyph(allDoneGlyph.getGlyph());
      allDoneText.setTextColor(white_text_color);
    }
  }

  private void initRewardTiers(List<RewardTier> tiers) {
    // A null list leaves the tier container unchanged.
    if (tiers == null) return;
    // Caps the row count. With 3 tiers all 3 show, and with 7 tiers only the first 5 show.
    int numberOfTiers = Math.min(tiers.size(), MAX_TIERS_TO_SHOW);
    for (int position = 0; position < numberOfTiers; position++) {
      RewardTierView tierView = (RewardTierView) Views.inflate(R.layout.loyalty_reward_tier,
          LoyaltyView.this);
      // Points are formatted by the presenter and the tier name is passed as is.
      tierView.setRewardData(presenter.getFormattedPoints(tiers.get(position).points),
          tiers.get(position).name);
      tierListContainer.addView(tierView);
    }
    tierListContainer.refreshDrawableState();
  }
}
