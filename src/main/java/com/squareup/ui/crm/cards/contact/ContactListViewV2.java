package com.squareup.ui.crm.cards.contact;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexGroupLoader;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnItemClickListener;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ContactSet;
import com.squareup.sdk.reader.api.R;
import com.squareup.stickylistheaders.StickyListHeadersListView;
import com.squareup.util.RxViews;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.Pair;
import kotlin.Unit;

import rx.Observable;
import rx.functions.Action1;

/**
 * List of contacts backed by {@link ContactListAdapterV2}.
 */
public class ContactListViewV2 extends StickyListHeadersListView {
  @Inject ContactListPresenterV2 presenter;

  /**
   * Near-end events are filtered with distinctUntilChanged, so one page request fires per approach
   * to the end.
   */
  private final PublishRelay<Boolean> onIsNearEndOfList = PublishRelay.create();
  private final PublishRelay<Contact> onContactClicked = PublishRelay.create();
  private final BehaviorRelay<Integer> scrollPosition = BehaviorRelay.create(0);
  private final ContactListAdapterV2 adapter;
  private boolean inMultiSelectMode;

  public ContactListViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, Component.class).inject(this);

    inMultiSelectMode = false;

    setAreHeadersSticky(false);
    adapter = new ContactListAdapterV2(context, presenter);

    setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        scrollPosition.call(firstVisibleItem);
        // This fires while the last visible row is within NEAR_END_OF_LIST rows of the final
        // position.
        onIsNearEndOfList.call(firstVisibleItem + visibleItemCount >=
            totalItemCount - 1 - ContactListPresenterV2.NEAR_END_OF_LIST);
      }
    });
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    ((ListView) getChildAt(0)).setRecyclerListener(RxViews::unsubscribeOnDetachNow);

    setOnItemClickListener(new DebouncedOnItemClickListener() {
      @Override public void doItemClick(AdapterView<?> parent, View view, int position, long id) {
        // -2 for the two top rows
        if (inMultiSelectMode) {
          // The adapter puts two top rows ahead of the contacts, so click positions are shifted to
          // contact indexes; clicks land only on enabled contact rows.
          presenter.toggleChecked(position - 2);
        } else {
          onContactClicked.call(presenter.getContact(position - 2));
        }
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    presenter.takeView(this);
    // The adapter is attached only after the presenter has the view, so binding can reach
    // presenter state.
    setAdapter(adapter);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public Parcelable onSaveInstanceState() {
    // Saved state lives in the presenter bundle; view state saving must be disabled for this view.
    throw new UnsupportedOperationException("Not implemented. Set saveEnabled to false.");
  }

  public void init(RolodexContactLoader loader, int initialPosition) {
    // No group loader means the selected count stays at its default of zero.
    initForMultiSelect(loader, null, initialPosition, false);
  }

  public void initForMultiSelect(RolodexContactLoader loader, RolodexGroupLoader groupLoader,
      int initialPosition, boolean multiSelect) {
    presenter.init(this, loader, groupLoader, initialPosition, multiSelect);
  }

  /**
   * Shows a row with the given {@code layout} at the top of the list. {@code onInflated} is called
   * with the row's view when it is inflated.
   */
  public void showTopRow(int layout, Action1<View> onInflated) {
    adapter.showTopRow(layout, onInflated);
  }

  /** @see #showTopRow(int, Action1) */
  public void showTop2Row(int layout, Action1<View> onInflated) {
    adapter.showTop2Row(layout, onInflated);
  }

  /** Use when the optional top {@code row} should become hidden. */
  public void hideTopRow() {
    adapter.hideTopRow();
  }

  /** Emits a contact when it has been clicked. */
  public Observable<Contact> onContactClicked() {
    return onContactClicked;
  }

  /**
   * Enter, or refresh multi-select mode. When {@code multiSelect} is {@code true} tapping contacts
   * selects or deselects them, otherwise tapping contacts calls {@link #onContactClicked()}. In
   * multi-select mode, selected contacts are represented by {@code initialSelection}.
   */
  public void setMultiSelect(boolean multiSelect, ContactSet initialSelection) {
    inMultiSelectMode = multiSelect;
    presenter.setMultiSelect(multiSelect, initialSelection);
  }

  /**
   * Emits an {@code ContactSet} when the set size or set definition changes.
   */
  public Observable<Pair<ContactSet, Map<String, Contact>>> getMultiSelectedContactSet() {
    return presenter.getMultiSelectedContactSet();
  }

  /**
   * Emits selected contact count when it changes. When multi-select is disabled, this count is
   * undefined.
   */
  public Observable<Integer> selectedContactCount() {
    return presenter.selectedContactCount();
  }

  public Observable<Integer> scrollPosition() {
    return scrollPosition.distinctUntilChanged();
  }

  void scrollToTop() {
    // Scrolls only when the list is not already at the top.
    if (canScrollVertically(-1)) scrollToPosition(0);
  }

  void notifyDataSetChanged() {
    adapter.notifyDataSetChanged();
  }

  /**
   * Shows the list's bottom row, which shows progress or a message while paging through results.
   * Returns true if the bottom row changed, false if it was already shown.
   */
  public boolean showBottomRow(Action1<View> onInflated) {
    return adapter.showBottomRow(R.layout.crm_contact_list_bottom_row, onInflated);
  }

  /**
   * No more pages, so remove the bottom row. Returns false if the bottom row was already hidden.
   */
  public boolean hideBottomRow() {
    return adapter.hideBottomRow();
  }

  /**
   * Selects {@code adapterPosition}, clamped to the last adapter position.
   */
  void scrollToPosition(int adapterPosition) {
    // If the item shares its header with the previous item, move one position further.
    if (adapterPosition > 0
        && adapterPosition < adapter.getCount() - 1
        && adapter.getHeaderId(adapterPosition) == adapter.getHeaderId(adapterPosition - 1)) {
      // Stepping past an item that shares its previous item's header keeps the sticky header from
      // covering the selected row.
      ++adapterPosition;
    }

    // Don't go past the end.
    if (adapterPosition > adapter.getCount() - 1) adapterPosition = adapter.getCount() - 1;

    setSelection(adapterPosition);

    // Selecting the top is retried after a post.
    if (adapterPosition == 0) {
      // The first setSelection(0) may run before layout, so it is repeated after a post.
      post(() -> setSelection(0));
    }
  }

  Observable<Unit> onNearEndOfList() {
    return onIsNearEndOfList.distinctUntilChanged()
        .filter((Boolean isNearEndOfList) -> isNearEndOfList)
        .map((Boolean isNearEndOfList) -> Unit.INSTANCE);
  }

  /** Enables grey header rows. */
  public void setShowGreyHeaderRows(boolean b) {
    presenter.setShowGreyHeaderRows(b);
  }

  @Scope public @interface SharedScope {
  }

  public interface Component {
    void inject(ContactListViewV2 view);
  }
}
