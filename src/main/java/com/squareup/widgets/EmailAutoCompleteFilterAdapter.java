/*
 * An ArrayAdapter of email address suggestions built from a fixed set of domain strings read from
 * resources. Filtering takes the typed text, splits it at the first "@", and produces the typed
 * user name joined to every domain that starts with the typed domain part without equaling it.
 * Publishing the results replaces the adapter's items with that list. The filter holds the adapter
 * only weakly and reads its private domain list as the source for every query.
 */
package com.squareup.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Auto complete list for common email domains.
 */
public class EmailAutoCompleteFilterAdapter extends ArrayAdapter<String> {
  private final int viewResourceId;
  private final List<String> domains;
  private final Filter nameFilter;

  public EmailAutoCompleteFilterAdapter(Context context, Res res) {
    this(context, new EmailDomains(res));
  }

  private EmailAutoCompleteFilterAdapter(Context context, EmailDomains emailDomains) {
    // getDomains returns a new list on each call, so the adapter's displayed items and the domains
    // field are separate lists, and clearing the displayed items never empties the source.
    super(context, R.layout.auto_complete_row, emailDomains.getDomains());
    domains = emailDomains.getDomains();
    viewResourceId = R.layout.auto_complete_row;
    nameFilter = new EmailFilter(this);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      LayoutInflater vi = LayoutInflater.from(getContext());
      //noinspection ConstantConditions
      view = vi.inflate(viewResourceId, null);
    }

    String domain = getItem(position);
    if (domain != null) {
      TextView textView = (TextView) view;
      if (textView != null) {
        textView.setText(domain);
      }
    }

    return view;
  }

  @Override public Filter getFilter() {
    return nameFilter;
  }

  private static class EmailDomains {
    private final ArrayList<String> emails = new ArrayList<>();

    EmailDomains(Res res) {
      buildEmails(res, R.string.email_domain_1, R.string.email_domain_2, R.string.email_domain_3,
          R.string.email_domain_4, R.string.email_domain_5, R.string.email_domain_6);
    }

    public ArrayList<String> getDomains() {
      // return a copy of the list
      return new ArrayList<>(emails);
    }

    private void buildEmails(Res res, int... resourceIds) {
      // Domains keep the order of the resource ids passed in.
      for(int i = 0; i < resourceIds.length; i++) {
        emails.add(res.getString(resourceIds[i]));
      }
    }
  }

  private static class EmailFilter extends Filter {
    /**
     * The adapter is held weakly; once it is collected, filtering and publishing do nothing.
     */
    private final WeakReference<EmailAutoCompleteFilterAdapter> adapterWeakReference;

    private EmailFilter(EmailAutoCompleteFilterAdapter adapter) {
      super();
      adapterWeakReference = new WeakReference<>(adapter);
    }

    @Override protected FilterResults performFiltering(CharSequence constraint) {
      final EmailAutoCompleteFilterAdapter adapter = adapterWeakReference.get();
      if (adapter == null || constraint == null) {
        // Empty results have a null values field, which publishResults rejects, so the current
        // items stay as they are.
        return new FilterResults();
      }
      final String text = constraint.toString();
      final FilterResults results = new FilterResults();

      if (text.contains("@")) {
        final String domainName=  text.substring(text.indexOf("@"));

        String userName ="";
        try {
          userName = text.substring(0, text.indexOf("@"));
        } catch (StringIndexOutOfBoundsException e) { }

        final List<String> filteredDomains = new ArrayList<>();
        for (final String domain : adapter.domains) {
          if ( (domain.toLowerCase().startsWith(domainName.toLowerCase()))
              && (!domain.toLowerCase().equals(domainName.toLowerCase()))) {
            filteredDomains.add(userName + domain);
          }
        }
        results.values = filteredDomains;
        results.count = filteredDomains.size();

      }
      return results;
    }

    @Override protected void publishResults(CharSequence constraint, FilterResults results) {

      final EmailAutoCompleteFilterAdapter adapter = adapterWeakReference.get();
      // Only a list produced by performFiltering passes this check, and that list then replaces
      // the adapter's items before observers are notified.
      if (adapter != null && results != null && results.count >= 0 && results.values instanceof ArrayList) {
        final ArrayList<String> filteredList = (ArrayList<String>) results.values;
        adapter.clear();
        for (final String value : filteredList) {
          adapter.add(value);
        }
        adapter.notifyDataSetChanged();
      }
    }
  }
}
