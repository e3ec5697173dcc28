/*
 * Builds the customer profile screen from a Runner. It shows a progress bar, the content or a load
 * error from the runner's loading state, and fills each profile section from the runner's contact
 * stream. It enables the overflow drop-down items and the exposed actions only while profile data
 * may be shown, and forwards section clicks to runner navigation, logging analytics for most of
 * them. attach must call bindViews before any other step, because every later step reads the view
 * fields it assigns. Every Rx subscription is registered through RxViews.unsubscribeOnDetach or
 * Rx2Views.disposeOnDetach, so it lives only while the view is attached.
 */
package com.squareup.ui.crm.v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.checkout.HoldsCoupons;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.crm.viewcustomerconfiguration.api.ViewCustomerConfiguration;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.noho.NohoButton;
import com.squareup.noho.NohoButtonType;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.protos.client.loyalty.RewardTier;
import com.squareup.protos.client.rolodex.Attachment;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Note;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.ui.DropDownContainer;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.flow.AbstractCrmScopeRunner;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.flow.CrmScopeTypeKt;
import com.squareup.ui.crm.rows.ProfileLineRow;
import com.squareup.ui.crm.rows.ProfileSectionHeader;
import com.squareup.ui.crm.v2.profile.ActivityListSectionView;
import com.squareup.ui.crm.v2.profile.AppointmentsSectionView;
import com.squareup.ui.crm.v2.profile.BuyerSummaryDataRenderer;
import com.squareup.ui.crm.v2.profile.CardOnFileSectionRunner;
import com.squareup.ui.crm.v2.profile.CardOnFileSectionView;
import com.squareup.ui.crm.v2.profile.CardOnFileViewDataRenderer;
import com.squareup.ui.crm.v2.profile.FrequentItemsSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.FrequentItemsSectionView;
import com.squareup.ui.crm.v2.profile.InvoicesSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.InvoicesSectionRunner;
import com.squareup.ui.crm.v2.profile.LoyaltySectionView;
import com.squareup.ui.crm.v2.profile.NotesSectionDataRenderer;
import com.squareup.ui.crm.v2.profile.NotesSectionView;
import com.squareup.ui.crm.v2.profile.PersonalInformationViewDataRenderer;
import com.squareup.ui.crm.v2.profile.ProfileAttachmentsSectionView;
import com.squareup.ui.crm.v2.profile.RewardsSectionView;
import com.squareup.ui.crm.v2.profile.SimpleSectionView;
import com.squareup.util.Clock;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.util.RxTuples;
import com.squareup.util.RxViews;
import com.squareup.util.ShortTimes;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

import org.threeten.bp.Instant;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.ui.HandlesBack;
import shadow.retrofit.RetrofitError;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.squareup.util.Views.findById;
import static com.squareup.util.Views.setVisibleOrGone;

/**
 * The view fields are null until attach runs. When the profile is disabled, hideProfile assigns
 * only profileContainer and actionBar, so the section fields stay null on that path and no section
 * method may be called there.
 */
public class ViewCustomerCoordinator extends Coordinator {
  /**
   * The ERROR branch adds the error bar message under this tag, and a later VALID state removes it
   * by the same tag, so a successful reload clears the message.
   */
  private static final String ERROR_TAG_LOAD_FAILED = "Load";
  /**
   * The runner supplies the contact, the loading state, the title and the path type, and it
   * performs every navigation triggered from this screen.
   */
  final Runner runner;
  private final Device device;
  private final CustomerManagementSettings customerManagementSettings;
  private final Res res;
  private final Features features;
  private final Clock clock;
  private final Analytics analytics;
  private final LoyaltySettings loyaltySettings;
  private final ViewCustomerConfiguration viewCustomerConfiguration;
  private final PersonalInformationViewDataRenderer personalInformationViewDataRenderer;
  private final CardOnFileViewDataRenderer cardOnFileViewDataRenderer;
  private final BuyerSummaryDataRenderer buyerSummaryDataRenderer;
  private final ErrorsBarPresenter errorBarPresenter;
  private final NotesSectionDataRenderer notesSectionDataRenderer;
  private final InvoicesSectionDataRenderer invoicesSectionDataRenderer;
  private final FrequentItemsSectionDataRenderer frequentItemsSectionDataRenderer;

  private View contentContainer;
  private View progressBar;
  private ViewGroup profileContainer;
  private MarinActionBar actionBar;
  private SimpleSectionView personalInfoSection;
  private CardOnFileSectionView cardOnFileSection;
  private NotesSectionView notesSection;
  private AppointmentsSectionView upcomingAppointmentsSection;
  private AppointmentsSectionView pastAppointmentsSection;
  private ProfileAttachmentsSectionView profileAttachmentsSection;
  private FrequentItemsSectionView frequentItemsSection;
  private SimpleSectionView invoicesSection;
  private SimpleSectionView buyerSummarySection;
  private SimpleSectionView additionalInfoSection;
  private LoyaltySectionView loyaltySection;
  private RewardsSectionView rewardsSection;
  private ActivityListSectionView activityListSection;
  private DropDownContainer dropDownContainer;
  private View footerButtonContainer;
  private NohoButton messageFooterButton;
  private NohoButton addToSaleFooterButton;

  @Inject public ViewCustomerCoordinator(Runner runner,
      Device device,
      CustomerManagementSettings customerManagementSettings,
      Res res,
      Features features,
      Clock clock,
      LoyaltySettings loyaltySettings,
      Analytics analytics,
      ErrorsBarPresenter errorsBarPresenter,
      PersonalInformationViewDataRenderer personalInformationViewDataRenderer,
      CardOnFileViewDataRenderer cardOnFileViewDataRenderer,
      NotesSectionDataRenderer notesSectionDataRenderer,
      ViewCustomerConfiguration viewCustomerConfiguration,
      InvoicesSectionDataRenderer invoicesSectionDataRenderer,
      BuyerSummaryDataRenderer buyerSummaryDataRenderer,
      FrequentItemsSectionDataRenderer frequentItemsSectionDataRenderer) {
    this.runner = runner;
    this.device = device;
    this.customerManagementSettings = customerManagementSettings;
    this.res = res;
    this.features = features;
    this.clock = clock;
    this.loyaltySettings = loyaltySettings;
    this.analytics = analytics;
    this.errorBarPresenter = errorsBarPresenter;
    this.personalInformationViewDataRenderer = personalInformationViewDataRenderer;
    this.cardOnFileViewDataRenderer = cardOnFileViewDataRenderer;
    this.notesSectionDataRenderer = notesSectionDataRenderer;
    this.viewCustomerConfiguration = viewCustomerConfiguration;
    this.buyerSummaryDataRenderer = buyerSummaryDataRenderer;
    this.invoicesSectionDataRenderer = invoicesSectionDataRenderer;
    this.frequentItemsSectionDataRenderer = frequentItemsSectionDataRenderer;

    // Only one error bar message is shown at a time; the load-failed error is the only one this
    // class adds.
    this.errorBarPresenter.setMaxMessages(1);
  }

  /**
   * Wires the whole screen each time the view attaches. The order matters: views first, then the
   * back handler and a title-less action bar, then the loading-state display, the gating stream,
   * the drop-down actions, the sections, and finally the footer.
   */
  @Override public void attach(View view) {
    // With the buyer profile disabled, only the back handler and the action bar are set up. The
    // early return skips every subscription below.
    if (features.isEnabled(Features.Feature.CRM_DISABLE_BUYER_PROFILE)) {
      hideProfile(view);
      return;
    }

    // This must come before the back handler and action bar calls, since updateActionBar
    // dereferences the actionBar field that bindViews assigns.
    bindViews(view);

    HandlesBack.Helper.setBackHandler(view, runner::goBackFromViewCustomer);

    // Shows the up button, or hides it, before the runner's first title arrives; the title
    // subscription below redraws the bar with the real title.
    updateActionBar(null);

    // UNINITIALIZED and LOADING show only the spinner. VALID hides the spinner, shows the content
    // and clears any earlier load error. ERROR hides both and posts the error message, so the user
    // sees only the error bar.
    RxViews.unsubscribeOnDetach(view, () -> runner.contactLoadingState()
        .subscribe(contactLoadingState -> {
          switch (contactLoadingState) {
            case UNINITIALIZED:
            case LOADING:
              Views.setVisibleOrGone(progressBar, true);
              Views.setVisibleOrGone(contentContainer, false);
              break;
            case VALID:
              errorBarPresenter.removeError(ERROR_TAG_LOAD_FAILED);
              Views.setVisibleOrGone(progressBar, false);
              Views.setVisibleOrGone(contentContainer, true);
              break;
            case ERROR:
              errorBarPresenter.addError(ERROR_TAG_LOAD_FAILED,
                  res.getString(R.string.crm_contact_loading_error));
              Views.setVisibleOrGone(progressBar, false);
              Views.setVisibleOrGone(contentContainer, false);
              break;
            default:
              // Ignored.
          }
        }));

    Observable<Contact> contactForViewCustomerScreenObservable =
        runner.contactForViewCustomerScreen();

    // True only while the state is VALID and the screen is not read-only. For example, the
    // sequence LOADING, VALID on an editable screen gives false, true; on a read-only screen it
    // gives false, false, which distinctUntilChanged reduces to a single false.
    Observable<Boolean> canShowProfileData = runner.contactLoadingState()
        .map(loadingState -> loadingState == AbstractCrmScopeRunner.ContactLoadingState.VALID)
        .map(loadingState -> loadingState && !runner.isViewCustomerReadOnly())
        .distinctUntilChanged();

    // When transferring loyalty, data is shown only if the loaded contact has no loyalty token
    // yet. withLatestFrom drops loading-state values that arrive before any contact, so
    // startWith(false) keeps the actions disabled until then. For example, a loaded contact whose
    // token is non-empty yields false.
    if (runner.isForTransferringLoyalty()) {
      canShowProfileData = canShowProfileData.withLatestFrom(
          contactForViewCustomerScreenObservable, RxTuples.toPair())
          .map((Pair<Boolean, Contact> pair) -> {
            Boolean contactLoaded = pair.getFirst();
            Contact contact = pair.getSecond();
            return contactLoaded && RolodexContactHelper.getLoyaltyTokenForContact(contact)
                .isEmpty();
          })
          .startWith(false)
          .distinctUntilChanged();
    }

    // Same stream as canShowProfileData after the optional loyalty step. It gates the exposed
    // actions and the drop-down items, while the footer gets canShowProfileData with an extra
    // leading false.
    Observable<Boolean> canShowProfileData2 = canShowProfileData;

    // Each new title redraws the up button as well as the text, because updateActionBar sets both
    // together.
    RxViews.unsubscribeOnDetach(view, () -> runner.title()
        .subscribe(title -> updateActionBar(title)));

    bindExposedActions(view, canShowProfileData2);

    // Edit is always visible; like the other items, it is enabled only while profile data can be
    // shown.
    bindDropDownAction(view, findById(view, R.id.crm_profile_action_edit),
        true,
        canShowProfileData2,
        runner::showUpdateCustomerV2,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_EDIT);

    bindDropDownAction(view, findById(view, R.id.crm_profile_action_add_card_on_file),
        customerManagementSettings.isCardOnFileEnabled(),
        canShowProfileData2,
        runner::showSaveCardToCustomerScreenV2,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_ADD_CARD);

    bindDropDownAction(view, findById(view, R.id.crm_profile_action_add_note),
        features.isEnabled(Features.Feature.CRM_NOTES),
        canShowProfileData2,
        runner::showCreateNoteScreen,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_ADD_NOTE);

    bindDropDownAction(view, findById(view, R.id.crm_profile_action_upload_file),
        runner.showProfileAttachmentsSection(),
        canShowProfileData2,
        runner::showUploadFileBottomSheet,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_UPLOAD_FILE);

    // combineLatest emits nothing until both sources have emitted, so startWith(false) keeps Send
    // Message disabled until then. Afterwards it is enabled only when data can be shown and
    // canMessageContact accepts the current contact.
    bindDropDownAction(view, findById(view, R.id.crm_profile_action_send_message),
        features.isEnabled(Features.Feature.CRM_MESSAGING),
        Observable.combineLatest(canShowProfileData2, contactForViewCustomerScreenObservable,
            (canShowData, contact) -> canShowData && canMessageContact(contact))
            .startWith(false),
        runner::showSendMessageScreen,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_SEND_MESSAGE);

    // Merge is offered only with the merge feature on and on one of the two profile-applet path
    // types; the delete item below uses the same two path types without any feature check.
    bindDropDownAction(view, findById(view, R.id.crm_profile_action_merge_customer),
        features.isEnabled(
            Features.Feature.CRM_MERGE_CONTACTS) && (runner.getPathType()
            == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET
            || runner.getPathType()
            == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_RETAIL_HOME_APPLET),
        canShowProfileData2,
        runner::showMergeContacts,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_MERGE_PROFILE);

    bindDropDownAction(view, findById(view, R.id.crm_profile_action_delete_customer),
        runner.getPathType() == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET
        || runner.getPathType() == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_RETAIL_HOME_APPLET,
        canShowProfileData2,
        runner::showDeleteSingleCustomerScreen,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_DELETE_CUSTOMER);

    // Each attach method subscribes to the contact stream on its own, so every section re-renders
    // whenever the runner emits a new contact.
    attachPersonalInformationSection(view, contactForViewCustomerScreenObservable);
    attachCardOnFile(view, contactForViewCustomerScreenObservable);
    attachNoteSection(view, contactForViewCustomerScreenObservable);
    attachAppointmentsSections(view, contactForViewCustomerScreenObservable);
    attachProfileAttachmentsSection(view, contactForViewCustomerScreenObservable);
    attachInvoicesSection(view, contactForViewCustomerScreenObservable);
    attachLoyaltySection(view, contactForViewCustomerScreenObservable);
    attachRewardsSection(view, contactForViewCustomerScreenObservable);
    attachBuyerSummary(view, contactForViewCustomerScreenObservable);
    attachActivityList(view, contactForViewCustomerScreenObservable);
    attachAdditionalInfo(view, contactForViewCustomerScreenObservable);
    attachFrequentItemsSection(view, contactForViewCustomerScreenObservable);

    // The leading false lets the footer's combineLatest render as soon as a contact arrives, with
    // the message button disabled until loading completes.
    attachFooterButton(view, contactForViewCustomerScreenObservable,
        canShowProfileData.startWith(false));
  }

  /**
   * switchMap drops the view-data stream of an older contact once a newer contact arrives. Editing
   * is offered exactly when the screen is not read-only.
   */
  private void attachPersonalInformationSection(final View view,
      final Observable<Contact> contactForViewCustomerScreen) {
    RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
        .switchMap(contact -> personalInformationViewDataRenderer
            .toViewData(contact, !runner.isViewCustomerReadOnly()))
        .subscribe(personalInfoSection::setViewData));

    // The edit button opens the same update screen as the Edit item in the drop-down, but it logs
    // a different analytics name.
    Rx2Views.disposeOnDetach(view, () -> personalInfoSection.onEditButtonClicked()
        .subscribe(v -> {
          analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_EDIT_PERSONAL);
          runner.showUpdateCustomerV2();
        }));
  }

  /**
   * When card on file is disabled, the section is hidden and none of its streams are subscribed.
   * Otherwise the view data is built synchronously with map for each contact.
   */
  private void attachCardOnFile(final View view,
      final Observable<Contact> contactForViewCustomerScreen) {
    if (customerManagementSettings.isCardOnFileEnabled()) {
      RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
          .map(contact -> cardOnFileViewDataRenderer.viewData(contact,
              !runner.isViewCustomerReadOnly()))
          .subscribe(cardOnFileSection::setViewData));

      Rx2Views.disposeOnDetach(view, () -> cardOnFileSection.addCardClicked()
          .subscribe(unused -> {
            analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_ADD_CARD);
            runner.showSaveCardToCustomerScreenV2();
          }));

      // The clicked summary is passed through to the confirm dialog unchanged; unlinking happens
      // only if the user confirms there.
      Rx2Views.disposeOnDetach(view, () -> cardOnFileSection.unlinkInstrumentClicked()
          .subscribe(summary -> {
            analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_REMOVE_CARD);
            runner.showConfirmUnlinkInstrumentDialog(summary);
          }));
      cardOnFileSection.setVisibility(VISIBLE);
    } else {
      cardOnFileSection.setVisibility(GONE);
    }
  }

  /**
   * Notes follow the CRM_NOTES feature flag, the same flag that shows the Add Note drop-down item.
   */
  private void attachNoteSection(final View view,
      final Observable<Contact> contactForViewCustomerScreen) {
    if (features.isEnabled(Features.Feature.CRM_NOTES)) {
      RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
          .map(notesSectionDataRenderer::generateViewData)
          .subscribe(notesSection::setViewData));

      Rx2Views.disposeOnDetach(view, () -> notesSection.onNoteClicked()
          .subscribe(note -> {
            analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_EDIT_NOTE);
            runner.showViewNoteScreen(note);
          }));

      // Unlike the other note clicks, opening all notes logs no analytics action.
      Rx2Views.disposeOnDetach(view,
          () -> notesSection.onAllNotesClicked().subscribe(v -> runner.showAllNotesScreen()));

      Rx2Views.disposeOnDetach(view, () -> notesSection.onAddNoteClicked()
          .subscribe(v -> {
            analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_ADD_NOTE);
            runner.showCreateNoteScreen();
          }));
    } else {
      notesSection.setVisibility(GONE);
    }
  }

  /**
   * The RxJava 1 contact stream is converted to RxJava 2 so it can feed the appointments renderer.
   * switchMap on the contact token cancels the summary request for an earlier contact. One model
   * fills both the upcoming and the past section, and the path type is read again on each
   * emission.
   */
  private void attachAppointmentsSections(final View view,
      final Observable<Contact> contactForViewCustomerScreen) {
    Rx2Views.disposeOnDetach(view, () -> RxJavaInterop.toV2Observable(contactForViewCustomerScreen)
        .map(contact -> contact.contact_token)
        .switchMap(viewCustomerConfiguration.getCrmAppointmentsDataRenderer()::getAppointmentSummaryData)
        .subscribe(model -> {
          CrmScopeType pathType = runner.getPathType();
          upcomingAppointmentsSection.setViewData(model.upcomingAppointments, pathType);
          pastAppointmentsSection.setViewData(model.pastAppointments, pathType);
        }));

    // Only the upcoming section's header action is bound, and it starts a new appointment.
    Rx2Views.disposeOnDetach(view, () -> upcomingAppointmentsSection.getSectionHeaderActionClicked()
        .subscribe(unit -> runner.showCreateAppointment()));
    // Clicks from both lists go to the same detail screen, identified by appointment id and
    // occurrence start.
    Rx2Views.disposeOnDetach(view, () -> io.reactivex.Observable
        .merge(
            upcomingAppointmentsSection.getAppointmentClicked(),
            pastAppointmentsSection.getAppointmentClicked()
        )
        .subscribe(appointmentSummaryViewData ->
            runner.showAppointmentDetail(
                appointmentSummaryViewData.appointmentId,
                appointmentSummaryViewData.occurrenceStart)));
    Rx2Views.disposeOnDetach(view, () -> upcomingAppointmentsSection.getOnViewAllClicked()
        .subscribe(s -> runner.showAllUpcomingAppointmentsScreen()));
    Rx2Views.disposeOnDetach(view, () -> pastAppointmentsSection.getOnViewAllClicked()
        .subscribe(s -> runner.showAllPastAppointmentsScreen()));
  }

  /**
   * Frequent items have no feature or path check here, so the section is always wired.
   */
  private void attachFrequentItemsSection(final View view,
      final Observable<Contact> contactForViewCustomerScreen) {

    RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
        .map(frequentItemsSectionDataRenderer::generateViewData)
        .subscribe(frequentItemsSection::setViewData));

    RxViews.unsubscribeOnDetach(view, () -> frequentItemsSection.onViewAllClicked()
        .subscribe(__ -> {
          analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_VIEW_ALL_FREQUENT_ITEMS);
          runner.showAllFrequentItemsScreen();
        }));
  }

  /**
   * The same runner flag controls the Upload File drop-down item in attach, so the section and the
   * item appear together.
   */
  private void attachProfileAttachmentsSection(View view,
      Observable<Contact> contactForViewCustomerScreen) {
    if (runner.showProfileAttachmentsSection()) {
      RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
          .subscribe(profileAttachmentsSection::setContact));
      RxViews.unsubscribeOnDetach(view, () -> profileAttachmentsSection
          .getOnUploadFilesClicked()
          .subscribe(v -> {
            analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_ADD_FILES);
            runner.showUploadFileBottomSheet();
          }));
      RxViews.unsubscribeOnDetach(view, () -> profileAttachmentsSection
          .getOnViewAllClicked()
          .subscribe(v -> {
            analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_VIEW_ALL_FILES);
            runner.showProfileAttachmentsScreen();
          }));
    } else {
      profileAttachmentsSection.setVisibility(View.GONE);
    }
  }

  /**
   * The feature flag is read once, at attach. Invoice metrics are fetched per contact through
   * switchMap. A RetrofitError is swallowed, while any other error is rethrown as
   * OnErrorNotImplementedException. Either error ends this subscription, so later contacts do not
   * refresh the section while the view stays attached.
   */
  private void attachInvoicesSection(View view,
      Observable<Contact> contactForViewCustomerScreen) {
    boolean isCustomerInvoiceLinked =
        features.isEnabled(Features.Feature.CUSTOMER_INVOICE_LINKING);

    RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
        .switchMap(runner::getInvoiceMetrics)
        .map(metricsResponse -> invoicesSectionDataRenderer
            .generateViewData(metricsResponse, isCustomerInvoiceLinked))
        .subscribe(invoicesSection::setViewData,
            throwable -> {
              if (!(throwable instanceof RetrofitError)) {
                throw new OnErrorNotImplementedException(throwable);
              }
            }));

    Rx2Views.disposeOnDetach(view, () -> invoicesSection
        .getCtaButtonClicked()
        .subscribe(v -> runner.showCustomerInvoiceScreen()));

    // With invoice linking on, each contact's token is handed to the runner's invoice loader.
    if (isCustomerInvoiceLinked) {
      RxViews.unsubscribeOnDetach(view,
          () -> contactForViewCustomerScreen
              .map(contact -> contact.contact_token)
              .subscribe(runner::setInvoiceLoaderToken));
    }
  }

  /**
   * Only decides visibility: the loyalty section is hidden when the feature is off, when there is
   * no loyalty program, or on an invoice path. In every other case it keeps its layout visibility,
   * and nothing is subscribed here.
   */
  private void attachLoyaltySection(View view,
      Observable<Contact> contactForViewCustomerScreen) {
    if (!features.isEnabled(Features.Feature.CRM_MANAGE_LOYALTY_IN_DIRECTORY)
        || !loyaltySettings.hasLoyaltyProgram()
        || CrmScopeTypeKt.isInvoicePath(runner.getPathType())) {
      loyaltySection.setVisibility(GONE);
    }
  }

  /**
   * Rewards are always wired; the section receives the whole contact and builds its own display
   * from it.
   */
  private void attachRewardsSection(View view,
      Observable<Contact> contactForViewCustomerScreen) {

    RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
        .subscribe(rewardsSection::setContact));

    Rx2Views.disposeOnDetach(view, () -> rewardsSection.manageClicked()
        .subscribe(v -> runner.showManageCouponsAndRewardsScreen()));

    Rx2Views.disposeOnDetach(view, () -> rewardsSection.onViewAllClicked()
        .subscribe(v -> {
          analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_VIEW_ALL_COUPONS);
          runner.showAllCouponsAndRewardsScreen();
        }));
  }

  private void attachBuyerSummary(final View view,
      final Observable<Contact> contactForViewCustomerScreen) {

    RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
        .map(buyerSummaryDataRenderer::generateViewData)
        .subscribe(buyerSummarySection::setViewData));
  }

  /**
   * With the activity list disabled, the section is hidden and no click streams are bound.
   * Conversation clicks are bound only when messaging is also enabled.
   */
  private void attachActivityList(View view,
      Observable<Contact> contactForViewCustomerScreen) {
    if (features.isEnabled(Features.Feature.CUSTOMERS_ACTIVITY_LIST)) {
      RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen
          .subscribe(activityListSection::setContact));

      if (features.isEnabled(Features.Feature.CRM_MESSAGING)) {
        Rx2Views.disposeOnDetach(view, () -> activityListSection.onConversationClicked()
            .subscribe(runner::showConversationScreen));
      }
      Rx2Views.disposeOnDetach(view, () -> activityListSection.onPaymentClicked()
          .subscribe(paymentDetails -> runner.showBillHistoryScreen(paymentDetails.title,
              paymentDetails.token)));

      Rx2Views.disposeOnDetach(view, () -> activityListSection.onViewAllClicked()
          .subscribe(v -> {
            analytics.logAction(RegisterActionName.CRM_V2_VIEW_PROFILE_VIEW_ALL_ACTIVITY);
            runner.showCustomerActivityScreen();
          }));
    } else {
      activityListSection.setVisibility(GONE);
    }
  }

  /**
   * Rebuilds the rows for each contact. The Created row appears only when created_at_ms is set,
   * while the creation-source row is always present. For example, a contact with both fields null
   * yields one row, holding the unknown-source text.
   */
  private void attachAdditionalInfo(View view,
      Observable<Contact> contactForViewCustomerScreen) {
    RxViews.unsubscribeOnDetach(view, () -> contactForViewCustomerScreen.subscribe(contact -> {
      List<ProfileLineRow.ViewData> rows = new ArrayList<>();

      if (contact.created_at_ms != null) {
        // The elapsed time runs from created_at_ms to clock.getCurrentTimeMillis(), so the text is
        // computed once per contact emission and does not refresh on its own.
        String formattedCreationTime = ShortTimes.shortTimeSince(res, clock.getCurrentTimeMillis(),
            contact.created_at_ms, true, ShortTimes.MaxUnit.DAY);

        rows.add(new ProfileLineRow.ViewData(res.getString(R.string.crm_created),
            formattedCreationTime, ProfileLineRow.ViewData.Type.TEXT));
      }

      rows.add(new ProfileLineRow.ViewData(res.getString(R.string.crm_creation_source_title),
          contact.creation_source == null ? res.getString(R.string.crm_creation_source_unknown)
              : contact.creation_source, ProfileLineRow.ViewData.Type.TEXT));

      // The header gets a title and no action button.
      additionalInfoSection.setViewData(new SimpleSectionView.ViewData(
          res.getString(R.string.crm_additional_info_title),
          null,
          ProfileSectionHeader.ActionButtonState.GONE,
          rows,
          null));

    }));
  }

  /**
   * The footer is used only on the retail home applet path; every other path hides its container.
   * Both buttons are restyled and their listeners are replaced on every emission of either stream,
   * so whether the customer is in the sale is read only at those moments.
   */
  private void attachFooterButton(View view,
      Observable<Contact> contactForViewCustomerScreen,
      Observable<Boolean> canShowData) {
    if (runner.getPathType() == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_RETAIL_HOME_APPLET) {
      RxViews.unsubscribeOnDetach(view, () -> Observable
          .combineLatest(contactForViewCustomerScreen, canShowData, RxTuples.toPair())
          .subscribe(RxTuples.expandPair((contact, canShowProfileData) -> {
            footerButtonContainer.setVisibility(View.VISIBLE);

            // The message button shows only with messaging enabled, and it is enabled under the
            // same rule as the Send Message drop-down item.
            Views.setVisibleOrGone(messageFooterButton,
                features.isEnabled(Features.Feature.CRM_MESSAGING));
            messageFooterButton.setEnabled(
                canShowProfileData && canMessageContact(contact));
            messageFooterButton.configureEdges(p -> {
              p.setEdges(2);
              return Unit.INSTANCE;
            });
            messageFooterButton.setOnClickListener(new DebouncedOnClickListener() {
              @Override public void doClick(View v) {
                runner.showSendMessageScreen();
              }
            });

            // A customer already in the sale gets a tertiary remove button with edges 2; otherwise
            // the button is a primary add button with edges 0.
            if (runner.isCustomerAddedToSale(contact.contact_token)) {
              addToSaleFooterButton.setText(R.string.crm_remove_customer_from_sale);
              addToSaleFooterButton.apply(NohoButtonType.TERTIARY);
              addToSaleFooterButton.configureEdges(p -> {
                p.setEdges(2);
                return Unit.INSTANCE;
              });
              addToSaleFooterButton.setOnClickListener(new DebouncedOnClickListener() {
                @Override public void doClick(View v) {
                  runner.removeThisCustomer();
                }
              });
            } else {
              addToSaleFooterButton.setText(R.string.crm_add_customer_title);
              addToSaleFooterButton.apply(NohoButtonType.PRIMARY);
              addToSaleFooterButton.configureEdges(p -> {
                p.setEdges(0);
                return Unit.INSTANCE;
              });
              addToSaleFooterButton.setOnClickListener(new DebouncedOnClickListener() {
                @Override public void doClick(View v) {
                  runner.addThisCustomerToSale();
                }
              });
            }
          })));
    } else {
      footerButtonContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Both null checks guard the unboxing of the Boolean flag, which would otherwise throw. For
   * example, subscriptions present but the flag null gives false.
   */
  private boolean canMessageContact(Contact contact) {
    return contact.email_subscriptions != null
        && contact.email_subscriptions.can_receive_direct_messaging != null
        && contact.email_subscriptions.can_receive_direct_messaging;
  }

  /**
   * Only delegates to Coordinator; the subscriptions end through the detach helpers they were
   * registered with.
   */
  @Override public void detach(View view) {
    super.detach(view);
  }

  /**
   * Looks up every view the screen uses and installs the overflow icon as the action bar's custom
   * view, which toggles the drop-down. The retail home path also gets a bordered background.
   */
  private void bindViews(View view) {
    actionBar = ActionBarView.findIn(view);
    progressBar = findById(view, R.id.crm_progress_bar);
    contentContainer = findById(view, R.id.crm_content_container);
    personalInfoSection =
        (SimpleSectionView) findById(view, R.id.crm_personal_information_section);
    cardOnFileSection =
        (CardOnFileSectionView) findById(view, R.id.crm_section_card_on_file);
    notesSection =
        (NotesSectionView) findById(view, R.id.crm_section_notes);
    upcomingAppointmentsSection =
        findById(view, R.id.crm_upcoming_appointments_section);
    pastAppointmentsSection =
        findById(view, R.id.crm_past_appointments_section);
    profileAttachmentsSection =
        findById(view, R.id.crm_section_files);
    invoicesSection =
        (SimpleSectionView) findById(view, R.id.crm_invoices_summary_section);
    loyaltySection =
        (LoyaltySectionView) findById(view, R.id.crm_section_loyalty);
    rewardsSection =
        (RewardsSectionView) findById(view, R.id.crm_section_rewards);
    buyerSummarySection = findById(view, R.id.crm_buyer_summary_section);
    activityListSection = findById(view, R.id.crm_activity_list_section);
    additionalInfoSection = findById(view, R.id.crm_additional_info_section);
    frequentItemsSection = findById(view, R.id.crm_section_frequent_items);
    dropDownContainer = findById(view, R.id.crm_drop_down_container);

    footerButtonContainer = findById(view, R.id.crm_profile_footer_button_container);
    messageFooterButton = findById(view, R.id.crm_profile_footer_message_button);
    addToSaleFooterButton = findById(view, R.id.crm_profile_footer_add_or_remove_button);

    // A new icon view is created on each attach and handed to the action bar config through the
    // custom-view factory.
    final ImageView overflowIcon = new ImageView(view.getContext(), null);
    overflowIcon.setImageResource(R.drawable.crm_action_overflow);
    overflowIcon.setScaleType(ImageView.ScaleType.CENTER);

    MarinActionBar.Config.Builder builder = actionBar.getConfig().buildUpon()
        .setCustomView(context -> overflowIcon, res.getString(R.string.open_menu))
        .showCustomView(dropDownContainer::toggleDropDown);
    if (runner.getPathType() == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_RETAIL_HOME_APPLET) {
      builder.setBackground(R.drawable.marin_white_border_bottom_light_gray_1px);
    }

    actionBar.setConfig(builder.build());
  }

  /**
   * Used only when the profile is disabled: it hides the whole profile container but still sets
   * the back handler and the action bar, so the user can leave the screen.
   */
  private void hideProfile(View view) {
    profileContainer = findById(view, R.id.crm_profile_container);
    profileContainer.setVisibility(View.GONE);

    HandlesBack.Helper.setBackHandler(view, runner::goBackFromViewCustomer);
    actionBar = ActionBarView.findIn(view);
    updateActionBar(null);
  }

  /**
   * A hidden item gets no subscriptions, so its enabled state and clicks are ignored. For a
   * visible item, a click closes the drop-down, logs the analytics name and then runs the action,
   * in that order.
   */
  private void bindDropDownAction(
      View containingView, View button, boolean visible,
      Observable<Boolean> enabled, Action0 action, RegisterActionName analyticsName) {
    setVisibleOrGone(button, visible);

    if (visible) {
      // distinctUntilChanged keeps repeated equal values from calling setEnabled again.
      RxViews.unsubscribeOnDetach(containingView,
          () -> enabled.distinctUntilChanged().subscribe(button::setEnabled));

      RxViews.unsubscribeOnDetach(containingView,
          () -> RxViews.debouncedOnClicked(button)
              .subscribe(unused -> {
                dropDownContainer.closeDropDown();
                analytics.logAction(analyticsName);
                action.call();
              }));
    }
  }

  /**
   * On the X-glyph paths the up button shows an X; elsewhere it shows a back arrow. Without a back
   * button, the title is drawn with no glyph and the up button is hidden.
   */
  private void updateActionBar(String title) {
    if (hasBackButton()) {
      if (usesXGlyphUpButton()) {
        actionBar.setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, title);
      } else {
        actionBar.setUpButtonTextBackArrow(title);
      }
      actionBar.setUpButtonEnabled(true);
      actionBar.showUpButton(runner::goBackFromViewCustomer);
    } else {
      actionBar.setUpButtonGlyphAndText(null, title);
      actionBar.hideUpButton();
    }
  }

  /**
   * Places up to two exposed actions. On a read-only screen the overflow custom view and all
   * exposed actions are hidden. On a large screen the first action becomes the action bar's
   * secondary button, with its short title, and the second becomes the newSale drop-down row. On a
   * small screen both go into drop-down rows with their long titles. For example, the profile
   * applet on a tablet with both actions allowed gives [NewAppointment, NewSale]: NewAppointment
   * in the bar, NewSale in the drop-down.
   */
  private void bindExposedActions(final View view,
      final Observable<Boolean> dataLoadingObservable) {
    final TextView exposedActionTextView = findById(view, R.id.crm_profile_action_exposed_action);
    final TextView newSaleTextView = findById(view, R.id.crm_profile_action_new_sale);
    if (showsOverflow()) {
      List<ExposedAction> exposedActions = getExposedActions();
      // null, for paths with no exposed action, and an empty list, for the applet path with
      // neither action allowed, are handled the same way: everything is hidden.
      if (exposedActions == null || exposedActions.isEmpty()) {
        actionBar.hideSecondaryButton();
        exposedActionTextView.setVisibility(GONE);
        newSaleTextView.setVisibility(GONE);
        return;
      }
      if (enoughRoomForExposedAction()) {
        final ExposedAction mainAction = exposedActions.get(0);
        actionBar.setSecondaryButtonTextNoGlyph(res.getString(mainAction.shortTitle));
        // The secondary button is enabled by the subscription below, so it follows the same
        // loading gate as the drop-down items.
        actionBar.showSecondaryButton(() -> {
          analytics.logAction(mainAction.registerActionName);
          getExposedActionAction(mainAction).call();
        });

        RxViews.unsubscribeOnDetach(view,
            () -> dataLoadingObservable.distinctUntilChanged()
                .subscribe(actionBar::setSecondaryButtonEnabled));

        if (exposedActions.size() == 1) {
          exposedActionTextView.setVisibility(GONE);
          newSaleTextView.setVisibility(GONE);
        } else if (exposedActions.size() >= 2) {
          final ExposedAction mainOverflowAction = exposedActions.get(1);
          exposedActionTextView.setVisibility(GONE);
          newSaleTextView.setVisibility(VISIBLE);
          newSaleTextView.setText(mainOverflowAction.longTitle);
          bindDropDownAction(view, newSaleTextView, true, dataLoadingObservable,
              getExposedActionAction(mainOverflowAction), mainOverflowAction.registerActionName);
        }
      } else {
        // On this branch, newSaleTextView is bound only when there are exactly two actions; with a
        // single action its visibility is left as it is.
        actionBar.hideSecondaryButton();
        if (exposedActions.size() >= 1) {
          final ExposedAction mainAction = exposedActions.get(0);
          exposedActionTextView.setText(mainAction.longTitle);
          bindDropDownAction(view, exposedActionTextView, true, dataLoadingObservable,
              getExposedActionAction(mainAction), mainAction.registerActionName);
        }
        if (exposedActions.size() == 2) {
          final ExposedAction mainOverflowAction = exposedActions.get(1);
          newSaleTextView.setText(mainOverflowAction.longTitle);
          bindDropDownAction(view, newSaleTextView, true, dataLoadingObservable,
              getExposedActionAction(mainOverflowAction), mainOverflowAction.registerActionName);
        }
      }
    } else {
      actionBar.setConfig(actionBar.getConfig()
          .buildUpon()
          .hideCustomView()
          .build());
      actionBar.hideSecondaryButton();
      exposedActionTextView.setVisibility(GONE);
      newSaleTextView.setVisibility(GONE);
    }
  }

  /**
   * The X glyph is used on read-only screens, on the applet-card and retail-home paths, and when
   * transferring loyalty.
   */
  private boolean usesXGlyphUpButton() {
    return runner.isViewCustomerReadOnly()
        || runner.getPathType() == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET_CARD
        || runner.getPathType() == CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_RETAIL_HOME_APPLET
        || runner.isForTransferringLoyalty();
  }

  /**
   * Read-only screens show no overflow and no exposed actions.
   */
  private boolean showsOverflow() {
    return !runner.isViewCustomerReadOnly();
  }

  /**
   * The only case without a back button is the profile applet path on a device that is neither a
   * phone nor a portrait screen under ten inches.
   */
  private boolean hasBackButton() {
    return device.isPhoneOrPortraitLessThan10Inches()
        || runner.getPathType() != CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET;
  }

  /**
   * The same device check as hasBackButton, inverted: only larger screens fit an exposed action in
   * the action bar.
   */
  private boolean enoughRoomForExposedAction() {
    return !device.isPhoneOrPortraitLessThan10Inches();
  }

  /**
   * Transferring loyalty takes precedence over the path type. Any path type not listed throws, so
   * a new CrmScopeType must be added here, or attach fails whenever the screen is editable. The
   * applet path returns at most two entries, in the order appointment, then sale.
   */
  private List<ExposedAction> getExposedActions() {
    if (runner.isForTransferringLoyalty()) {
      return Collections.singletonList(ExposedAction.TransferLoyalty);
    }
    switch (runner.getPathType()) {
      case ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET:
      case ADD_CUSTOMER_TO_SALE_IN_TRANSACTION:
      case ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
      case X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        return Collections.singletonList(ExposedAction.AddToSale);
      case VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
      case X2_VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
      case VIEW_CUSTOMER_ADDED_TO_SALE_IN_SPLIT_TICKET:
      case VIEW_CUSTOMER_ADDED_TO_SALE_IN_TRANSACTION:
        return Collections.singletonList(ExposedAction.RemoveFromSale);
      case VIEW_CUSTOMER_ADDED_TO_INVOICE_EDIT_INVOICE:
        return Collections.singletonList(ExposedAction.RemoveFromInvoice);
      case VIEW_CUSTOMER_ADDED_TO_ESTIMATE_EDIT_ESTIMATE:
        return Collections.singletonList(ExposedAction.RemoveFromEstimate);
      case VIEW_CUSTOMER_ADDED_TO_APPOINTMENT:
      case VIEW_CUSTOMER_ADDED_TO_INVOICE_IN_DETAIL:
      case VIEW_CUSTOMER_PROFILE_IN_APPLET_CARD:
      case VIEW_CUSTOMER_PROFILE_IN_RETAIL_HOME_APPLET:
        return null;
      case VIEW_CUSTOMER_PROFILE_IN_APPLET:
        ArrayList<ExposedAction> result = new ArrayList<>();
        if (viewCustomerConfiguration.getDisplayAposOverflow()) {
          result.add(ExposedAction.NewAppointment);
        }
        if (runner.canStartNewSaleWithCustomerFromApplet()) {
          result.add(ExposedAction.NewSale);
        }
        return result;
      default:
        throw new IllegalArgumentException("Invalid path type");
    }
  }

  /**
   * The three remove actions share removeThisCustomer; the runner decides what the customer is
   * removed from.
   */
  private Action0 getExposedActionAction(ExposedAction exposedAction) {
    switch (exposedAction) {
      case AddToSale:
        return runner::addThisCustomerToSale;
      case NewAppointment:
        return runner::showCreateAppointment;
      case NewSale:
        return runner::newSaleWithCustomerFromApplet;
      case RemoveFromSale:
      case RemoveFromInvoice:
      case RemoveFromEstimate:
        return runner::removeThisCustomer;
      case TransferLoyalty:
        return runner::transferLoyaltyAccount;
      default:
        throw new IllegalArgumentException("Invalid ExposedAction");
    }
  }

  /**
   * longTitle labels the drop-down rows, shortTitle labels the action bar secondary button, and
   * registerActionName is logged when the action is clicked.
   */
  public enum ExposedAction {
    NewSale(R.string.new_sale_with_customer, R.string.new_sale_with_customer_shortened,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_NEW_SALE),
    NewAppointment(R.string.book_new_appointment_with_customer,
        R.string.book_new_appointment_with_customer_shortened,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_ADD_APPOINTMENT),
    AddToSale(R.string.crm_add_customer_title, R.string.crm_add_to_sale,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_ADD_TO_SALE),
    RemoveFromSale(R.string.crm_remove_customer_from_sale,
        R.string.crm_remove_customer_from_sale_shortened,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_REMOVE_FROM_SALE),
    RemoveFromInvoice(R.string.crm_remove_customer_from_invoice,
        R.string.crm_remove_customer_from_invoice_shortened,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_REMOVE_FROM_INVOICE),
    RemoveFromEstimate(R.string.crm_remove_customer_from_estimate,
        R.string.crm_remove_customer_from_estimate_shortened,
        RegisterActionName.CRM_V2_VIEW_PROFILE_MENU_REMOVE_FROM_ESTIMATE),
    TransferLoyalty(R.string.crm_loyalty_transfer_account,
        R.string.crm_loyalty_transfer_account_short,
        RegisterActionName.CRM_V2_VIEW_PROFILE_TRANSFER_LOYALTY);

    public int longTitle;
    public int shortTitle;
    public RegisterActionName registerActionName;

    ExposedAction(int longTitle, int shortTitle,
        RegisterActionName registerActionName) {
      this.longTitle = longTitle;
      this.shortTitle = shortTitle;
      this.registerActionName = registerActionName;
    }
  }

  /**
   * Contract the coordinator depends on. Its observables are subscribed only while the view is
   * attached, and its show methods are called from click handlers.
   */
  public interface Runner
      extends CardOnFileSectionRunner, InvoicesSectionRunner {
    /**
     * Feeds every section, the footer and the loyalty-transfer check; each caller subscribes
     * separately.
     */
    Observable<Contact> contactForViewCustomerScreen();

    /**
     * Subscribed twice per attach: once for the spinner and content visibility, once to derive
     * canShowProfileData.
     */
    Observable<AbstractCrmScopeRunner.ContactLoadingState> contactLoadingState();

    Observable<AbstractCrmScopeRunner.ContactLoadingState> loyaltyLoadingState();

    Observable<GetLoyaltyStatusForContactResponse> loyaltyStatus();

    /**
     * Read repeatedly, both at attach and inside stream callbacks, so it is expected to stay
     * constant while the screen is shown.
     */
    CrmScopeType getPathType();

    void addThisCustomerToSale();

    void removeThisCustomer();

    void transferLoyaltyAccount();

    /**
     * Each emitted title redraws the whole up-button area through updateActionBar.
     */
    Observable<String> title();

    void goBackFromViewCustomer();

    HoldsCoupons getHoldsCoupons();

    void showViewNoteScreen(Note note);

    void showAllNotesScreen();

    void showCreateNoteScreen();

    void showOverflowBottomSheet(Contact contact, Attachment attachment);
    void showImagePreviewScreen(Contact contact, Attachment attachment);
    void showUploadFileBottomSheet();
    void showProfileAttachmentsScreen();

    void showManageCouponsAndRewardsScreen();

    void showAllCouponsAndRewardsScreen();

    void rewardTierClicked(RewardTier rewardTier);

    void showBillHistoryScreen(String title, String token);

    void showAllUpcomingAppointmentsScreen();

    void showAllPastAppointmentsScreen();

    void showAllFrequentItemsScreen();

    void showCreateAppointment();

    void showAppointmentDetail(String appointmentId, Instant occurrenceStart);

    void unredeemRewardTier(RewardTier rewardTier);

    void seeAllRewardTiersClicked();

    void showLoyaltySectionDropDown();

    void showUpdateLoyaltyPhoneScreen();

    void showUpdateCustomerV2();

    void showSendMessageScreen();

    void showConversationScreen(String customerId);

    void showMergeContacts();

    void showDeleteSingleCustomerScreen();

    void showCustomerActivityScreen();

    /**
     * Queried with the contact token on every footer emission to choose between the add and the
     * remove button.
     */
    boolean isCustomerAddedToSale(String contactToken);

    boolean isForTransferringLoyalty();

    /**
     * Read at attach and inside the edit flags. When true, it disables the drop-down actions,
     * hides the overflow and selects the X up button.
     */
    boolean isViewCustomerReadOnly();

    void newSaleWithCustomerFromApplet();

    /**
     * Decides whether NewSale joins the exposed actions on the profile applet path.
     */
    boolean canStartNewSaleWithCustomerFromApplet();

    /**
     * Controls both the attachments section and the Upload File drop-down item.
     */
    boolean showProfileAttachmentsSection();
  }
}
